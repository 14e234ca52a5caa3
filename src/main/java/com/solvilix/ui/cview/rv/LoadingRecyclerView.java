/*
 * A vertical LinearLayout that stacks a pull-to-refresh RecyclerView above a footer holding a
 * retry button, and drives a top refresh indicator, a footer spinner and the retry view from a
 * LoadingListener. registerListener starts a refresh through listener.onRefresh with topCallback,
 * and the EndlessScrollListener installed by setLayoutManager asks for pages through
 * listener.onLoadMore with loadMoreCallback. Each of the three LoadingStateMachine callbacks maps
 * its four events onto one or two setLoadingType calls, which show or hide the views. loadingFlags
 * decides whether pull-to-refresh and paging are active, and a refresh or reload in progress
 * blocks paging.
 */
package com.solvilix.ui.cview.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ui.recycler.EndlessScrollListener;
import ui.recycler.LoadingListener;
import ui.recycler.LoadingStateMachine;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import ui.recycler.RetryClickListener;
import ui.recycler.SwipeRefreshListener;

import com.solvilix.ui.cview.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LoadingRecyclerView extends LinearLayout {

    // Bits of loadingFlags
    private static final int LOADING_TOP = 1;
    /**
     * With LOADING_TOP, the default flags come to 3; a value of 1 turns paging off, and 2 turns
     * pull-to-refresh and the top indicator off.
     */
    private static final int LOADING_MORE = 2;

    // Loading states passed to setLoadingType
    private static final class LoadingQuality {
        static final int LOADING = 33;
        static final int NOMORE = 34;
        static final int LOADING_MORE = 49;
        static final int FAILURE = 53;
        static final int INITIAL = 54;
    }

    /**
     * While null, registerListener does nothing and loadNextPage never asks for a page.
     */
    public LoadingListener listener;
    public EndlessScrollListener endlessScrollListener;
    public LinearLayoutManager layoutManager;
    public float paddingTop = 0.f;
    public float paddingBottom = 0.f;
    public boolean clipToPadding = true;
    public boolean clipChildren = true;
    /**
     * The cview_loadingFlags attribute overrides this; the LOADING_TOP bit is applied to
     * swipeRefreshLayout only in the constructor.
     */
    public int loadingFlags = LOADING_TOP | LOADING_MORE;
    public ViewGroup failureContainer;
    public CircleImageView progressView;

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public View reloadView;
    public CircularProgressDrawable progressDrawable;

    /**
     * Passed to the listener by registerListener; its refreshing flag, together with
     * reloadCallback's, stops loadNextPage from starting a page.
     */
    public LoadingStateMachine topCallback = new LoadingStateMachine() {

        @Override
        public void onEmptyStopped() {
            Log.d("LoadingRecyclerView", "refresh success");
            // NOMORE clears the top indicator, then INITIAL hides the spinner and retry footer.
            setLoadingType(LoadingQuality.NOMORE);
            setLoadingType(LoadingQuality.INITIAL);
            // Back to the top and reset the paging state
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (LoadingRecyclerView.this.layoutManager != null) {
                        LoadingRecyclerView.this.layoutManager.scrollToPosition(0);
                    }
                    if (endlessScrollListener != null) {
                        endlessScrollListener.page = 0;
                        endlessScrollListener.previousTotal = 0;
                        endlessScrollListener.ready = true;
                    }
                }
            });
        }

        @Override
        public void onLoadMoreStopped() {
            // Clears the top indicator, shows the retry footer, then scrolls to the last item.
            setLoadingType(LoadingQuality.NOMORE);
            setLoadingType(LoadingQuality.FAILURE);
            scrollToLast();
        }

        @Override
        public void onRefreshStarted() {
            Log.d("LoadingRecyclerView", "refresh start");
            setLoadingType(LoadingQuality.LOADING);
        }

        @Override
        public void onRefreshStopped() {
            Log.d("LoadingRecyclerView", "refresh null");
            setLoadingType(LoadingQuality.NOMORE);
        }
    };
    /**
     * Passed to listener.onLoadMore by loadNextPage; its events only change the footer.
     */
    public LoadingStateMachine loadMoreCallback = new LoadingStateMachine() {

        @Override
        public void onEmptyStopped() {
            Log.d("LoadingRecyclerView", "load more success");
            setLoadingType(LoadingQuality.INITIAL);
        }

        @Override
        public void onLoadMoreStopped() {
            Log.d("LoadingRecyclerView", "load more failuer");
            setLoadingType(LoadingQuality.FAILURE);
            scrollToLast();
        }

        @Override
        public void onRefreshStarted() {
            Log.d("LoadingRecyclerView", "load more start");
            // LOADING_MORE shows the footer spinner and hides the retry view.
            setLoadingType(LoadingQuality.LOADING_MORE);
        }

        @Override
        public void onRefreshStopped() {
            Log.d("LoadingRecyclerView", "load more null");
            setLoadingType(LoadingQuality.INITIAL);
        }
    };
    /**
     * Its refreshing flag also stops paging; a start shows the top indicator and hides the footer
     * in that order.
     */
    public LoadingStateMachine reloadCallback = new LoadingStateMachine() {

        @Override
        public void onEmptyStopped() {
            Log.d("LoadingRecyclerView", "reload success");
            setLoadingType(LoadingQuality.NOMORE);
        }

        @Override
        public void onLoadMoreStopped() {
            Log.d("LoadingRecyclerView", "reload failure");
            setLoadingType(LoadingQuality.NOMORE);
            setLoadingType(LoadingQuality.FAILURE);
            scrollToLast();
        }

        @Override
        public void onRefreshStarted() {
            Log.d("LoadingRecyclerView", "reload start");
            setLoadingType(LoadingQuality.LOADING);
            setLoadingType(LoadingQuality.INITIAL);
        }

        @Override
        public void onRefreshStopped() {
            Log.d("LoadingRecyclerView", "reload null");
            setLoadingType(LoadingQuality.NOMORE);
            setLoadingType(LoadingQuality.INITIAL);
        }
    };

    public LoadingRecyclerView(Context context) {
        this(context, null);
    }

    public LoadingRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * With null attrs, the field initialisers and the green scheme colour stay in force.
     */
    public LoadingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        int schemeColor = getResources().getColor(R.color.cview_color_298_green_165_green);
        Drawable scrollBarDrawable = null;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.cview_LoadingRecyclerView, 0, 0);
            paddingTop = array.getDimension(R.styleable.cview_LoadingRecyclerView_cview_paddingTop, 0.f);
            paddingBottom = array.getDimension(R.styleable.cview_LoadingRecyclerView_cview_paddingBottom, 0.f);
            clipChildren = array.getBoolean(R.styleable.cview_LoadingRecyclerView_cview_clipChildren, true);
            clipToPadding = array.getBoolean(R.styleable.cview_LoadingRecyclerView_cview_clipToPadding, true);
            loadingFlags = array.getInt(R.styleable.cview_LoadingRecyclerView_cview_loadingFlags, LOADING_TOP | LOADING_MORE);
            schemeColor = array.getColor(R.styleable.cview_LoadingRecyclerView_cview_schemeColor, schemeColor);
            scrollBarDrawable = array.getDrawable(R.styleable.cview_LoadingRecyclerView_cview_scrollbarDrawable);
            array.recycle();
        }
        // Inflated without attaching, then added with weight 1, so in this vertical layout it
        // takes the height the failure footer leaves free.
        ViewGroup paddingPlaceholder = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.cview_layout_rv_refresh_container, this, false);
        swipeRefreshLayout = (SwipeRefreshLayout) paddingPlaceholder.findViewById(R.id.cview_swipe_refresh);
        swipeRefreshLayout.setFocusableInTouchMode(true);
        swipeRefreshLayout.setFocusable(true);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        addView(paddingPlaceholder, layoutParams);
        swipeRefreshLayout.setColorSchemeColors(schemeColor);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        // Pull-to-refresh is switched off when the LOADING_TOP bit is clear.
        swipeRefreshLayout.setEnabled((loadingFlags & LOADING_TOP) != 0);
        recyclerView = (RecyclerView) swipeRefreshLayout.findViewById(R.id.cview_recycler_view);
        recyclerView.setClipToPadding(clipToPadding);
        recyclerView.setClipChildren(clipChildren);
        // Padding is truncated to whole pixels, for example 12.7 becomes 12.
        recyclerView.setPadding(0, (int) paddingTop, 0, (int) paddingBottom);
        ViewGroup.LayoutParams paramsRecycler = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(paramsRecycler);
        // Also installs the endless scroll listener for paging.
        setLayoutManager(new LinearLayoutManager(getContext()));

        failureContainer = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.cview_layout_rv_loading_failure, this, false);
        reloadView = failureContainer.findViewById(R.id.loading_footer_reload);
        failureContainer.findViewById(R.id.cview_loading_footer_reload_btn).setOnClickListener(new RetryClickListener(this));

        // The retry view stays hidden until a FAILURE state.
        reloadView.setVisibility(GONE);
        // The spinner comes from the refresh container layout, not the failure footer.
        progressView = (CircleImageView) paddingPlaceholder.findViewById(R.id.cview_loading_footer_progress);
        progressDrawable = new CircularProgressDrawable(getContext());
        // ring and arrowRing are the same drawable as progressDrawable; the arrow is turned off so
        // only the spinning arc shows.
        CircularProgressDrawable ring = progressDrawable;
        ring.setBackgroundColor(0xfffafafa);
        ring.setColorSchemeColors(schemeColor);
        CircularProgressDrawable arrowRing = progressDrawable;
        if (arrowRing.getArrowEnabled()) {
            arrowRing.setArrowEnabled(false);
        }
        progressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        progressDrawable.setAlpha(255);
        progressView.setImageDrawable(progressDrawable);
        progressView.setVisibility(GONE);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The footer's bottom margin matches the list's bottom padding.
        layoutParams.bottomMargin = (int) paddingBottom;
        addView(failureContainer, layoutParams);
        // Without a scrollbar drawable attribute a transparent thumb is used, so the scrollbar
        // thumb is invisible.
        setScrollBarDrawable(scrollBarDrawable == null ? new ColorDrawable(Color.TRANSPARENT) : scrollBarDrawable);
    }

    /**
     * Reaches the RecyclerView's scroll bar drawable by reflection through View's getScrollCache
     * and the cache's scrollBar field. It returns null when the cache has not been created yet or
     * when any reflective step throws, since every Throwable is caught and logged.
     */
    private Object getScrollbar() {
        try {
            Method getScrollCache = View.class.getDeclaredMethod("getScrollCache");
            getScrollCache.setAccessible(true);
            Object scrollCache = getScrollCache.invoke(recyclerView);
            if (scrollCache == null) {
                Log.w("LoadingRecyclerView", "get cache failed");
                return null;
            }
            Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
            scrollBarField.setAccessible(true);
            return scrollBarField.get(scrollCache);
        } catch (Throwable e) {
            Log.w("LoadingRecyclerView", e);
            return null;
        }
    }

    @SuppressLint("DiscouragedPrivateApi")
    private void setScrollBarDrawableLowQ(Drawable drawable) {
        try {
            Object scrollBar = getScrollbar();
            if (scrollBar == null) {
                Log.w("LoadingRecyclerView", "get scroll bar failed");
                return;
            }
            Method setVerticalThumbDrawable = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
            setVerticalThumbDrawable.setAccessible(true);
            setVerticalThumbDrawable.invoke(scrollBar, drawable);
        } catch (Throwable e) {
            Log.w("LoadingRecyclerView", e);
        }
    }

    /**
     * Starts a refresh by handing topCallback to the listener; it does nothing without a listener.
     */
    public void registerListener() {
        if (listener != null) {
            listener.onRefresh(topCallback);
        }
    }

    private void setTopLoading(final boolean refreshing) {
        // Ignored entirely when pull-to-refresh is off, so the indicator never shows in that mode.
        if ((loadingFlags & LOADING_TOP) == 0) {
            return;
        }
        // Posted to this view's queue, so the indicator changes after the current work finishes.
        post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Does nothing without an adapter. The posted task re-reads adapter.getItemCount() when it runs and skips
     * when the value is below 1.
     */
    public void scrollToLast() {
        if (adapter == null) {
            return;
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (adapter.getItemCount() - 1 >= 0) {
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return this.layoutManager;
    }

    public RecyclerView getView() {
        return recyclerView;
    }

    /**
     * The height comes from the RecyclerView alone, raised to the minimum height if smaller, and
     * the height spec's limit is not applied: a list measured at 800 px with minimum height 0
     * gives 800. The width is the spec's size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The RecyclerView is measured again with this view's own specs, so its measured height is
        // taken from those specs.
        recyclerView.measure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthSize = resolveSize(width, widthMeasureSpec);
        int heightSize = Math.max(getMinimumHeight(), recyclerView.getMeasuredHeight());
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // A new adapter hides the spinner and retry footer.
        setLoadingType(LoadingQuality.INITIAL);
    }

    /**
     * The previous endlessScrollListener is passed to recyclerView.removeOnScrollListener before being replaced. A
     * null manager leaves endlessScrollListener null, so no paging happens.
     */
    public <T extends LinearLayoutManager> void setLayoutManager(T t) {
        this.layoutManager = t;
        recyclerView.setLayoutManager(t);
        // The old listener must be removed first, or it would keep firing along with the new one.
        if (endlessScrollListener != null) {
            recyclerView.removeOnScrollListener(endlessScrollListener);
        }
        if (t == null) {
            endlessScrollListener = null;
        } else {
            // Returns true only when the page request reaches the listener; it returns false when
            // the LOADING_MORE bit is clear, there is no listener, or a refresh or reload is in
            // progress.
            endlessScrollListener = new EndlessScrollListener(layoutManager) {
                @Override
                public boolean loadNextPage(int page) {
                    Log.d("LoadingRecyclerView", "prepare load more page: " + page);
                    if ((loadingFlags & LOADING_MORE) == 0) {
                        return false;
                    }
                    if (listener != null && !reloadCallback.refreshing && !topCallback.refreshing) {
                        Log.d("LoadingRecyclerView", "load page: " + page);
                        listener.onLoadMore(loadMoreCallback);
                        return true;
                    }
                    return false;
                }
            };
            recyclerView.addOnScrollListener(endlessScrollListener);
        }
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    /**
     * The indicator is set to the same value, so enabling also starts it spinning; loadingFlags is
     * not checked here.
     */
    public void setRefreshEnabled(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
        swipeRefreshLayout.setRefreshing(enable);
    }

    public void setScrollBarDrawable(Drawable drawable) {
        // API 29 and later have a public setter; older versions go through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            recyclerView.setVerticalScrollbarThumbDrawable(drawable);
        } else {
            setScrollBarDrawableLowQ(drawable);
        }
    }

    /**
     * LOADING and NOMORE only touch the top indicator, and FAILURE, INITIAL and LOADING_MORE only
     * touch the footer, so callers often send two states in a row. Any other value does nothing.
     */
    private void setLoadingType(int type) {
        switch (type) {
            case LoadingQuality.FAILURE:
                progressView.setVisibility(View.GONE);
                progressDrawable.stop();
                reloadView.setVisibility(View.VISIBLE);
                failureContainer.setVisibility(View.VISIBLE);
                break;
            case LoadingQuality.INITIAL:
                progressView.setVisibility(View.GONE);
                progressDrawable.stop();
                reloadView.setVisibility(View.GONE);
                failureContainer.setVisibility(View.GONE);
                break;
            case LoadingQuality.LOADING:
                setTopLoading(true);
                break;
            case LoadingQuality.LOADING_MORE:
                progressView.setVisibility(View.VISIBLE);
                reloadView.setVisibility(View.GONE);
                failureContainer.setVisibility(View.GONE);
                // Stopping first and then starting through a post restarts the animation, and the
                // start is deferred until after this visibility change.
                progressDrawable.stop();
                progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDrawable.start();
                    }
                });
                break;
            case LoadingQuality.NOMORE:
                setTopLoading(false);
        }
    }
}
