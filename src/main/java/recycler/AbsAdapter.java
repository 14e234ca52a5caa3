/*
 * Feeds a RecyclerView from an untyped list: row count and lookups read dataList, holders come
 * from createHolder, and setData replaces the list and redraws every row.
 */
package recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a plain data list; a subclass makes its holders in createHolder and binds them.
 */
public abstract class AbsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
    }

    public static class BaseViewHolder<L extends Listener> extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final Context context;
    public List dataList;

    public AbsAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is built from the parent's context, not from the context field.
        return createHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData.
        return dataList == null ? 0 : dataList.size();
    }

    public Object getData(int position) {
        // No null or range check: call only after setData, with a position below getItemCount.
        return dataList.get(position);
    }

    public void setData(List data) {
        dataList = data;
        notifyDataSetChanged();
    }
}
