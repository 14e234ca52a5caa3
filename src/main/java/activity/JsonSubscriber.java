package activity;

import com.google.gson.JsonElement;

import reactive.Subscriber2;

/**
 * The constructor ignores the state. Completion and errors are ignored too.
 */
public class JsonSubscriber extends Subscriber2 {

    public JsonSubscriber(ActivityState state) {
    }

    @Override
    public void onNext(Object value) {
        // Any value that is not a JsonElement throws ClassCastException here.
        JsonElement element = (JsonElement) value;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable error) {
    }
}
