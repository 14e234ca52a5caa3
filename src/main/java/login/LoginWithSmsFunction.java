/*
 * Turns a captcha token string from an RxJava chain into the SMS login call on the account API,
 * pairing it with the request fixed at construction.
 */
package login;

import com.talvobex.speaking.biz.account.api.AccountApiProvider;
import com.solvilix.biz.account.user.sdk.v3bay.RequestLoginWithSms;

import rx.functions.Func1;

public class LoginWithSmsFunction implements Func1 {

    public final AccountApiProvider accountApi;
    public final RequestLoginWithSms loginRequest;

    public LoginWithSmsFunction(AccountApiProvider api, RequestLoginWithSms request) {
        this.accountApi = api;
        this.loginRequest = request;
    }

    @Override
    public Object call(Object captchaToken) {
        // A non-null input that is not a String makes this cast throw ClassCastException.
        String token = (String) captchaToken;
        return accountApi.api.loginWithSms(loginRequest, token);
    }
}
