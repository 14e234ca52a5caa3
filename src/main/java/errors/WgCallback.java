/*
 * ApiCallback base with empty onNext and onError; WgErrorDispatcher checks isWgActivity to decide
 * whether to post an error toast.
 */
package errors;

import net.melsatia.ApiCallback;

import ui.choice.WgActivity2;

public abstract class WgCallback<T> extends ApiCallback<T> {

    @Override
    public void onNext(T response) {

    }

    @Override
    public void onError(Throwable error) {
    }

    public boolean isWgActivity() {
        return this instanceof WgActivity2;
    }
}
