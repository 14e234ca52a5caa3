/*
 * One click listener serves the four buttons of UpgradeDialog. It identifies the clicked view by
 * comparing it with the binding fields. close only dismisses the dialog. ignore, later and upgrade
 * first call onIgnore, onNotUpdate or onUpdateNow on the dialog's update holder, and then dismiss.
 */
package app.upgrade;

import android.view.View;

import com.talvobex.speaking.databinding.DialogUpgradeBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @see UpgradeDialog#onCreate(Bundle)
 */
public final class UpgradeClickListener implements View.OnClickListener {

    public final UpgradeDialog handler;

    public final DialogUpgradeBinding binding;

    public UpgradeClickListener(UpgradeDialog handler, DialogUpgradeBinding binding) {
        this.handler = handler;
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        UpgradeDialog handler = this.handler;
        DialogUpgradeBinding binding = this.binding;
        // Identity comparison, so only the exact views from this binding match.
        if (v == binding.close) {
            handler.dismiss();
        } else if (v == binding.ignore) {
            handler.info.update.onIgnore();
            handler.dismiss();
        } else if (v == binding.later) {
            handler.info.update.onNotUpdate();
            handler.dismiss();
        } else if (v == binding.upgrade) {
            handler.info.update.onUpdateNow();
            handler.dismiss();
        }
        // Every click is tracked, including clicks on a view that matches none of the four
        // buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
