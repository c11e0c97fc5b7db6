/*
 * Facebook banner listener for MainActivity: on a load error it prints the error message to
 * standard output and falls back to the activity's Unity banner. All its other callbacks are
 * empty.
 */
package com.ixterix.demo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FacebookAdListener implements AdListener
{
	final MainActivity activity;

	FacebookAdListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onError(Ad ad, AdError adError)
	{
		System.out.println("FACEBOOK ADS EROR : " + adError.getErrorMessage());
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
