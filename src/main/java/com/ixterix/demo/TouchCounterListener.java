package com.ixterix.demo;

import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

class TouchCounterListener implements View.OnTouchListener
{
	final SpectrumActivity activity;
	final Vibrator vibrator;
	
	TouchCounterListener(SpectrumActivity activity, Vibrator vibrator)
	{
		this.activity = activity;
		this.vibrator = vibrator;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Only ACTION_UP counts a bead. Down and move events are consumed without effect.
		if(event.getAction() != MotionEvent.ACTION_UP)
		{
			return true;

		}
		else
		{
			// Scrolls to listPosition and then advances it for the next tap.
			activity.listView.smoothScrollToPositionFromTop(activity.listPosition++, 0, 300);
			System.out.println("touch_frame :    :    :");
			activity.paraCount++;
			activity.paraCountText.setText(""+activity.paraCount);
			
			// At 108 beads a round completes: paraCount wraps to 0, the next tap scrolls from the
			// first bead again and malaCount rises, with a 250 ms vibration instead of 50 ms.
			if(activity.paraCount >= 108)
			{
				activity.paraCount = 0;
				activity.listPosition = 1;
				activity.malaCount++;
				if(PreferenceManager.isVibrateEnabled())
					vibrator.vibrate(250);
			}
			else
			{
				if(PreferenceManager.isVibrateEnabled())
					vibrator.vibrate(50);
			}

			PreferenceManager.setParaCount(activity.paraCount);
			activity.malaCountText.setText(""+activity.malaCount);
			PreferenceManager.setMalaCount(activity.malaCount);
		}
		
		return false;
	}
}
