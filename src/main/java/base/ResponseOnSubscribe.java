package base;

import com.solvilix.base.http.SBResponse;
import com.solvilix.base.http.exception.RespException;

import api.ApiProviderBase;
import rx.Observable;
import rx.Subscriber;

/**
 * Emits one reply of the older API to a subscriber: a reply that carries data is passed on and
 * completes, a missing reply or one without data fails with a RespException.
 */
public class ResponseOnSubscribe<T> implements Observable.OnSubscribe<SBResponse<T>> {

    public final ApiProviderBase service;
    public final SBResponse<T> response;

    public ResponseOnSubscribe(ApiProviderBase service, SBResponse<T> response) {
        this.service = service;
        this.response = response;
    }

    @Override
    public void call(Subscriber<? super SBResponse<T>> subscriber) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        if (response == null || response.getData() == null) {
            subscriber.onError(new RespException("empty response"));
            return;
        }
        subscriber.onNext(response);
        subscriber.onCompleted();
    }
}
