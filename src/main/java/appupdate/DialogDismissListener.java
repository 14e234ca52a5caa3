/*
 * Dismisses one UpgradeDialog when its host reports a state change; AppUpdateCallback registers it
 * for the DESTROY state.
 */
package appupdate;

import app.upgrade.UpgradeDialog;
import com.solvilix.lib.runtime.ui.Renderable;

public class DialogDismissListener implements Renderable.StateListener {
   public final UpgradeDialog dialog;

   public DialogDismissListener(UpgradeDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onStateChanged(Renderable.State state) {
      // The state argument is not checked before dismissing.
      this.dialog.dismiss();
   }
}
