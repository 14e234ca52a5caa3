package l3;

import android.view.View;

import tf.PageView;

/**
 * PageView over a plain view.
 */
public class SimplePageView implements PageView {
    public final View view;

    public SimplePageView(View view) {
        this.view = view;
    }
}
