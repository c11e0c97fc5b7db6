/*
 * Negative button of SpectrumActivity's reset prompt: it only dismisses the dialog, so counts and
 * preferences stay as they were.
 */
package com.ixterix.demo;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	final SpectrumActivity activity;
	
	CancelDialogListener(SpectrumActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
