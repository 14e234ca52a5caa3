/*
 * Dialog button listener that cancels the dialog it belongs to, then reports the click to the
 * SensorsData auto-tracking helper.
 */
package com.solvilix.biz.web.handler;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Cancels the dialog when its button is clicked.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
  public CancelClickListener(DownloadListener downloadListener) {
  }

  @Override @SensorsDataInstrumented public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
    // Tracking runs after cancel and receives the same dialog and button index.
    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
  }
}
