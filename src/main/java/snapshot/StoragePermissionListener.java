/*
 * Handles the dialog button that asks for storage write permission: it requests
 * WRITE_EXTERNAL_STORAGE for the listener's activity, closes the dialog and records the click for
 * analytics.
 */
package snapshot;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.talvobex.speaking.biz.web.SnapshotTargetSdk32Listener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class StoragePermissionListener implements DialogInterface.OnClickListener {
    public final SnapshotTargetSdk32Listener listener;

    public StoragePermissionListener(SnapshotTargetSdk32Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The result arrives in the activity's permission callback with request code 56576, so
        // code handling it must check that same number.
        ActivityCompat.requestPermissions(this.listener.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 56576);
        dialogInterface.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }
}
