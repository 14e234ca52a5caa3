package mvp;

import android.app.Activity;

import com.solvilix.lib.runtime.ui.ActivityPage;
import com.solvilix.lib.runtime.ui.Renderable;

/**
 * A screen as helpers and presenters drive it. Renderable's hideLoading and registerStateListener
 * are the same acts as dismissLoading and addStateListener here, and an error is shown as a toast.
 */
public interface MvpView extends ActivityPage {

    Activity getActivity();

    void showLoading(String message);

    void dismissLoading();

    void addStateListener(Renderable.State state, Renderable.StateListener listener);

    @Override
    default void hideLoading() {
        dismissLoading();
    }

    @Override
    default void registerStateListener(Renderable.State state, Renderable.StateListener listener) {
        addStateListener(state, listener);
    }

    @Override
    default void showError(String msg) {
        showToast(msg);
    }
}
