/*
 * When a Facebook ad fails, it registers an inner Unity banner listener and requests the placement
 * named by the unity_banner string resource. Once Unity delivers the banner view, the inner
 * listener stores it in the activity's unityBannerView field and adds it to the layout passed in.
 * On unload the field goes back to null. The Facebook success callbacks and the other Unity
 * callbacks do nothing.
 */
package com.ixterix.demo;

import android.view.View;
import android.widget.LinearLayout;

import com.ixterix.mala.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

/** Loads a Unity banner into the layout when the Facebook banner fails. */
class FallbackBannerAdListener implements AdListener {

  final MainActivity activity;
  final LinearLayout layout;

  FallbackBannerAdListener(MainActivity activity, LinearLayout layout) {
    this.activity = activity;
    this.layout = layout;
  }

  @Override
  public void onError(Ad ad, AdError error) {
    // The listener is registered before the load is requested, so the loaded callback has a
    // receiver when the banner arrives.
    UnityBanners.setBannerListener(new UnityBannerListener());
    UnityBanners.loadBanner(activity, activity.getResources().getString(R.string.unity_banner));
  }

  class UnityBannerListener implements IUnityBannerListener {

    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
      activity.unityBannerView = view;
      // The view is added next to any children the layout already has; nothing is removed first.
      layout.addView(view);
    }

    @Override
    public void onUnityBannerUnloaded(String placementId) {
      activity.unityBannerView = null;
    }

    @Override
    public void onUnityBannerClick(String placementId) {}

    @Override
    public void onUnityBannerError(String message) {}

    @Override
    public void onUnityBannerHide(String placementId) {}

    @Override
    public void onUnityBannerShow(String placementId) {}
  }

    @Override
    public void onAdClicked(Ad ad)
    {

    }

    @Override
    public void onAdLoaded(Ad ad)
    {

    }

    @Override
    public void onLoggingImpression(Ad ad)
    {

    }
}
