package listener;

import android.content.DialogInterface;

import com.solvilix.base.android.BaseActivity;

/**
 * The loading dialog is cancelable, so it can also close by Back. Dropping the activity's
 * reference then too makes the next showLoading build a fresh dialog, as dismissLoading does.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final BaseActivity activity;

    public DialogDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.loadingDialog == dialog) {
            activity.loadingDialog = null;
        }
    }
}
