/*
 * Click handler for the exit dialog's rate button: it closes the dialog, then opens this app's
 * store listing through the held activity.
 */
package com.ixterix.demo;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ExitRateListener implements View.OnClickListener
{

	final MainActivity activity;
	final Dialog dialog;

	ExitRateListener(MainActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Opens this app's own store page: the market scheme first, the web page when no app takes it.
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		String packageName = activity.getPackageName();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			// This start is outside the try, so if no activity takes the web URI either, its
			// ActivityNotFoundException reaches the caller.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
}
