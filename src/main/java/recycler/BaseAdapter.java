/*
 * Builds rows through the subclass's inflater-taking onCreateViewHolder and wires each row's tap
 * once, at creation; count and lookups read items, which updateItems swaps before redrawing all
 * rows.
 */
package recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapter over a list of items whose holders a subclass makes with the adapter's inflater. A tap
 * on a row is passed to listener with the row's position.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final Context context;
    public List<?> items;
    public Function1<Integer, Unit> listener;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike AbsAdapter, the inflater comes from the adapter's context field rather than the
        // parent's.
        final BaseViewHolder holder = onCreateViewHolder(LayoutInflater.from(context), parent, viewType);
        // The click listener is set once per holder and reads the position only at tap time, so a
        // recycled holder reports its current row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Taps are dropped when no listener is set or the holder maps to no row, which
                // getAdapterPosition reports as NO_POSITION.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.invoke(position);
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        // No check: position must be below getItemCount.
        return items.get(position);
    }

    public void updateItems(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
