package com.solvilix.biz.sharing.plugin.google;

/**
 * Reports sign-out success to the callback current at completion time, if one is set.
 */
public class SignInSuccessHandler implements v8.b_2<Void> {
	public final GoogleSignInManager manager;

	public SignInSuccessHandler(GoogleSignInManager googleSignInManager) {
		manager = googleSignInManager;
	}

	@Override
	public void d(v8.e_2<Void> task) {
		if (manager.resultCallback != null) {
			manager.resultCallback.onSuccess();
		}
	}
}
