/*
 * Positive button of the reset prompt: it dismisses the dialog first, then resets
 * SpectrumActivity's counts, and prints any exception from the reset instead of letting it escape.
 */
package com.ixterix.demo;

import android.content.DialogInterface;

class ResetDataListener implements DialogInterface.OnClickListener
{
	final SpectrumActivity activity;
	
	ResetDataListener(SpectrumActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		try
		{
			activity.resetProgress();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
