/*
 * Turns a captcha token string from an RxJava chain into the send-SMS call on the account API,
 * using the request fixed at construction.
 */
package login;

import com.talvobex.speaking.biz.account.api.AccountApiProvider;
import com.solvilix.biz.account.user.sdk.v3bay.RequestSendSms;

import rx.functions.Func1;

public class SendSmsFunction implements Func1 {

    public final AccountApiProvider accountApi;
    public final RequestSendSms smsRequest;

    public SendSmsFunction(AccountApiProvider api, RequestSendSms request) {
        this.accountApi = api;
        this.smsRequest = request;
    }

    @Override
    public Object call(Object captchaToken) {
        // A non-null input that is not a String makes this cast throw.
        String token = (String) captchaToken;
        return accountApi.api.sendSms(smsRequest, token);
    }
}
