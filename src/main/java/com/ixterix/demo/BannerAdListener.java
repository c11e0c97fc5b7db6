/*
 * Facebook banner listener for SpectrumActivity whose one action is a fallback: on a load error it
 * asks the activity to load a Unity banner, and its other callbacks do nothing.
 */
package com.ixterix.demo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class BannerAdListener implements AdListener
{
	final SpectrumActivity activity;

	BannerAdListener(SpectrumActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onError(Ad ad, AdError adError)
	{
		activity.loadUnityBanner();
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
