package model;

import android.content.Context;

import rx.subscriptions.CompositeSubscription;

/**
 * What a screen's presenter works with: the screen's context, and the subscriptions of its
 * requests, which the screen unsubscribes when it is destroyed.
 */
public class FormPresenter {

    public final Context context;
    public final CompositeSubscription subscription = new CompositeSubscription();

    public FormPresenter(Context context) {
        this.context = context;
    }
}
