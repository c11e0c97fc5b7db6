/*
 * Delete button of SpectrumActivity's change-photo dialog: it dismisses the dialog, stores an
 * empty picture path so restoreProgress later shows the frame, and sets that frame drawable at
 * once.
 */
package com.ixterix.demo;

import android.content.DialogInterface;

import com.ixterix.mala.R;

class ClearPhotoDialogListener implements DialogInterface.OnClickListener
{
	final SpectrumActivity activity;
	
	ClearPhotoDialogListener(SpectrumActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		PreferenceManager.setUserPicture("");
		activity.godImage.setImageResource(R.drawable.frame);
	}
}
