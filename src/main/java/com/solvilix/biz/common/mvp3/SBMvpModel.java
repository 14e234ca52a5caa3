/*
 * Abstract model base that passes a Context to BaseMvpModel; the deprecated no-argument
 * constructor uses the shared context from AppContextHolder instead.
 */
package com.solvilix.biz.common.mvp3;

import android.content.Context;

import com.solvilix.tools.mvp.model.BaseMvpModel;

import appcontext.AppContextHolder;

public abstract class SBMvpModel extends BaseMvpModel {

    @Deprecated
    public SBMvpModel() {
        this(AppContextHolder.context);
    }

    public SBMvpModel(Context context) {
        super(context);
    }
}
