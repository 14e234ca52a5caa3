/*
 * Shows an upgrade dialog built from the update info and ties the dialog's lifetime to the host
 * view. The dialog is shown first, and then a dismiss listener is registered for the host's
 * DESTROY state.
 */
package appupdate;

import android.app.Activity;

import mvp.MvpView;
import app.updater.AppUpdateFlow;
import app.upgrade.UpgradeDialog;
import com.solvilix.lib.appupdater.api.AppUpdateApi;
import com.solvilix.lib.runtime.ui.Renderable;

public final class AppUpdateCallback implements AppUpdateFlow.AppUpdateListener {
   /**
    * Both fields are stored untyped. onUpdateInfo casts activity to Activity and host to MvpView,
    * so any other types fail there with a ClassCastException.
    */
   public final Object activity;
   public final Object host;

   public AppUpdateCallback(Object activity, Object host) {
      this.activity = activity;
      this.host = host;
   }

   public void onUpdateInfo(AppUpdateApi.AppUpdateInfo updateInfo, boolean flag, boolean otherFlag, AppUpdateFlow.AppUpdateInfoHolder holder) {
      Activity activity = (Activity)this.activity;
      Renderable host = (MvpView)this.host;
      UpgradeDialog.UpgradeInfo info = new UpgradeDialog.UpgradeInfo();
      info.detail = updateInfo.releaseNote;
      info.update = holder;
      UpgradeDialog dialog = new UpgradeDialog(activity, info);
      dialog.show();
      host.registerStateListener(Renderable.State.DESTROY, new DialogDismissListener(dialog));
   }
}
