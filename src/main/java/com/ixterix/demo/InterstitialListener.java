/*
 * Facebook interstitial listener that acts only on dismissal: it asks MainActivity to load the
 * next interstitial and hides the shared loading layout. The other callbacks do nothing.
 */
package com.ixterix.demo;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class InterstitialListener implements InterstitialAdListener {

  @Override
  public void onInterstitialDismissed(Ad ad) {
    MainActivity.loadInterstitialAd();
    MainActivity.loadingLayout.setVisibility(View.GONE);
  }

  @Override
  public void onInterstitialDisplayed(Ad ad) {}

  @Override
  public void onLoggingImpression(Ad ad) {}

  @Override
  public void onError(Ad ad, AdError adError) {}

  @Override
  public void onAdClicked(Ad ad) {}

  @Override
  public void onAdLoaded(Ad ad) {}
}
