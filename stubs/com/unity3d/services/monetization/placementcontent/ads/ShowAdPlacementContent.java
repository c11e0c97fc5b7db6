// Stand-in for Unity Ads, which no registry here serves: a plain ad that reports started, then
// finished with COMPLETED, later on the main thread.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {
    public ShowAdPlacementContent(String placementId) {
        super(placementId);
    }

    /**
     * This stub ignores the activity and puts nothing on screen, whereas real Unity Ads opens a
     * full-screen ad.
     */
    public void show(Activity activity, final ShowAdListenerAdapter listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdStarted(placementId);
                listener.onAdFinished(placementId, UnityAds.FinishState.COMPLETED);
            }
        });
    }
}
