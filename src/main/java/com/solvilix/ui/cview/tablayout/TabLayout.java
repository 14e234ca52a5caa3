/*
 * A vertical LinearLayout that holds a horizontal RecyclerView of tabs and one indicator view,
 * which the adapter attaches under the selected tab. The constructors read styled attributes and
 * call configure once to build the RecyclerView, its layout manager and, if asked, an
 * ItemTouchHelper for dragging. setAdapter links a TabAdapter in both directions and restores any
 * item already flagged selected. selectItem sets the adapter's selectedPosition, rebinds every
 * item and calls selectPosition, which posts a smooth scroll and notifies listeners when the
 * position changes. When spanCount is positive, a decoration added after layout gives each tab an
 * equal share of the width, and the layout manager throws if there are more items than spanCount.
 */
package com.solvilix.ui.cview.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.ui.cview.R;

import logging.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 1、支持 RecyclerView 直接设置属性。padding，padding clip，recyclerview的缓存等
 * 2、TabAdapter，支持单种类型item
 * 3、OnTabSelectedListener，监听选中状态的变化
 * 4、指示器的背景和宽高定义，统一就放在 TabLayout 中，简化使用的方式
 * 5、支持等宽分布模式和拖拽模式
 */
public class TabLayout extends LinearLayout {

    /**
     * Current adapter; its tabLayout field points back here while attached.
     */
    public TabAdapter<?> adapter;
    public RecyclerView recyclerView;
    public View indicator;
    public TabLayoutManager layoutManager;
    /**
     * Last position passed to selectPosition, or NO_POSITION (-1); setAdapter and
     * TabAdapter.setItems reset it, so the next selection notifies listeners.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * When false, setIndicatorVisibility forces GONE whatever is requested.
     */
    public boolean indicatorVisible;
    /**
     * Indicator width in pixels; getIndicatorWidth turns zero or a negative value into 50.
     */
    public int indicatorWidth;
    /**
     * Number of equal-width tabs; zero or below (-1 by default) turns off both equal spacing and
     * the item-count check.
     */
    public int spanCount;
    public DragItemListener dragItemListener;

    /**
     * A set, so registering the same listener twice notifies it once; the order of notification is
     * unspecified.
     */
    public Set<OnTabSelectedListener> listeners = new HashSet<>();

    public interface OnTabSelectedListener {
        /**
         * @param tabLayout TabLayout
         * @param position tab item position
         * @param fromUser 是否由用户触发，例如 {@link TabAdapter.TabViewHolder} 的点击事件，反之，其他都是 false，例如：
         *                 {@link TabAdapter} 设置时的选中，或者外部用户调用 {@link TabLayout#setCurrentItem(int)} 都是 false。
         */
        void onTabSelected(@NonNull TabLayout tabLayout, int position, boolean fromUser);
    }

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);

        Drawable defaultIndicatorDrawable = new ColorDrawable(ContextCompat.getColor(context,
                R.color.cview_color_298_green_165_green));
        int defaultIndicatorWidth = (int) getResources().getDimension(R.dimen.cview_default_indicator_width);

        if (attrs == null) {
            // With no attributes: indicator visible, no equal spacing (-1), no clip padding,
            // default width and no dragging.
            configure(true, defaultIndicatorDrawable, -1, -1, defaultIndicatorWidth, false);
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cview_TabLayout, defStyleAttr, 0);

        // The hasValue checks let a missing attribute fall back to the defaults above.
        Drawable indicatorDrawable = typedArray.hasValue(R.styleable.cview_TabLayout_cview_indicator_drawable) ?
                typedArray.getDrawable(R.styleable.cview_TabLayout_cview_indicator_drawable) :
                defaultIndicatorDrawable;

        boolean indicatorVisible;
        if (typedArray.hasValue(R.styleable.cview_TabLayout_cview_indicator_visible)) {
            indicatorVisible = typedArray.getBoolean(R.styleable.cview_TabLayout_cview_indicator_visible, true);
        } else {
            indicatorVisible = true;
        }
        int spanCount = typedArray.hasValue(R.styleable.cview_TabLayout_cview_tab_count) ?
                typedArray.getInt(R.styleable.cview_TabLayout_cview_tab_count, -1) : -1;
        int paddingToClip = typedArray.hasValue(R.styleable.cview_TabLayout_cview_clip_padding) ?
                (int) typedArray.getDimension(R.styleable.cview_TabLayout_cview_clip_padding, -1) : -1;
        // Dimensions are converted to pixels and truncated toward zero by the int cast.
        int indicatorWidth = typedArray.hasValue(R.styleable.cview_TabLayout_cview_indicator_width) ?
                (int) typedArray.getDimension(R.styleable.cview_TabLayout_cview_indicator_width, -1) : defaultIndicatorWidth;
        boolean dragItemEnable = typedArray.getBoolean(R.styleable.cview_TabLayout_cview_drag_item_enable, false);

        typedArray.recycle();

        configure(indicatorVisible, indicatorDrawable, spanCount, paddingToClip,
                indicatorWidth, dragItemEnable);
    }

    public static void log(String text) {
        Logger.instance.d("TabLayout", text);
    }

    /**
     * Called once from the constructor; each call would add another RecyclerView child and replace
     * the recyclerView, indicator and layoutManager fields.
     */
    public final void configure(boolean indicatorVisible, Drawable indicatorDrawable, int spanCount, int paddingToClip,
                                int indicatorWidth, boolean dragItemEnable) {
        Context context = getContext();
        this.indicatorWidth = indicatorWidth;
        this.indicatorVisible = indicatorVisible;
        this.spanCount = spanCount;

        recyclerView = new RecyclerView(context);
        layoutManager = new TabLayoutManager(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the notifyDataSetChanged in selectItem rebinds tabs in place
        // without change animations.
        recyclerView.setItemAnimator(null);

        // -1 or 0 leaves the padding alone; a positive value pads left and right and lets tabs
        // draw into that padding while scrolling.
        if (paddingToClip > 0) {
            recyclerView.setPadding(paddingToClip, 0, paddingToClip, 0);
            recyclerView.setClipToPadding(false);
            recyclerView.setClipChildren(false);
        }

        LinearLayout.LayoutParams recyclerViewLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, 0);
        recyclerViewLp.weight = 1;
        if (indicatorVisible) {
            recyclerViewLp.topMargin = 10;
        }
        addView(recyclerView, recyclerViewLp);

        // The indicator is never added to this layout; TabItemAdapter.onBindViewHolder puts it
        // inside the selected tab's root.
        indicator = new View(context);
        indicator.setBackground(indicatorDrawable);
        if (!indicatorVisible) {
            setIndicatorVisibility(GONE);
        }

        if (dragItemEnable) {
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new TabDragCallback(this));
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }

    public void setAdapter(@NonNull TabAdapter<?> adapter) {
        // Setting the same adapter again returns early, so the selection is kept.
        if (this.adapter == adapter) {
            return;
        }

        if (this.adapter != null) {
            this.adapter.tabLayout = null;
        }

        recyclerView.setAdapter(adapter.itemAdapter);
        this.adapter = adapter;
        adapter.tabLayout = this;
        // Cleared so the loop below counts as a change and listeners hear it with fromUser false.
        selectedPosition = RecyclerView.NO_POSITION;

        // 从 Adapter 中获取选中的项目
        List items = adapter.itemAdapter.dataList;
        // Only the first item whose selected flag is true is used; selectPosition then scrolls to
        // it and notifies listeners.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (((TabAdapter.TabItem) items.get(i)).selected) {
                    selectPosition(i, false);
                    break;
                }
            }
        }

        // 如果是等宽度分布的Tab，则在 Adapter 设置完成以后，计算子View间距
        if (spanCount > 0) {
            // 先移除，再添加
            recyclerView.removeItemDecoration(equalSpaceDecoration);
            // 在 layout 完成以后再添加
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so it runs after only the next layout
                    // pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (spanCount > 0) {
                        // The decoration reads getWidth() and the children's measured widths,
                        // which are known only after layout; removing before adding keeps one
                        // instance.
                        recyclerView.removeItemDecoration(equalSpaceDecoration);
                        recyclerView.addItemDecoration(equalSpaceDecoration);
                    }
                }
            });
        }
    }

    /**
     * An out-of-range position, NO_POSITION included, is silently ignored. Otherwise every item is
     * rebound, so the indicator moves, and then selectPosition scrolls and notifies. Tab taps call
     * this with fromUser true.
     */
    public void selectItem(int position, boolean fromUser) {
        log("set current item: " + position);
        if (adapter == null) {
            return;
        }

        if (position >= 0 && position < adapter.itemAdapter.getItemCount()) {
            adapter.selectedPosition = position;
            // 刷新全部 item
            adapter.itemAdapter.notifyDataSetChanged();
            selectPosition(position, fromUser);
        }
    }

    /**
     * Selection made from code, so listeners get fromUser false.
     */
    public void setCurrentItem(int position) {
        selectItem(position, false);
    }

    public TabAdapter<?> getAdapter() {
        return adapter;
    }

    /**
     * The result comes from the items' selected flags, which are set during binding, not from
     * selectedPosition; it reflects the last bind.
     */
    public int getCurrentItem() {
        if (adapter == null) {
            return RecyclerView.NO_POSITION;
        }

        List items = adapter.itemAdapter.dataList;
        if (items == null || items.isEmpty()) {
            return RecyclerView.NO_POSITION;
        }

        for (int i = 0; i < items.size(); i++) {
            if (((TabAdapter.TabItem) items.get(i)).selected) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private void setIndicatorVisibility(int visibility) {
        if (!indicatorVisible) {
            visibility = GONE;
        }
        // Returns early when nothing changes, so there is no redundant log or set.
        if (indicator.getVisibility() == visibility) {
            return;
        }
        log("set indicator visibility: " + visibility);
        indicator.setVisibility(visibility);
    }


    /**
     * A scroll is always posted, even for the current position. Listeners fire only on change. For
     * example, going from 1 to 3 clears item 1's flag, notifies with 3 and stores 3; selecting 3
     * again only scrolls.
     */
    public final void selectPosition(int position, boolean fromUser) {
        // One task is reused; it reads position when it runs, so a pending post scrolls to the
        // latest requested position.
        if (scrollTask == null) {
            scrollTask = new ScrollToPositionTask();
        }
        scrollTask.position = position;
        recyclerView.post(scrollTask);

        if (selectedPosition != position) {
            log("position changed: " + position);
            if (adapter != null) {
                List list = adapter.itemAdapter.dataList;
                if (list != null && selectedPosition >= 0 && selectedPosition < list.size()) {
                    ((TabAdapter.TabItem) list.get(selectedPosition)).selected = false;
                }
            }

            for (OnTabSelectedListener listener : listeners) {
                listener.onTabSelected(this, position, fromUser);
            }
        }
        selectedPosition = position;
    }

    public ScrollToPositionTask scrollTask;

    public class ScrollToPositionTask implements Runnable {

        public int position;

        @Override
        public void run() {
            final int position = this.position;
            if (adapter == null) {
                log("adapter is null");
                return;
            }

            // The range is checked again when the task runs, because the item count can change
            // after posting; the exception is thrown on the main thread.
            if (position < 0 || position >= adapter.itemAdapter.getItemCount()) {
                log("position out of range");
                throw new IllegalArgumentException("position out of range");
            }

            recyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * 距离为 0 时返回 1，保证总会滚动
     */
    public class TabSmoothScroller extends LinearSmoothScroller {

        public TabSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDxToMakeVisible(View view, int snapPreference) {
            int dt = super.calculateDxToMakeVisible(view, snapPreference);
            log("calculateDxToMakeVisible: " + dt);
            // For example, a tab that is already in view yields 0 and becomes 1 px.
            return dt == 0 ? 1 : dt;
        }
    }

    public class TabLayoutManager extends LinearLayoutManager {

        public TabLayoutManager(Context context) {
            // The manager is built vertical and then switched to horizontal; canScrollVertically
            // also returns false.
            super(context, LinearLayoutManager.VERTICAL, false);
            setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            // Checked after each layout; with spanCount 4, a fifth item throws.
            if (spanCount > 0 && state.getItemCount() > spanCount) {
                throw new IllegalArgumentException("item count is more than span count");
            }
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            log("smooth scroll to position");
            // Uses TabSmoothScroller so that a zero distance still yields a 1 px scroll.
            RecyclerView.SmoothScroller smoothScroller = new TabSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Forwards to the inner RecyclerView, which configure starts with nested scrolling off, as
        // well as to this view.
        recyclerView.setNestedScrollingEnabled(enabled);
        super.setNestedScrollingEnabled(enabled);
    }

    public RecyclerView.ItemDecoration equalSpaceDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (spanCount <= 0) {
                return;
            }
            // Pads each tab out to an equal slot. For example, width 1080, spanCount 4 and a tab
            // 200 wide give 270 - 200 = 70, so 35 on each side. A tab wider than its slot gets
            // negative offsets.
            int space = (int) (Math.floor(getWidth() * 1.0 / spanCount) - view.getMeasuredWidth());
            outRect.right = outRect.left = space / 2;
        }
    };

    public void setItemViewCacheSize(int size) {
        recyclerView.setItemViewCacheSize(size);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public int getIndicatorWidth() {
        // A width of zero or below falls back to 50 px.
        return indicatorWidth <= 0 ? 50 : indicatorWidth;
    }

    public int getIndicatorHeight() {
        // The indicator height is fixed at 10 px.
        return 10;
    }

    public View getIndicator() {
        return indicator;
    }

    /**
     * Replaces the drawable that configure set.
     */
    public void setIndicatorBackground(Drawable background) {
        indicator.setBackground(background);
    }

    public DragItemListener getDragItemListener() {
        return dragItemListener;
    }

    public void setDragItemListener(DragItemListener dragItemListener) {
        this.dragItemListener = dragItemListener;
    }

    /**
     * TabDragCallback calls onDragStart when a drag begins and onDragEnd when it finishes.
     */
    public interface DragItemListener {
        void onDragStart(@NonNull TabLayout TabLayout);

        void onDragEnd(@NonNull TabLayout TabLayout);
    }
}
