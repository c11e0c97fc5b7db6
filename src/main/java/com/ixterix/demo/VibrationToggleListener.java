/*
 * Checkbox listener that saves each checked change to PreferenceManager as the vibrate setting,
 * which TouchCounterListener reads before each vibration.
 */
package com.ixterix.demo;

import android.widget.CompoundButton;

class VibrationToggleListener implements CompoundButton.OnCheckedChangeListener {
  final SpectrumActivity activity;


  VibrationToggleListener(SpectrumActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
  
	  PreferenceManager.setVibrateEnabled(isChecked);
	  
  }
  
  
}
