// Stand-in for Unity Ads, which no registry here serves: a load gives the banner listener a plain
// View later on the main thread.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class UnityBanners {
    private static IUnityBannerListener bannerListener;

    public static void setBannerListener(IUnityBannerListener listener) {
        bannerListener = listener;
    }

    /**
     * This stub never calls onUnityBannerError; the real library reports failed banner loads
     * through it.
     */
    public static void loadBanner(Activity activity, final String placementId) {
        final View banner = new View(activity);
        banner.setBackgroundColor(Color.DKGRAY);
        banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * activity.getResources().getDisplayMetrics().density)));
        final IUnityBannerListener listener = bannerListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityBannerLoaded(placementId, banner);
            }
        });
    }
}
