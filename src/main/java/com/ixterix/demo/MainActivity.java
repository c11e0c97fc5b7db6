/*
 * Runs a launch screen that sizes its icons from the display width, shows a spinning loading logo
 * and wires two ad networks whose interstitials are shown through static helpers. onCreate binds
 * views, starts Unity monetization, creates the Facebook banner and interstitial, loads the
 * interstitial, builds the static handler and schedules a task for nine seconds later. The static
 * fields currentActivity, interstitialAd and firstLaunch are shared by the activity, its listeners
 * and the static ad helpers, so onCreate must run before those helpers are called. Pressing back
 * opens a custom exit dialog instead of finishing the activity.
 */
package com.ixterix.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixterix.mala.R;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.unity3d.services.UnityServices;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Set in onCreate to the newest instance. showAvailableAd reads resources and shows ads
     * through it, so it is null until the first onCreate.
     */
    private static Activity currentActivity;
    /**
     * Static so code outside this activity can post to it. It is created in initAdHandler on the
     * thread running onCreate.
     */
    public static Handler adHandler;
    /**
     * Static, so once cleared it stays false for the rest of the process. It gates the ad shown
     * when Unity content first becomes ready.
     */
    static boolean firstLaunch = true;
    /**
     * Created in initFacebookAds and loaded in loadInterstitialAd. The static helpers use it as
     * the first choice or as the fallback, depending on which one is called.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Re-fetched in showAvailableAd right before each show, so the value taken in
     * initUnityMonetization is only a first snapshot.
     */
    private static PlacementContent interstitialPlacement;
    static FrameLayout loadingLayout;
    Button startButton;
    ImageView tablaIcon,editorIcon,cleanerIcon;
    TextView loadingText;
    ImageView rotatingLogo;
    LinearLayout facebookAdContainer;
    AdView facebookBannerAd;
    View unityBannerView;
    /**
     * Shared scaling singleton. onCreate writes its design size before bindViews leads to
     * layoutViews reading designHeight.
     */
    GameConfig screenScale = GameConfig.getInstance();
    private boolean exitDialogShown = false;
    final IUnityMonetizationListener monetizationListener = new MonetizationListener();

    /**
     * Starts a load and then attaches the listener. An exception from loadAd is printed and does
     * not stop the listener from being set. interstitialAd must already exist, so initFacebookAds
     * has to run first.
     */
    public static void loadInterstitialAd() {
        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        interstitialAd.setAdListener(new InterstitialListener());
    }

    /**
     * Prefers the Facebook interstitial when it is loaded and still valid. A loaded but
     * invalidated ad is not shown: showAvailableAd is tried instead and a fresh load starts for
     * next time. An ad that is not loaded also falls through to showAvailableAd.
     */
    public static void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                showAvailableAd();
                loadInterstitialAd();
                return;
            }
            interstitialAd.show();
            return;
        }
        showAvailableAd();
    }

    /**
     * Looks up every view that layoutViews sizes, so it must run after setContentView. The loading
     * layout is raised to the top of its parent's z-order so it covers the menu until it is
     * hidden.
     */
    private void bindViews() {
        loadingText = findViewById(R.id.loading);
        rotatingLogo = findViewById(R.id.rotate_tabla);
        tablaIcon = findViewById(R.id.tablaicon);
        editorIcon = findViewById(R.id.editor);
        cleanerIcon = findViewById(R.id.cleaner);
        startButton = findViewById(R.id.start);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.bringToFront();
        layoutViews();
    }

    /**
     * Sizes views as fractions of designHeight against a 720-pixel reference, multiplying before
     * dividing so integer division keeps precision. For designHeight 1080, icons are 150*1080/720
     * = 225 px and left margins are 35*1080/720 = 52 px (52.5 truncated). The start button is 450
     * px and the logo 150 px.
     */
    private void layoutViews() {
        LinearLayout.LayoutParams layoutParams;
        FrameLayout.LayoutParams layoutParams2;
        int designHeight = this.screenScale.designHeight;

        LinearLayout.LayoutParams iconParams= (LinearLayout.LayoutParams) cleanerIcon.getLayoutParams();
        iconParams.height = iconParams.width = (150 * designHeight) / 720;
        iconParams.leftMargin = (designHeight * 35) / 720;

        layoutParams = (LinearLayout.LayoutParams) (editorIcon.getLayoutParams());
        layoutParams.height = layoutParams.width = (150 * designHeight) / 720;
        layoutParams.leftMargin = (designHeight * 35) / 720;

        layoutParams2 = (FrameLayout.LayoutParams) (startButton.getLayoutParams());
        layoutParams2.height = layoutParams2.width = (300 * designHeight) / 720;

        iconParams = (LinearLayout.LayoutParams) (tablaIcon.getLayoutParams());
        iconParams.height = iconParams.width = (150 * designHeight) / 720;

        LinearLayout.LayoutParams logoParams = (LinearLayout.LayoutParams) rotatingLogo.getLayoutParams();
        logoParams.height = logoParams.width = (100 * designHeight) / 720;
        logoParams.bottomMargin = this.screenScale.scaleInt(12);

        // Full turn around the view's own centre: 0.5f is the midpoint.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn per second.
        rotateAnimation.setDuration(1000);
        // Repeats forever, restarting from 0 degrees each cycle.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotatingLogo.setAnimation(rotateAnimation);


        cleanerIcon.setOnClickListener(this);
        tablaIcon.setOnClickListener(this);
        editorIcon.setOnClickListener(this);


        // Pulses from 95% to full size around the centre. REVERSE plays every other 500 ms cycle
        // backwards, so the icons grow and shrink continuously. The same instance is started on
        // all three icons.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setDuration(500);

        editorIcon.startAnimation(scaleAnimation);
        cleanerIcon.startAnimation(scaleAnimation);
        tablaIcon.startAnimation(scaleAnimation);
        startButton.setOnClickListener(this);
    }

    /**
     * Receives Unity monetization callbacks. Both the ready path and the error path hide the
     * loading text, and both can trigger showAvailableAd.
     */
    private class MonetizationListener implements IUnityMonetizationListener {
        private MonetizationListener() {
        }

        @Override
        public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
            System.out.println("UNITY  onPlacementContentReady Initialized");
            // Only the first ready event while firstLaunch is set shows an ad. Later readiness
            // events, for any placement, just hide the loading text.
            if (MainActivity.firstLaunch) {
                MainActivity.firstLaunch = false;
                System.out.println("UNITY SHOW 0 ");
                System.out.println("UNITY SHOW 1 ");
                MainActivity.showAvailableAd();
            }
            MainActivity.this.loadingText.setVisibility(View.GONE);
        }

        @Override
        public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState) {
        }

        @Override
        public void onUnityServicesError(UnityServices.UnityServicesError unityServicesError, String message) {
            // On a services error the loading text is hidden and an ad is attempted at once. This
            // can still show the Facebook interstitial if it has loaded.
            MainActivity.this.loadingText.setVisibility(View.GONE);
            MainActivity.firstLaunch = false;
            MainActivity.showAvailableAd();
        }
    }

    /**
     * Clearing firstLaunch here stops a later onPlacementContentReady from showing the launch ad.
     * Animations are cleared only when present, and any exception while clearing is printed, so
     * the loading layout is still hidden.
     */
    final void hideLoading() {
        firstLaunch = false;
        try {
            if (this.loadingText.getAnimation() != null) {
                this.loadingText.clearAnimation();
            }
            if (this.rotatingLogo.getAnimation() != null) {
                this.rotatingLogo.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * unityBannerView is non-null while a banner is loaded, so this call does nothing until
     * onUnityBannerUnloaded clears it.
     */
    final void loadUnityBanner() {
        if (this.unityBannerView == null) {
            System.out.println("UNITY ADS BANNER OPEN : ");
            UnityBanners.setBannerListener(new BannerListener());
            UnityBanners.loadBanner(this, getResources().getString(R.string.unity_banner));
        }
    }

    private class BannerListener implements IUnityBannerListener {
        @Override
        public void onUnityBannerClick(String placementId) {
        }

        @Override
        public void onUnityBannerError(String message) {
        }

        @Override
        public void onUnityBannerHide(String placementId) {
        }

        @Override
        public void onUnityBannerShow(String placementId) {
        }

        private BannerListener() {
        }

        @Override
        public void onUnityBannerLoaded(String placementId, View view) {
            // The banner goes into the same container as the Facebook banner, so initFacebookAds
            // must have set facebookAdContainer before this fires.
            unityBannerView = view;
            facebookAdContainer.addView(unityBannerView);
            System.out.println("UNITY ADS BANNER OPEN Load : ");
        }

        @Override
        public void onUnityBannerUnloaded(String placementId) {
            // Clearing the reference lets loadUnityBanner request a new banner. The view is not
            // removed from the container here.
            unityBannerView = null;
        }
    }

    /**
     * The banner is loaded immediately with FacebookAdListener, but the interstitial is only
     * constructed here. loadInterstitialAd loads it afterwards in onCreate.
     */
    private void initFacebookAds() {
        facebookAdContainer = findViewById(R.id.adViewFacebook);
        facebookBannerAd = new AdView(this, getResources().getString(R.string.fbBanner), AdSize.BANNER_HEIGHT_50);
        facebookAdContainer.addView(facebookBannerAd);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        facebookBannerAd.loadAd(facebookBannerAd.buildLoadAdConfig().withAdListener(new FacebookAdListener(this)).build());
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbInterstitial));
    }

    private void initUnityMonetization() {
        // The final false leaves test mode off. Ready and error events arrive on
        // monetizationListener.
        UnityMonetization.initialize(this, getResources().getString(R.string.unity_gameid), this.monetizationListener, false);
        interstitialPlacement = UnityMonetization.getPlacementContent(getResources().getString(R.string.InterstitialUnity));
    }

    private void initAdHandler() {
        // The Handler binds to the looper of the calling thread, which is the main thread when
        // this runs from onCreate. Its messages go to MainHandlerCallback.
        adHandler = new Handler(new MainHandlerCallback(this));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back only opens this exit dialog. Because of
        // setCancelable(false) below, back or an outside touch cannot dismiss it, leaving its
        // buttons as the only way out.
        Dialog dialog = new Dialog(MainActivity.this, R.style.Theme_AppCompat_DayNight_NoActionBar);
        // It must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.out_of_chips);
        dialog.setCancelable(false);

        TextView titleText = dialog.findViewById(R.id.title_text);
        ImageView title_underline = dialog.findViewById(R.id.title_underline);
        TextView messageText = dialog.findViewById(R.id.message_text);
        Button yesButton = dialog.findViewById(R.id.button);
        Button rateButton = dialog.findViewById(R.id.button1);
        Button btn_close = dialog.findViewById(R.id.close_btn);

        LinearLayout dialogAdContainer = dialog.findViewById(R.id.adViewFacebook);
        AdView dialogAd = new AdView(this, getResources().getString(R.string.fbBanner), AdSize.BANNER_HEIGHT_50);
        dialogAdContainer.addView(dialogAd);
        // Each dialog gets a fresh banner, and FallbackBannerAdListener receives that banner's
        // container.
        dialogAd.loadAd();
        dialogAd.setAdListener(new FallbackBannerAdListener(this, dialogAdContainer));

        // Every size below comes from scaleInt, so the dialog scales with the screen like the main
        // layout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleText.getLayoutParams();
        layoutParams.width = this.screenScale.scaleInt(550);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) title_underline.getLayoutParams();
        layoutParams2.height = this.screenScale.scaleInt(5);
        layoutParams2.topMargin = this.screenScale.scaleInt(5);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) dialogAdContainer.getLayoutParams();
        layoutParams3.topMargin = this.screenScale.scaleInt(20);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) messageText.getLayoutParams();
        layoutParams4.height = this.screenScale.scaleInt(310);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) yesButton.getLayoutParams();
        layoutParams5.height = this.screenScale.scaleInt(50);
        layoutParams5.width = this.screenScale.scaleInt(130);


        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) rateButton.getLayoutParams();
        layoutParams6.height = this.screenScale.scaleInt(50);
        layoutParams6.width = this.screenScale.scaleInt(130);
        layoutParams6.leftMargin = this.screenScale.scaleInt(50);
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btn_layout).getLayoutParams();
        layoutParams7.topMargin = this.screenScale.scaleInt(15);

        FrameLayout.LayoutParams layoutParams8 = (FrameLayout.LayoutParams) btn_close.getLayoutParams();
        layoutParams8.height = layoutParams8.width = this.screenScale.scaleInt(40);
        layoutParams8.topMargin = this.screenScale.scaleInt(10);
        layoutParams8.rightMargin = this.screenScale.scaleInt(10);

        // COMPLEX_UNIT_PX makes the scaled value raw pixels rather than sp, so the user's font
        // scale does not change it.
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleInt(32));
        rateButton.setVisibility(View.VISIBLE);

        rateButton.setText("Rate Us");
        yesButton.setText("Yes");
        titleText.setText("Confirmation !");
        yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleInt(28));
        rateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleInt(28));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleInt(20));
        messageText.setText("Are you sure?\n want to leave amazing Mala.");

        yesButton.setOnClickListener(new ExitClickListener(this, dialog));
        btn_close.setOnClickListener(new DismissDialogClickListener(this, dialog));
        rateButton.setOnClickListener(new ExitRateListener(this, dialog));
        dialog.show();
    }

    /**
     * Tries Unity first. When the placement is ready, its content is fetched anew and cast to
     * ShowAdPlacementContent, which assumes a show-ad placement. Otherwise a loaded Facebook
     * interstitial is shown; if neither is available, nothing happens. It needs currentActivity,
     * so it must not run before onCreate.
     */
    public static void showAvailableAd() {
        if (UnityMonetization.isReady(currentActivity.getResources().getString(R.string.InterstitialUnity))) {
            interstitialPlacement = UnityMonetization.getPlacementContent(currentActivity.getResources().getString(R.string.InterstitialUnity));
            ((ShowAdPlacementContent) interstitialPlacement).show(currentActivity, new UnityAdListener());
        } else if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields bound in bindViews.
        if (view == tablaIcon) {
            try {
                // Each store icon first tries the store app's market URI. When no activity handles
                // it, ActivityNotFoundException falls back to the web page for the same package.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.rhythmapp")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.rhythmapp")));
            }
        } else if (view == cleanerIcon) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.phonetool")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.phonetool")));
            }
        } else if (view == editorIcon) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.beatmaker")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.beatmaker")));
            }
        } else if (view == startButton) {
            // Uses the application context rather than the activity to start the next screen.
            startActivity(new Intent(this.getApplicationContext(), SpectrumActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Set before any ad setup, so callbacks that reach showAvailableAd find an activity.
        currentActivity = this;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The scaling singleton gets the display size before bindViews, because layoutViews reads
        // designHeight.
        this.screenScale.designWidth = dm.heightPixels;
        this.screenScale.designHeight = dm.widthPixels;

        bindViews();
        // Order matters: initFacebookAds creates interstitialAd, which must exist before
        // loadInterstitialAd runs.
        initUnityMonetization();
        initFacebookAds();
        loadInterstitialAd();
        initAdHandler();
        // Runs AnimationResetTask on this thread 9000 ms after creation.
        new Handler().postDelayed(new AnimationResetTask(this), 9000);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner and interstitial created in initFacebookAds before the activity goes
        // away.
        facebookBannerAd.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

}
