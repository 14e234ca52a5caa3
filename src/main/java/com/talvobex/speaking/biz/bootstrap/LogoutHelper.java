/*
 * Signs the user out by calling the account logout API off the main thread and, once it completes,
 * either broadcasting a logout at once or, when the stored login channel is 3, first signing out
 * of the sign-in provider. The request's subscription is tied to the view's DESTROY state, and the
 * result callbacks run on the main thread so they can use the view and its activity.
 */
package com.talvobex.speaking.biz.bootstrap;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.account.api.AccountApiProvider;
import com.solvilix.lib.runtime.ui.Renderable;

import signin.SignInPlugin;
import mvp.MvpView;
import app.runtime.AppRuntimeCommands;
import services.ServiceLocator;
import sharing.ShareService;
import rx.Subscriber;
import app.util4.PreferenceUtils;

public class LogoutHelper {

    /**
     * Not assigned by logout; each channel-3 logout creates its own bridge bound to the
     * activity of that logout.
     */
    public static volatile SignInPlugin authHelper;

    public static void logout(final MvpView renderable) {
        // Any loading indicator is hidden before the request starts; none is shown while it runs.
        renderable.hideLoading();

        final Context context = renderable.getActivity().getApplicationContext();
        // release the logout request once the view is destroyed
        renderable.registerStateListener(Renderable.State.DESTROY, new Renderable.SubscriptionReleaser(
                AccountApiProvider.getInstance(context).api.logout()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JsonElement>() {
                            @Override
                            public void onCompleted() {
                                // A missing channel reads as 0 and so takes the direct broadcast
                                // path.
                                int intValue = PreferenceUtils.getInt(context, "account.login.channel", 0);
                                if (intValue != 3) {
                                    AppRuntimeCommands.broadcastLogout(context);
                                } else {
                                    Activity activity = renderable.getActivity();
                                    // The lock serialises the sign-outs when two logouts complete
                                    // at once.
                                    synchronized (LogoutHelper.class) {
                                        SignInPlugin signInPlugin = ServiceLocator.getInstance().get(ShareService.class).getShareBridge(activity);
                                        // The broadcast then happens in LogoutRestartCallback only
                                        // when sign-out succeeds; on failure nothing is broadcast.
                                        signInPlugin.signOut(new LogoutRestartCallback(activity));
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An exception created without a message is reported as the
                                // localized no-network text.
                                String str = e.getMessage();
                                if (TextUtils.isEmpty(str)) {
                                    str = LocaleManager.getString(R.string.err_network_not_available);
                                }
                                renderable.showToast(str);
                            }

                            // Only completion matters; the response body is ignored.
                            @Override
                            public void onNext(JsonElement json) {
                            }
                        })
        ));
    }
}
