/*
 * Wraps another RecyclerView adapter and adds at most one header row before its items and one
 * footer row after them, each counted only while its LinearLayout has children. Positions from the
 * wrapped adapter are shifted by the header count when mapping view types and bindings and when
 * relaying its change notifications, so the wrapped adapter keeps using its own indices. Binding
 * the footer also restarts the loading animation of the recycler view that the listener refers to.
 */
package com.solvilix.biz.common.cview.loading;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import logging.Logger;

public class LoadingHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface FooterBindListener {

    }

    /**
     * These values are checked before delegating, so the wrapped adapter must not use 0x100 or
     * 0x1000 for its own view types, or its rows would get the header or footer holder.
     */
    private static int HEADER_TYPE = 0x100;
    private static int FOOTER_TYPE = 0x1000;
    public FooterBindListener listener;
    public LinearLayout headerView;
    public LinearLayout footerView;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    public LoadingHeaderFooterAdapter(RecyclerView.Adapter wrappedAdapter, LinearLayout headerView,
        LinearLayout footerView) {
        this.wrappedAdapter = wrappedAdapter;
        this.headerView = headerView;
        this.footerView = footerView;

        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {

            @Override public void a() {
                notifyDataSetChanged();
            }

            @Override public void b(int positionStart, int itemCount) {
                // Each range callback adds the header count, so wrapped position 0 becomes 1 while
                // a header row is shown.
                k(positionStart + getHeaderCount(), itemCount);
            }

            @Override public void d(int positionStart, int itemCount) {
                l(positionStart + getHeaderCount(), itemCount);
            }

            @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                b.b();
            }

            @Override public void f(int positionStart, int itemCount) {
                m(positionStart + getHeaderCount(), itemCount);
            }
        };

        wrappedAdapter.b.registerObserver(observer);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (listener != null) {
            if (holder instanceof HeaderViewHolder) {
                // nothing to bind for the header
            }

            if (holder instanceof FooterViewHolder) {
                // The listener must be a LoadingRecyclerView.FooterBindHandler at runtime; any
                // other implementation fails this cast when a footer is bound.
                LoadingRecyclerView.FooterBindHandler handler = (LoadingRecyclerView.FooterBindHandler) listener;
                Logger.INSTANCE.d("LoadingRecyclerView", "onBindFooterViewHolder: -------onBindViewHolder---------");
                if (handler.recyclerView.loadingView.getVisibility() == View.VISIBLE) {
                    // Stopping now and posting the restart to the loading view's queue makes the
                    // animation start again after the current bind pass finishes.
                    handler.recyclerView.loadingAnimation.stop();
                    handler.recyclerView.loadingView.post(new LoadingStartRunnable(handler));
                }
            }
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
        List<Object> payloads) {
        // Only this overload hands wrapped positions to the wrapped adapter; the two-argument
        // overload above deals with the footer alone.
        onBindViewHolder(holder, position);
        if (getHeaderCount() <= position && position < getHeaderCount() + wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount(), payloads);
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_TYPE) {
            return new HeaderViewHolder(headerView);
        }
        if (viewType == FOOTER_TYPE) {
            return new FooterViewHolder(footerView);
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override public int getItemViewType(int position) {
        if (position >= 0 && position < getHeaderCount()) {
            return HEADER_TYPE;
        }

        // Example: with a header, three wrapped items and a footer, position 0 gives the header
        // type, 1 to 3 give the wrapped types of items 0 to 2, 4 gives the footer type, and any
        // other position gives 0.
        if (getHeaderCount() <= position && position < getHeaderCount() + wrappedAdapter.getItemCount()) {
            return wrappedAdapter.getItemViewType(position - getHeaderCount());
        }

        if (getHeaderCount() + wrappedAdapter.getItemCount() <= position && position < getItemCount()) {
            return FOOTER_TYPE;
        }

        return 0;
    }

    public final int getHeaderCount() {
        return headerView != null && headerView.getChildCount() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + wrappedAdapter.getItemCount() + (footerView != null && footerView.getChildCount() > 0 ?
            1 : 0);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
