/*
 * Click handler that exits the app: unless the activity is already finishing, it dismisses the
 * dialog, finishes the activity and ends the process with System.exit.
 */
package com.ixterix.demo;

import android.app.Dialog;
import android.view.View;

class ExitClickListener implements View.OnClickListener
{

	final MainActivity activity;
	final Dialog dialog;

	ExitClickListener(MainActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isFinishing()) {
			dialog.dismiss();
			activity.finish();
			System.exit(0);
		}
	}
}
