/*
 * Dialog button handler that asks the system for write-external-storage permission on the snapshot
 * listener's activity. It then closes the dialog and records the click with Sensors Data.
 */
package com.solvilix.biz.web.handler;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class StoragePermissionClickListener implements DialogInterface.OnClickListener {

    public final SnapshotListener listener;

    public StoragePermissionClickListener(SnapshotListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        // The request returns at once; the grant result is delivered later to the activity's
        // onRequestPermissionsResult under request code 56576.
        ActivityCompat.requestPermissions(listener.activity, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, 56576);
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
