/*
 * Ties an MVP presenter to the activity lifecycle. onCreate builds the model, creates the
 * presenter, gives it the model and passes on the saved state. Each setContentView overload then
 * creates the view and attaches it, so the presenter only gets a view once content is set. Later
 * lifecycle and state callbacks run the superclass first, then forward to the presenter. On
 * destroy the presenter is detached.
 */
package com.solvilix.biz.wg.base.mvp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import mvpmodel.BaseModel;
import app.presenter.BasePresenter;
import mvpview.BaseView;

import com.solvilix.biz.wg.base.appcomponents.activity.WgActivity;

public abstract class WgBaseMvpActivity<M extends BaseModel, V extends BaseView, P extends BasePresenter<M, V>> extends WgActivity {

    /**
     * Null until onCreate runs, so setContentView and the lifecycle forwards must not be reached
     * before super.onCreate.
     */
    public P presenter;

    public abstract M createModel();

    public abstract V createView();

    public abstract P createPresenter();

    @Override
    public void onBackPressed() {
        // Back presses are ignored until a view is attached through one of the setContentView
        // overloads.
        if (presenter.isViewAttached()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is created before the presenter so it can be injected before
        // presenter.onCreate sees the saved state.
        M model = createModel();
        presenter = createPresenter();
        presenter.setModel(model);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.restoreState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter gets its onDestroy callback before it is detached, so it can still reach
        // its view during cleanup.
        presenter.onDestroy();
        presenter.detach();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void setContentView(View view) {
        // This overload goes through the superclass, skipping beforeSetContentView and the content
        // delegate.
        super.setContentView(view);
        V v = createView();
        presenter.attachView(v);

    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is set through the delegate instead of the superclass
        beforeSetContentView();
        // Toolbar setup follows the inflation step, and the view is created and attached last,
        // after the layout is in place.
        getContentDelegate().setContentView(layoutResID);
        initToolbar();
        applyToolbarColor();

        V v = createView();
        presenter.attachView(v);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Unlike the layout-ID overload, this path does not initialise or colour the toolbar.
        beforeSetContentView();
        getContentDelegate().setContentView(view, params);
        V v = createView();
        presenter.attachView(v);
    }
}
