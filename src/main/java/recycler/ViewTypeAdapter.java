package recycler;

import android.content.Context;

import ui.recycler.BaseRecyclerAdapter;
import ui.recycler.RecyclerHolder;

/**
 * Adapter whose view type is each item's IndexHolder value; every holder binds the item at its
 * position.
 */
public abstract class ViewTypeAdapter extends BaseRecyclerAdapter {

    public ViewTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        holder.bind(getItem(position));
    }
}
