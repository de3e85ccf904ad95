package com.dranolix.android.zkbiobl.device;

import android.os.Handler;
import android.os.Message;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.util.AppUtils;

/**
 * A handler to process UI messages sent from other threads to the LockPasswordFragment.
 */
class CountdownHandler extends Handler {
  final LockPasswordFragment controller;

  CountdownHandler(LockPasswordFragment controller) {
    this.controller = controller;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {

      // Calculate seconds and update timer.
      case 61:

        // msg.obj must be an Integer holding the remaining seconds.
        int seconds = (Integer) msg.obj;
        if (controller.titleText != null) {
          // A negative value shows the timeout text instead of a formatted time.
          if (seconds < 0) controller.titleText.setText(R.string.lock_set_code_timeout);
          else controller.titleText.setText(AppUtils.formatSeconds(seconds));
        }

        if (controller.progressView != null) {
          // Converts the remaining seconds out of 300 into a percentage, for example 150 gives 50.
          // Integer division rounds down, so 299 gives 99.
          int percent = seconds * 100 / 300;
          controller.progressView.setPercent(percent);
        }
        break;

      // Show the result of setting the lock code.
      case 51:

        int result = (Integer) msg.obj;
        // Only a positive result counts as success. Zero or a negative value shows the failure
        // toast.
        if (result > 0) {
          AppUtils.showToastRes(R.string.lock_set_code_success);
          String text = String.valueOf(result);
          // The code is normalized to 8 characters, whether it is shorter or longer.
          if (text.length() < 8 || text.length() > 8) {
            text = controller.padToLength(text, 8);
          }
          controller.showState(2);
          controller.progressView.setShowText(text);
          // Starts the countdown only after the code text is set.
          controller.handler.obtainMessage(60).sendToTarget();
        } else {
          AppUtils.showToastRes(R.string.lock_set_code_failed);
        }
        // The progress dialog is dismissed on both success and failure.
        controller.closeProgressDialog();
        break;

      // Start setting the lock code in a background thread.
      case 50:

        // The code-setting work runs off the UI thread, using the code from msg.obj and a limit of
        // 300.
        controller.codeThread = new Thread(controller.new CodeCreateTask(
            (Integer) msg.obj, 300));
        controller.codeThread.start();

        controller.showProgressDialog(R.string.lock_set_code_input);
        break;

      // Start the countdown for showing the lock code.
      case 60:
        // The countdown covers 300 seconds and starts from a full progress bar.
        controller.remainingSeconds = 300;
        if (controller.progressView != null) {
          controller.progressView.setPercent(100);
        }

        // Any running task is cancelled first, so only one countdown ticks at a time.
        if (controller.countdownTask != null) controller.countdownTask.cancel();
        controller.countdownTask = controller.new CountdownTask();
        // The first tick fires immediately, then one tick every 1000 ms.
        controller.countdownTimer.schedule(controller.countdownTask, 0, 1000);
        break;

      // Countdown finished: stop the timer and reset the display.
      case 62:
        // Assumes a countdown task is running. The reference is cleared so the next start creates
        // a fresh task.
        controller.countdownTask.cancel();
        controller.countdownTask = null;
        controller.titleText.setText(R.string.lock_set_code_timeout);
        controller.showState(1);
        controller.progressView.setShowText("");
        break;
    }
    super.handleMessage(msg);
  }
}
