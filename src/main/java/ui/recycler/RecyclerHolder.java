package ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder that draws one item of a BaseRecyclerAdapter.
 */
public abstract class RecyclerHolder<T extends IndexHolder, B extends ItemProvider.Binding>
    extends RecyclerView.ViewHolder {

    public RecyclerHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
