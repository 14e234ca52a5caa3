/*
 * Turns a list of TabItem data into RecyclerView item views for a TabLayout. The inner
 * TabItemAdapter wraps each view made by createView in a TabRootLayout and fills it through
 * bindView. It also moves the layout's one shared indicator view under whichever tab is bound as
 * selected. A tap on a holder calls tabLayout.selectItem with fromUser true. That method writes
 * selectedPosition, which every later bind reads to set each item's selected flag. Both binding
 * and clicks dereference tabLayout, which TabLayout.setAdapter assigns.
 */
package com.solvilix.ui.cview.tablayout;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import recycler.AbsAdapter;

import java.util.List;

/**
 * Tab 的数据适配器，所有 tab 使用同一种 item 类型，
 * 每个 item 的 view 由 {@link #createView(LayoutInflater, ViewGroup)} 创建，
 * 由 {@link #bindView(View, TabItem)} 绑定数据。
 */
public abstract class TabAdapter<D extends TabAdapter.TabItem> {

    /**
     * Owning layout, assigned and cleared by TabLayout.setAdapter; null until the adapter is
     * attached.
     */
    public TabLayout tabLayout;
    /**
     * Position bound as selected; NO_POSITION (-1) matches no item, so every tab binds unselected
     * until TabLayout.selectItem sets it.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public TabAdapter<D>.TabItemAdapter itemAdapter;

    public TabAdapter(Context context) {
        itemAdapter = new TabItemAdapter(context);
    }

    /**
     * The selected flag is overwritten on each bind to match selectedPosition, and
     * TabLayout.setAdapter scans it to find an initial selection.
     */
    public static class TabItem {
        public boolean selected = false;
        public CharSequence title;

        public TabItem(CharSequence title) {
            this.title = title;
        }
    }

    /**
     * The returned view is added to parent only if parent is still empty, so an implementation may
     * either return the view or attach it itself.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup parent);

    public abstract void bindView(View view, D item);

    public class TabViewHolder extends AbsAdapter.BaseViewHolder<AbsAdapter.Listener> {

        public TabViewHolder(View itemView) {
            super(itemView);
            // The position is read at click time, so it reflects moves made by dragging; a holder
            // with no adapter position ignores the tap.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    tabLayout.selectItem(position, true);
                }
            });
        }
    }

    public class TabItemAdapter extends AbsAdapter {

        public TabItemAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public AbsAdapter.BaseViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
            // ⚠️不要去修改，下面的代码
            LinearLayout viewGroup = new TabRootLayout(context);
            // The content view must be child 0 of the vertical root, because onBindViewHolder
            // passes child 0 to bindView and appends the indicator after it, below the content.
            View view = createView(inflater, viewGroup);
            if (viewGroup.getChildCount() == 0) {
                viewGroup.addView(view);
            }
            return new TabViewHolder(viewGroup);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            TabViewHolder holder = (TabViewHolder) viewHolder;
            D data = (D) getData(position);

            // Recomputed on every bind, so a recycled view never keeps a stale selection; only the
            // item at selectedPosition gets true.
            data.selected = (position == selectedPosition);
            LinearLayout viewGroup = (TabRootLayout) holder.itemView;
            bindView(viewGroup.getChildAt(0), data);
            if (data.selected) {
                View indicator = tabLayout.getIndicator();
                int indicatorViewWidth = tabLayout.getIndicatorWidth();
                int indicatorViewHeight = tabLayout.getIndicatorHeight();
                // There is one indicator view, and a view can have only one parent, so it must
                // leave the previous tab before addView here, or addView throws
                // IllegalStateException.
                ViewGroup indicatorParent = (ViewGroup) indicator.getParent();
                if (indicatorParent == viewGroup) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
                    // Layout params are reset only when the size changed, avoiding a needless
                    // layout request; for example, indicatorWidth 0 gives width 50 and height 10.
                    if (lp.width != indicatorViewWidth || lp.height != indicatorViewHeight) {
                        lp.width = indicatorViewWidth;
                        lp.height = indicatorViewHeight;
                        indicator.setLayoutParams(lp);
                    }
                } else {
                    if (indicatorParent != null) {
                        indicatorParent.removeView(indicator);
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            indicatorViewWidth, indicatorViewHeight);
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    viewGroup.addView(indicator, lp);
                }
            } else {
                View indicator = tabLayout.getIndicator();
                // A recycled root that was selected earlier may still hold the indicator; it is
                // dropped so only the selected tab shows it.
                if (indicator.getParent() == viewGroup) {
                    viewGroup.removeView(indicator);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public D getItem(int position) {
        return (D) itemAdapter.getData(position);
    }

    /**
     * Resetting the layout's selectedPosition to NO_POSITION makes the next selectPosition count
     * as a change and notify listeners; adapter.selectedPosition is not touched here.
     */
    public void setItems(List<D> items) {
        if (tabLayout != null) {
            tabLayout.selectedPosition = RecyclerView.NO_POSITION;
        }
        itemAdapter.setData(items);
    }
}
