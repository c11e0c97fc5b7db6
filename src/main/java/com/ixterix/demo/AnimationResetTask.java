/*
 * Ends MainActivity's loading state when run: hides the static loadingLayout, clears the static
 * firstLaunch flag, and stops any running animation on the loading text and rotating logo.
 */
package com.ixterix.demo;

import android.view.View;

/** Hides the loading screen of MainActivity and stops its animations. */
class AnimationResetTask implements Runnable {

  final MainActivity activity;

  AnimationResetTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    MainActivity.loadingLayout.setVisibility(View.GONE);
    MainActivity.firstLaunch = false;

    // Failures while clearing animations are only printed, because the layout is already hidden
    // and the flag already cleared by this point.
    try {
      if (activity.loadingText.getAnimation() != null) {
        activity.loadingText.clearAnimation();
      }
      if (activity.rotatingLogo.getAnimation() != null) {
        activity.rotatingLogo.clearAnimation();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
