// Stand-in for Unity Ads, which no registry here serves: no ads are fetched. After initialize,
// each placement the app asks for becomes ready, and the listener hears of it later on the main
// thread.
package com.unity3d.services.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UnityMonetization {
    public enum PlacementContentState {
        READY,
        NOT_AVAILABLE,
        WAITING
    }

    private static final Map<String, ShowAdPlacementContent> placements = new HashMap<>();
    private static final Set<String> ready = new HashSet<>();
    private static IUnityMonetizationListener listener;

    /**
     * gameId and testMode are ignored here, though real Unity Ads needs the game ID to initialize.
     */
    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener,
            boolean testMode) {
        placements.clear();
        ready.clear();
        UnityMonetization.listener = listener;
    }

    /**
     * This stub never calls onPlacementContentStateChange or onUnityServicesError, which real
     * Unity Ads uses for state changes and failures.
     */
    public static ShowAdPlacementContent getPlacementContent(final String placementId) {
        ShowAdPlacementContent content = placements.get(placementId);
        if (content == null && listener != null) {
            final ShowAdPlacementContent placement = new ShowAdPlacementContent(placementId);
            placements.put(placementId, placement);
            final IUnityMonetizationListener readyListener = listener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ready.add(placementId);
                    readyListener.onPlacementContentReady(placementId, placement);
                }
            });
            return placement;
        }
        return content;
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }
}
