/*
 * Abstract view base, generic over its MvpEvent type, that hands the owning Activity straight to
 * BaseMvpView.
 */
package com.solvilix.biz.common.mvp3;

import android.app.Activity;

import com.solvilix.tools.mvp.view.BaseMvpView;

import mvp.MvpEvent;

public abstract class SBMvpView<E extends MvpEvent> extends BaseMvpView<E> {

    public SBMvpView(Activity activity) {
        super(activity);
    }
}
