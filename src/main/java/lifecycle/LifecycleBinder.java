package lifecycle;

import com.trello.rxlifecycle.LifecycleProvider;

import rx.Observable;

public class LifecycleBinder {

    /**
     * Tracking name of a sign-in channel code: 3 is Google, 0 (nothing chosen) is SMS.
     */
    public static String getChannelName(int code) {
        switch (code) {
            case 0:
                return "sms";
            case 3:
                return "google";
            default:
                return "channel_" + code;
        }
    }

    /**
     * Ends the request with the screen's lifecycle, e.g. one started in onCreate is unsubscribed
     * in onDestroy.
     */
    public static <T> Observable<T> bindLifecycle(Observable<T> observable, LifecycleProvider<?> provider) {
        return observable.compose(provider.<T>bindToLifecycle());
    }
}
