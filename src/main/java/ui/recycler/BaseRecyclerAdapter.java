/*
 * Holds the row list for a RecyclerView and keeps change notifications in step with each edit to
 * it. Subclasses only build holders through the inflater-taking onCreateViewHolder, and the final
 * framework override wraps that call to attach the row click listener. setItems copies the list;
 * addItems and the remove methods then edit it in place, each firing the matching range
 * notification.
 */
package ui.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of IndexHolder items. Holders are made with the adapter's inflater, and a
 * click on a row is reported to onItemClickListener with its position.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerHolder>
    implements ItemProvider {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final Context context;
    public final LayoutInflater inflater;
    public List<IndexHolder> items;
    public OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract RecyclerHolder<? extends IndexHolder, ? extends ItemProvider.Binding> onCreateViewHolder(
        LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerHolder holder = onCreateViewHolder(inflater, parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not when the holder is made, because holders
                // are reused for other rows. NO_POSITION, as during a removal, skips the callback.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public IndexHolder getItem(int position) {
        return items.get(position);
    }

    public IndexHolder getItemAt(int position) {
        return getItem(position);
    }

    public void setItems(List<? extends IndexHolder> items) {
        // The copy is an ArrayList, so later addAll, remove and subList edits work even when the
        // caller passed a fixed-size list, and the caller's own list stays unchanged.
        this.items = items == null ? null : new ArrayList<IndexHolder>(items);
        notifyDataSetChanged();
    }

    public void addItems(List<? extends IndexHolder> added) {
        if (items == null) {
            setItems(added);
            return;
        }
        // The start is the old size. For example, with 3 items and 2 added, rows 3 and 4 are
        // reported as inserted.
        int start = items.size();
        items.addAll(added);
        notifyItemRangeInserted(start, added.size());
    }

    public void updateItem(IndexHolder item) {
        if (items == null) return;
        // indexOf compares with equals, so only the first equal item is refreshed. An item not in
        // the list is ignored.
        int index = items.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    public void removeAt(int index) {
        items.remove(index);
        notifyItemRemoved(index);
    }

    public void removeRange(int start, int count) {
        items.subList(start, start + count).clear();
        notifyItemRangeRemoved(start, count);
    }
}
