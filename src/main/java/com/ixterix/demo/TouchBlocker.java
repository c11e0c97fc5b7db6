/*
 * Touch listener that consumes every touch on its view; SpectrumActivity sets it on the list so
 * finger scrolling never reaches it.
 */
package com.ixterix.demo;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener
{
	final SpectrumActivity activity;
	
	TouchBlocker(SpectrumActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
	
		return true;
	}
}
