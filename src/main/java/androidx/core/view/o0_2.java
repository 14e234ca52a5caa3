package androidx.core.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvobex.speaking.biz.home.fragement.LearningFragment;

/**
 * The learning tab's pull-to-refresh: pulling reloads the tab's web page.
 */
public final class o0_2 implements SwipeRefreshLayout.OnRefreshListener {
    public final LearningFragment fragment;

    public o0_2(LearningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshWebView();
    }
}
