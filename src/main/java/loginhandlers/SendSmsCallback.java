package loginhandlers;

import com.talvobex.speaking.biz.login.SmsLoginActivity;

import com.solvilix.base.http.resp.v3.RespException;

import app.utils.AppUtils;
import net.melsatia.ApiCallback;

/**
 * Reply to the send-code request: on failure the countdown stops, so the button can be tapped
 * again, and the error is shown.
 */
public class SendSmsCallback extends ApiCallback<Object> {

    public final SmsLoginActivity activity;

    public SendSmsCallback(SmsLoginActivity activity) {
        this.activity = activity;
    }

    public void stopCountdown() {
        activity.mTimeHelper.cancel();
        activity.mTimeHelper.onFinish();
    }

    // Server and network errors are left unhandled (false), so the app-wide callbacks report them.
    @Override
    public boolean onBizError(RespException error) {
        stopCountdown();
        return false;
    }

    @Override
    public boolean onNetError(RespException error) {
        stopCountdown();
        return false;
    }

    @Override
    public void onError(Throwable error) {
        stopCountdown();
        activity.showToast(AppUtils.INSTANCE.getErrorMessage(error));
    }
}
