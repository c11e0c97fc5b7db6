/*
 * Dialog button handler for changing the photo: any button closes the dialog and has the held
 * activity start an image picker for a result.
 */
package com.ixterix.demo;

import android.content.DialogInterface;
import android.content.Intent;

class ChangePhotoDialogListener implements DialogInterface.OnClickListener
{
	final SpectrumActivity activity;

	ChangePhotoDialogListener(SpectrumActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Opens the gallery; onActivityResult takes the picked image as request 212.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK);
		// The wildcard MIME type lets the picker offer images of any format.
		intent.setType("image/*");
		activity.startActivityForResult(intent, 212);
	}
}
