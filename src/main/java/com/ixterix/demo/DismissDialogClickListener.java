/*
 * View click handler that closes the dialog it was built with, and does nothing when that dialog
 * is null or already hidden.
 */
package com.ixterix.demo;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final MainActivity activity;
	final Dialog dialog;

	DismissDialogClickListener(MainActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();

		}
	}
}
