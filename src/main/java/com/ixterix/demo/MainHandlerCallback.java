/*
 * Handler callback that runs the activity's hideLoading for message code 1 and ignores every other
 * code.
 */
package com.ixterix.demo;

import android.os.Handler;
import android.os.Message;

class MainHandlerCallback implements Handler.Callback {

  final MainActivity activity;

  MainHandlerCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        activity.hideLoading();
        break;
    }

    // Returning false lets the Handler still run its own handleMessage after this callback.
    return false;
  }
}
