/*
 * Unity show listener: it prints a line when an ad starts. When the ad finishes it prints the
 * finish state and hides MainActivity's shared loading layout, whatever that state is.
 */
package com.ixterix.demo;

import android.view.View;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;

/** Hides the loading screen when a Unity ad finishes. */
final class UnityAdListener extends ShowAdListenerAdapter {

  @Override
  public void onAdStarted(String placementId) {
    super.onAdStarted(placementId);
    System.out.println("UNITY SHOW 3 ");
  }

  @Override
  public void onAdFinished(String placementId, UnityAds.FinishState result) {
    super.onAdFinished(placementId, result);
    System.out.println("UNITY SHOW 2 " + result);
    MainActivity.loadingLayout.setVisibility(View.GONE);
  }
}
