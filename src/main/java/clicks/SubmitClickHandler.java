/*
 * Reads the phone number and the typed code from the activity and, when both are present, shows a
 * loading state and runs a chained request: a one-time token fetch, mapped through TokenFunction,
 * then flat-mapped into LoginWithSmsFunction with the login request. The chain works on an io
 * thread and reports on the main thread, where each of the four callbacks hides the loading state
 * again. The subscription is bound to the activity's destroy state.
 */
package clicks;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.biz.account.user.sdk.v3bay.RequestLoginWithSms;
import com.solvilix.lib.runtime.ui.Renderable;
import com.talvobex.speaking.biz.account.api.AccountApiProvider;
import com.talvobex.speaking.biz.login.SmsLoginActivity;

import app.utils.AppUtils;
import login.LoginWithSmsFunction;
import login.TokenFunction;
import net.melsatia.ApiCallback;
import net.melsatia.ApiSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The login button of SmsLoginActivity (flag 0): signs in with the number and the code. On success
 * the screen closes with RESULT_OK, which the splash screen takes as a finished sign-in.
 */
public class SubmitClickHandler implements View.OnClickListener {

    public final SmsLoginActivity activity;
    public final int flag;

    public SubmitClickHandler(SmsLoginActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = activity.getPhoneNumber();
        // The code is trimmed, so a code of only spaces counts as empty below.
        String code = activity.getMBinding().etCode.getText().toString().trim();
        // With either value empty the click does nothing: no loading indicator and no request.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(code)) {
            return;
        }
        activity.showLoading();
        AccountApiProvider accountApi = AccountApiProvider.getInstance(activity);
        RequestLoginWithSms request = new RequestLoginWithSms();
        // The same +86 prefix as the send-code request, so the code matches the number it went to.
        request.phone = "+86" + phoneNumber;
        request.code = code;
        // The token call runs first and its result feeds the login call, so no login is sent when
        // the token call fails.
        Subscription subscription = accountApi.api.getOneTimeToken()
                .map(new TokenFunction(accountApi, activity))
                .flatMap(new LoginWithSmsFunction(accountApi, request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiSubscriber.create(activity, new ApiCallback<Object>() {
                    @Override
                    public void onNext(Object response) {
                        activity.hideLoading();
                        // Reached only after the login call emits a response.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    public boolean onBizError(RespException error) {
                        activity.hideLoading();
                        return false;
                    }

                    @Override
                    public boolean onNetError(RespException error) {
                        activity.hideLoading();
                        return false;
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Errors that reach here end in a toast with the message AppUtils derives
                        // from the throwable.
                        activity.hideLoading();
                        activity.showToast(AppUtils.INSTANCE.getErrorMessage(error));
                    }
                }));
        // Hands the subscription to a releaser registered for DESTROY, tying the pending request
        // to the screen's lifetime.
        activity.addStateListener(Renderable.State.DESTROY, new Renderable.SubscriptionReleaser(subscription));
    }
}
