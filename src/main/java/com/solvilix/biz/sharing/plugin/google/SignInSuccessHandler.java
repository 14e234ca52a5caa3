/*
 * Tells the manager's resultCallback, read at completion time, that the attached task (the
 * sign-out task in GoogleSignInPlugin) finished, but only when it succeeded.
 */
package com.solvilix.biz.sharing.plugin.google;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class SignInSuccessHandler implements OnCompleteListener<Void> {
	public final GoogleSignInManager manager;

	public SignInSuccessHandler(GoogleSignInManager googleSignInManager) {
		manager = googleSignInManager;
	}

	@Override
	public void onComplete(Task<Void> task) {
		if (task.isSuccessful() && manager.resultCallback != null) {
			manager.resultCallback.onSuccess();
		}
	}
}
