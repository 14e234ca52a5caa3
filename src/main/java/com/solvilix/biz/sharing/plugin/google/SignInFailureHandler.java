/*
 * Passes a failed task, which in GoogleSignInPlugin is the sign-out task, to the manager's
 * resultCallback with status -1 and the exception message; it does nothing if no callback is set.
 */
package com.solvilix.biz.sharing.plugin.google;

import com.google.android.gms.tasks.OnFailureListener;

public class SignInFailureHandler implements OnFailureListener {
	public final GoogleSignInManager manager;

	public SignInFailureHandler(GoogleSignInManager googleSignInManager) {
		manager = googleSignInManager;
	}

	@Override
	public void onFailure(Exception e) {
		if (manager.resultCallback != null) {
			manager.resultCallback.onFailure(-1, e.getMessage());
		}
	}
}
