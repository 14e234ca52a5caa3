/*
 * An rx Subscriber that accepts an ActivityState but keeps nothing from it, and whose completion
 * and error callbacks do nothing.
 */
package activity;

import com.google.gson.JsonElement;

import rx.Subscriber;

public class JsonSubscriber extends Subscriber {

    public JsonSubscriber(ActivityState state) {
    }

    @Override
    public void onNext(Object value) {
        // Each emitted item is cast to JsonElement, so any other type throws ClassCastException
        // here.
        JsonElement element = (JsonElement) value;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
    }
}
