/*
 * Robolectric tests for the counting screen, SpectrumActivity, reached as a user reaches it: open
 * launches MainActivity, clicks Start, and builds the screen from the intent that click started. A
 * tap is a down/up pair on touchFrame. Each tap adds a bead to the para count, and 108 beads roll
 * over into the mala count, both saved through the app's PreferenceManager and read back when a
 * new instance opens. Tests share MainActivity's static ad state and the stub's static
 * AdView.loadError, which fillAds clears after each test.
 */
package com.ixterix.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.ixterix.mala.R;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpectrumActivityTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Opens the counting screen as Start on the launcher does. */
    private static ActivityController<SpectrumActivity> open() {
        // Going through the launcher sets up MainActivity's static overlay and ad objects, which
        // this screen's tests also read.
        MainActivity launcher = MainActivityTest.launch(false);
        launcher.startButton.performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ActivityController<SpectrumActivity> controller =
                Robolectric.buildActivity(SpectrumActivity.class, intent).setup();
        // Drains the ad loads that the new screen posted during setup.
        MainActivityTest.idle();
        return controller;
    }

    private static void tap(SpectrumActivity activity) {
        // Both events are made with zero times at (5, 5) inside the frame, and the down/up pair
        // counts as exactly one tap.
        activity.touchFrame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        activity.touchFrame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Presses a button of the latest dialog; the dialog hands the click on through the main looper. */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        MainActivityTest.idle();
    }

    private static Vibrator vibrator() {
        // The shadow of this service records the length of the last vibration, which
        // getMilliseconds reads.
        return RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    private static int resourceOf(ImageView image) {
        // Robolectric records the resource id a drawable was made from, so the default frame can
        // be told apart from a loaded photo.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** The next screen started for this result code; the permission requests before it are passed over. */
    private static ShadowActivity.IntentForResult startedForResult(ShadowActivity screen, int requestCode) {
        ShadowActivity.IntentForResult started;
        do {
            // If no matching request is queued, the queue runs empty, and the null it then returns
            // throws NullPointerException at the condition.
            started = screen.getNextStartedActivityForResult();
        } while (started.requestCode != requestCode);
        return started;
    }

    @After
    public void fillAds() {
        AdView.loadError = null;
    }

    @Test
    public void tapCountsStoresAndVibratesUnlessVibrationIsOff() {
        SpectrumActivity activity = open().get();
        tap(activity);
        // One tap shows and saves a para count of 1. listPosition goes to 2, which is the para
        // count plus one, and a 50 ms vibration marks the bead.
        assertEquals("1", text(activity.paraCountText));
        assertEquals(1, PreferenceManager.getParaCount());
        assertEquals(2, activity.listPosition);
        assertEquals(50, shadowOf(vibrator()).getMilliseconds());

        // Lets the first 50 ms vibration run out on the looper clock, so isVibrating then reflects
        // only the second tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.vibrateCheckBox.setChecked(false);
        tap(activity);
        assertEquals(2, PreferenceManager.getParaCount());
        assertFalse(shadowOf(vibrator()).isVibrating());
    }

    @Test
    public void vibrationCheckBoxIsStoredAndOnByDefault() {
        ActivityController<SpectrumActivity> first = open();
        // With nothing stored yet, the box starts checked.
        assertTrue(first.get().vibrateCheckBox.isChecked());
        first.get().vibrateCheckBox.performClick();
        // The click alone stores false, before the screen is closed.
        assertFalse(PreferenceManager.isVibrateEnabled());
        // The first instance ends as Android would end it before a second one is opened.
        first.pause().stop().destroy();
        assertFalse(open().get().vibrateCheckBox.isChecked());
    }

    @Test
    public void fullRoundStoresZeroBeadsAndCountsOnFromTheFirstBead() {
        ActivityController<SpectrumActivity> first = open();
        // 108 taps make one full round: the mala count becomes 1, the stored para count goes back
        // to 0, and a longer 250 ms vibration marks the rollover.
        for (int i = 0; i < 108; i++) {
            tap(first.get());
        }
        assertEquals("1", text(first.get().malaCountText));
        assertEquals(0, PreferenceManager.getParaCount());
        assertEquals(1, PreferenceManager.getMalaCount());
        assertEquals(250, shadowOf(vibrator()).getMilliseconds());
        first.pause().stop().destroy();

        SpectrumActivity again = open().get();
        assertEquals("0", text(again.paraCountText));
        assertEquals("1", text(again.malaCountText));
        // After a stored 0, the next tap counts bead 1 and sets listPosition to 2, just as from a
        // fresh start.
        tap(again);
        assertEquals("1", text(again.paraCountText));
        assertEquals("1", text(again.malaCountText));
        assertEquals(2, again.listPosition);
    }

    @Test
    public void reopeningRestoresCountsBeadAndPhoto() throws Exception {
        ActivityController<SpectrumActivity> first = open();
        // With no stored picture, the image shows the frame drawable.
        assertEquals(R.drawable.frame, resourceOf(first.get().godImage));
        tap(first.get());
        tap(first.get());
        tap(first.get());
        // The mala count is set directly in storage, so the reopened screen has to read it from
        // there.
        PreferenceManager.setMalaCount(4);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // An 8x8 PNG is written to the app's files directory, and only its path goes into the
        // preferences.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreferenceManager.setUserPicture(photo.getPath());
        first.pause().stop().destroy();

        SpectrumActivity again = open().get();
        assertEquals("3", text(again.paraCountText));
        assertEquals("4", text(again.malaCountText));
        // Three beads give listPosition 3 + 1 = 4.
        assertEquals(4, again.listPosition);
        // The 8-pixel-wide file comes back 256 pixels wide, so the screen scales the stored
        // picture when it loads it.
        assertEquals(256, ((BitmapDrawable) again.godImage.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void resetAsksAndYesZeroesWhileCancelKeeps() {
        SpectrumActivity activity = open().get();
        tap(activity);
        tap(activity);
        PreferenceManager.setMalaCount(3);
        // The open screen's field is set to match the stored 3, so the screen and the preferences
        // agree before the dialog.
        activity.malaCount = 3;

        activity.malaCountFrame.performClick();
        // Cancel leaves both stored counts as they were.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, PreferenceManager.getParaCount());
        assertEquals(3, PreferenceManager.getMalaCount());

        activity.malaCountFrame.performClick();
        // Yes zeroes the stored and shown counts and puts listPosition back to 1, its value before
        // any bead.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, PreferenceManager.getParaCount());
        assertEquals(0, PreferenceManager.getMalaCount());
        assertEquals("0", text(activity.paraCountText));
        assertEquals("0", text(activity.malaCountText));
        assertEquals(1, activity.listPosition);
    }

    @Test
    public void photoAsksForPermissionThenPicksCopiesCropsStoresAndDeletes() throws Exception {
        SpectrumActivity activity = open().get();
        ShadowActivity screen = shadowOf(activity);
        activity.godImage.performClick();
        // Without the storage permission, a click on the photo only requests the permission.
        assertEquals(STORAGE, screen.getLastRequestedPermission().requestedPermissions[0]);
        // A denial while no rationale is to be shown, the default here, only gives a toast that
        // points to the settings.
        activity.onRequestPermissionsResult(1, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest asked = screen.getLastRequestedPermission();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        activity.onRequestPermissionsResult(1, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        // Once the system says a rationale should be shown, another denial requests the permission
        // again, so a new request object is recorded.
        assertNotSame(asked, screen.getLastRequestedPermission());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.godImage.performClick();
        // With the permission granted, the click opens a choice dialog, and its positive button
        // starts the gallery pick.
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult pick = startedForResult(screen, 212);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The 40x20 PNG is registered under a content URI so that the activity can read the picked
        // image through its content resolver.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Delivered as an OK result for the pick request, with the picked URI as the data.
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // The picked image leads to a CropImage screen started for request 3, with an image-path
        // extra.
        ShadowActivity.IntentForResult crop = startedForResult(screen, 3);
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        CropImage cropScreen = Robolectric.buildActivity(CropImage.class, crop.intent).create().get();
        // The crop screen is only created, and whatever result it set during create is handed back
        // as request 3's result.
        screen.receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        String stored = PreferenceManager.getUserPicture();
        // The stored picture is the crop's image-path file, and it decodes to a 20x20 square from
        // the 40x20 pick.
        assertEquals(crop.intent.getStringExtra("image-path"), stored);
        Bitmap cropped = BitmapFactory.decodeFile(stored);
        assertEquals(20, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
        assertNotEquals(R.drawable.frame, resourceOf(activity.godImage));

        activity.godImage.performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        // The negative button removes the picture: the stored path is cleared and the frame comes
        // back.
        assertEquals("", PreferenceManager.getUserPicture());
        assertEquals(R.drawable.frame, resourceOf(activity.godImage));
    }

    @Test
    public void interstitialOnOpeningAndAfterResetAndUnityBannerWhenFacebookFails() {
        // Banners fail, so on this screen the container's only child is the fallback banner, with
        // no AdView kept beside it, unlike the launcher.
        AdView.loadError = new AdError("no fill");
        SpectrumActivity activity = open().get();
        assertEquals(View.GONE, MainActivity.loadingLayout.getVisibility());
        assertEquals(1, activity.facebookAdContainer.getChildCount());
        assertFalse(activity.facebookAdContainer.getChildAt(0) instanceof AdView);

        // The overlay is forced visible, so finding it hidden after resetProgress and idle shows
        // that the reset's ad path ran.
        MainActivity.loadingLayout.setVisibility(View.VISIBLE);
        activity.resetProgress();
        MainActivityTest.idle();
        assertEquals(View.GONE, MainActivity.loadingLayout.getVisibility());
    }
}
