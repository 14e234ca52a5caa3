/*
 * Base screen class that connects a toolbar to the action bar, tints the status bar, shows one
 * shared progress dialog and reports the destroy event to registered listeners. setContentView
 * drives setup: after the layout is inflated it calls initToolbar and then applyToolbarColor, so a
 * subclass gets both just by setting a layout. showLoading creates loadingDialog lazily, and
 * dismissLoading clears it; handleRespException and onDestroy call dismissLoading too.
 * stateListeners keeps listeners per Renderable.State id, and onDestroy notifies the DESTROY ones
 * before calling super. The volume keys are handled here to adjust the music stream through
 * audioManager, which onCreate sets.
 */
package com.solvilix.base.android;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.measurement.internal.t_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.R;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.NetworkRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.lib.runtime.ui.Renderable;
import com.solvilix.tools.mvp.BaseMvpActivity;

import androidx.collection.SparseArrayCompat;
import dialog.ProgressDialog;
import listener.DialogDismissListener;
import mvp.MvpView;
import statusbar.StatusBarHelper;
import statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends BaseMvpActivity implements MvpView {

    /**
     * Set in the constructor from the runtime class, so it names the concrete subclass and not
     * BaseActivity.
     */
    public final String className;

    /**
     * Null whenever no dialog has been created since the last dismissLoading; showLoading rebuilds
     * it on demand.
     */
    public ProgressDialog loadingDialog;

    public AudioManager audioManager;
    /**
     * Maps a state id to its listener list; it is created on the first addStateListener call, so
     * onDestroy must allow for null.
     */
    public SparseArrayCompat<List<Renderable.StateListener>> stateListeners;
    public StatusBarHelper statusBarHelper;

    public Toolbar toolbar;

    /**
     * Returns null when the current layout has no toolbar_base view; initToolbar handles that
     * case.
     */
    public Toolbar findBaseToolbar() {
        return findViewById(R.id.toolbar_base);
    }

    /**
     * Created on first use and reused afterwards.
     */
    public StatusBarHelper getStatusBarHelper() {
        if (statusBarHelper == null) {
            statusBarHelper = new StatusBarHelper(this);
        }
        return statusBarHelper;
    }

    /**
     * The lookup result is cached only when a toolbar is found; if the layout lacks one, toolbar
     * stays null and the next call searches again. The up arrow enabled here sends
     * android.R.id.home to onOptionsItemSelected, which finishes the screen.
     */
    public Toolbar initToolbar() {
        if (toolbar == null) {
            toolbar = findBaseToolbar();
            if (toolbar != null) {
                getDelegate().setSupportActionBar(toolbar);
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
            }
        }

        return toolbar;
    }

    /**
     * Always dismisses the loading dialog first. HTTP 404 shows the server-failure toast and
     * returns true. NetworkRespException shows the network toast, unless the screen is finishing,
     * and returns true. Anything else returns false so the caller handles it; for example, HTTP
     * 500 falls through both checks and returns false.
     */
    public boolean handleRespException(RespException e) {
        dismissLoading();

        boolean isHandled = false;
        if (e instanceof HttpRespException) {
            int code = ((HttpRespException) e).getHttpCode();
            if (code == 404) {
                showToast(getString(R.string.common_text_msg_server_failure));
                return true;
            }
        }
        if (e instanceof NetworkRespException){
            if (!isFinishing()) {
                Toast.makeText(getApplication(), "网络不给力，请检查网络", Toast.LENGTH_SHORT).show();
            }
            isHandled = true;
        }

        return isHandled;
    }

    /**
     * 设置状态栏颜色
     * 如果需要定制特殊的按需要重写
     */
    public void applyToolbarColor() {
        // Both branches use the same colour and differ only in the light-status-bar flag passed:
        // true when t_2.j() is false, and false otherwise. The colour is applied only if the
        // activity is still available and setLightStatusBar reports success.
        if(!t_2.j()) {
            StatusBarHelper helper = getStatusBarHelper();
            int colorRes = R.color.color_base_toolbar_bg;
            if (helper.isActivityAvailable() && StatusBarUtil.setLightStatusBar(helper.activityRef.get(), true)) {
                StatusBarUtil.setStatusBarColor(helper.activityRef.get(),
                        ContextCompat.getColor(helper.activityRef.get(), colorRes));
            }
        } else  {
            StatusBarHelper helper = getStatusBarHelper();
            int colorRes = R.color.color_base_toolbar_bg;
            if (helper.isActivityAvailable() && StatusBarUtil.setLightStatusBar(helper.activityRef.get(), false)) {
                StatusBarUtil.setStatusBarColor(helper.activityRef.get(),
                        ContextCompat.getColor(helper.activityRef.get(), colorRes));
            }
        }
    }

    @Override
    public void dismissLoading() {
        // Clearing the field makes the next showLoading build a new dialog instead of reusing a
        // dismissed one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showToast(String message) {
        // Uses the application context, so the toast does not depend on this activity's window.
        Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // A null message leaves whatever text the dialog already shows.
        showLoading(null);
    }

    @Override
    public void showLoading(String message) {
        // Nothing is shown while the activity is finishing.
        if (!isFinishing()) {
            // The dismiss listener is attached once, when the dialog is created; later calls reuse
            // the same dialog.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setOnDismissListener(new DialogDismissListener(this));
            }
            // Text and left margin are changed only when b_2.w(message) is true and the message is
            // non-empty; otherwise a reused dialog keeps its previous text.
            if (com.facebook.appevents.integrity.b_2.w(message) && message != null && message.length() > 0) {
                ((RelativeLayout.LayoutParams) loadingDialog.messageView.getLayoutParams()).leftMargin =
                        (int) loadingDialog.context.getResources()
                                .getDimension(com.solvilix.biz.common.R.dimen.margin5);
                loadingDialog.messageView.setText(message);
            }
            // Repeated calls while the dialog is visible only update the text and do not show it
            // again.
            if (!loadingDialog.isShowing()) {
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
            }
            loadingDialog.setCancelable(true);
        }
    }

    @Override
    public void addStateListener(Renderable.State state, Renderable.StateListener listener) {
        // For DESTROY, a listener added after the activity is destroyed is called at once and is
        // still stored. Other states never fire immediately. Duplicates are not filtered, so
        // adding the same listener twice gets it notified twice.
        boolean isStateChanged = false;
        if (state == Renderable.State.DESTROY) {
            isStateChanged = isDestroyed();
        }
        if (isStateChanged) {
            listener.onStateChanged(state);
        }
        if (stateListeners == null) {
            // The initial capacity of 10 is only a sizing hint; more states still fit.
            stateListeners = new SparseArrayCompat<>(10);
        }
        int stateId = state.getId();
        List<Renderable.StateListener> listeners = stateListeners.get(stateId);
        if (listeners == null) {
            listeners = new ArrayList<>();
            stateListeners.put(stateId, listeners);
        }
        listeners.add(listener);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    //  ==========  lifecycle  ==========

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Covers an action bar supplied by the theme; initToolbar does the same for a layout
        // toolbar.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // onKeyDown relies on this field being set before any volume key arrives.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before the window is torn down.
        dismissLoading();

        Renderable.State state = Renderable.State.DESTROY;
        // Only DESTROY listeners are notified, each once in insertion order; the lists are not
        // cleared afterwards.
        if (stateListeners != null) {
            List<Renderable.StateListener> listeners = stateListeners.get(state.getId());
            if (listeners != null) {
                for (Renderable.StateListener listener : listeners) {
                    listener.onStateChanged(state);
                }
            }
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Changes the music stream by one step whatever stream is active, and returns true
                // to consume the key. Keys other than volume up and volume down go to super.
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC, // 处理的音频流
                        AudioManager.ADJUST_RAISE, // 对音量做增量调整
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND // 显示音量 UI 并播放提示音
                );
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC, // 处理的音频流
                        AudioManager.ADJUST_LOWER, // 对音量做减量调整
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND // 显示音量 UI 并播放提示音
                );
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Resets the background to full opacity on every start, undoing any partial alpha left on
        // the drawable.
        if (toolbar != null && toolbar.getBackground() != null) {
            toolbar.getBackground().setAlpha(255);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish 当前页面
        if (item.getItemId() == android.R.id.home) {
            // Both branches report the item to the tracking helper; home is tracked after finish
            // is called.
            finish();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        } else {
            boolean result = super.onOptionsItemSelected(item);
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return result;
        }
    }

    //  ==========  Constructor  ==========

    public BaseActivity() {
        super();

        className = this.getClass().getName();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be inflated before initToolbar can find toolbar_base, and
        // applyToolbarColor runs after the toolbar is set up.
        super.setContentView(layoutResID);

        initToolbar();
        applyToolbarColor();
    }
}
