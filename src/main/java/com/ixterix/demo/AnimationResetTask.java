package com.ixterix.demo;

import android.view.View;
import android.view.animation.Animation;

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

    try {
      Animation anim = activity.loadingText.getAnimation();
      if (anim != null) {
        activity.loadingText.clearAnimation();
      }
      anim = activity.rotatingLogo.getAnimation();
      if (anim != null) {
        activity.rotatingLogo.clearAnimation();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
