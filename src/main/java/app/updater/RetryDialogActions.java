/*
 * Forwards each dialog choice to the wrapped AppUpdateInfoHolder and then dismisses the dialog, in
 * the same order as InstallDialogActions.
 */
package app.updater;

import app.update.AppUpdateDialog;

public class RetryDialogActions implements AppUpdateDialog.AppUpdateListener {

    public final AppUpdateFlow.AppUpdateInfoHolder listener;

    public final AppUpdateDialog dialog;

    public RetryDialogActions(AppUpdateFlow owner, AppUpdateFlow.AppUpdateInfoHolder listener, AppUpdateDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onIgnore() {
        this.listener.onIgnore();
        this.dialog.dismiss();
    }

    @Override
    public void onUpdateNow() {
        this.listener.onUpdateNow();
        this.dialog.dismiss();
    }

    @Override
    public void onNotUpdate() {
        this.listener.onNotUpdate();
        this.dialog.dismiss();
    }
}
