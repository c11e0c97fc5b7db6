/*
 * Robolectric tests for the launcher screen, MainActivity. launch builds the activity from the
 * manifest's launch intent after forcing the static firstLaunch flag, then drains the main looper
 * so posted work, such as the stub ads' load answers and handler messages, has run before the
 * checks. Tests read MainActivity's static state (loadingLayout, adHandler, interstitialAd,
 * firstLaunch) and the stub's static AdView.loadError, which fillAds clears after each test.
 * SpectrumActivityTest reuses launch and idle to reach its own screen.
 */
package com.ixterix.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.ixterix.mala.R;

import java.security.Permission;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher the way Android does: from the manifest's launcher intent. */
    static MainActivity launch(boolean firstLaunch) {
        // The flag is static, so it is set before the build; the first-launch test shows the
        // activity sets it back to false once used.
        MainActivity.firstLaunch = firstLaunch;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry stops naming MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, as a real launch
        // would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Without this, the stub banners' load answers, which are posted to the main looper, would
        // not have arrived by the first check.
        idle();
        return activity;
    }

    static void idle() {
        // Runs only the tasks that are already due; delayed work, such as the overlay's
        // nine-second timeout, needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String startedUri(MainActivity activity) {
        // Each call pops one more entry from the shadow's queue of started intents, so consecutive
        // calls check consecutive starts.
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    @After
    public void fillAds() {
        // Clears the stub's static failure switch, so a no-fill test does not make every later
        // banner fail.
        AdView.loadError = null;
    }

    @Test
    public void launcherSizesFromDisplayLosesOverlayAfterNineSecondsAndStartOpensCounting() {
        MainActivity activity = launch(false);
        // Sizes scale from a 720-pixel-wide reference, multiplying before dividing: at width 1080
        // the icon is 150*1080/720 = 225 px wide and the start button 300*1080/720 = 450 px high.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(150 * width / 720, activity.tablaIcon.getLayoutParams().width);
        assertEquals(300 * width / 720, activity.startButton.getLayoutParams().height);
        assertEquals(View.VISIBLE, MainActivity.loadingLayout.getVisibility());

        // Advances the looper clock nine seconds, so the delayed hide of the overlay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.GONE, MainActivity.loadingLayout.getVisibility());

        activity.startButton.performClick();
        // Only the started intent's target is checked; the counting screen itself is not built
        // here.
        assertEquals(SpectrumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageOneHidesOverlay() {
        launch(false);
        // sendEmptyMessage only queues the message with what 1 on the shared handler, so the
        // overlay is hidden only after idle.
        MainActivity.adHandler.sendEmptyMessage(1);
        idle();
        assertEquals(View.GONE, MainActivity.loadingLayout.getVisibility());
    }

    @Test
    public void firstReadyPlacementShowsOneUnityInterstitialAndHidesOverlay() {
        // With firstLaunch set, the activity shows one interstitial once an ad placement is ready,
        // clears the flag, and hides both the loading text and the overlay.
        MainActivity activity = launch(true);
        assertFalse(MainActivity.firstLaunch);
        assertEquals(View.GONE, activity.loadingText.getVisibility());
        assertEquals(View.GONE, MainActivity.loadingLayout.getVisibility());
        // Unity's ad was the one shown: the Facebook interstitial is still waiting.
        assertTrue(MainActivity.interstitialAd.isAdLoaded());
        // Banner loads fill by default, so the container's first child stays the stub AdView.
        assertTrue(activity.facebookAdContainer.getChildAt(0) instanceof AdView);
    }

    @Test
    public void iconsOpenStorePagesMarketFirstThenWeb() {
        MainActivity activity = launch(false);
        // By default Robolectric records a start even when nothing resolves the intent, so the
        // market URI of each icon is what gets recorded.
        activity.tablaIcon.performClick();
        assertEquals("market://details?id=com.example.rhythmapp", startedUri(activity));
        activity.editorIcon.performClick();
        assertEquals("market://details?id=com.example.beatmaker", startedUri(activity));
        activity.cleanerIcon.performClick();
        assertEquals("market://details?id=com.example.phonetool", startedUri(activity));

        String web = "https://play.google.com/store/apps/details?id=com.example.rhythmapp";
        // From here on, startActivity throws ActivityNotFoundException for any intent no
        // registered activity resolves, so the market intent fails and the web fallback is tried.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URI of the first icon resolves to this browser entry, so only that fallback
        // start can succeed.
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        activity.tablaIcon.performClick();
        assertEquals(web, startedUri(activity));
    }

    @Test
    public void backShowsExitDialogWhoseButtonsCloseRateAndExit() {
        MainActivity activity = launch(false);
        // Back does not finish the screen; it shows an exit dialog.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // close_btn only dismisses the dialog.
        dialog.findViewById(R.id.close_btn).performClick();
        assertFalse(dialog.isShowing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // button1 dismisses the dialog and opens the store page of this app's own package.
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.ixterix.mala", startedUri(activity));

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        SecurityManager previous = System.getSecurityManager();
        // The Yes button calls System.exit(0). A manager that throws on checkExit turns the exit
        // into a SecurityException, so the JVM running the tests keeps going.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.button).performClick();
            fail("Yes did not end the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally, so later tests run under the previous manager even when the
            // assertion fails.
            System.setSecurityManager(previous);
        }
        // Both checks hold even though exit threw, so the handler finishes the activity and
        // dismisses the dialog before it calls exit.
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedFacebookBannersGiveUnityBannersInTheirOwnContainers() {
        // With every stub banner load failing, the activity's error path adds a fallback banner
        // that is not an AdView.
        AdView.loadError = new AdError("no fill");
        MainActivity activity = launch(false);
        // Child 0 stays the failed AdView, and the fallback banner is added beside it as child 1.
        assertEquals(2, activity.facebookAdContainer.getChildCount());
        assertFalse(activity.facebookAdContainer.getChildAt(1) instanceof AdView);

        activity.onBackPressed();
        // The dialog's own banner reports its failure through the looper, so idle is needed before
        // its container holds the fallback banner.
        idle();
        LinearLayout dialogAds = ShadowDialog.getLatestDialog().findViewById(R.id.adViewFacebook);
        assertEquals(2, dialogAds.getChildCount());
        assertFalse(dialogAds.getChildAt(1) instanceof AdView);
    }
}
