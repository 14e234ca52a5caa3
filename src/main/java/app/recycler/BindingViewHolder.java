package app.recycler;

import androidx.viewbinding.ViewBinding;

import ui.recycler.IndexHolder;
import ui.recycler.RecyclerHolder;

/**
 * Subclasses must extend this class directly with a concrete binding type, because RendererAdapter
 * reads V from the first type argument.
 */
public abstract class BindingViewHolder<V extends ViewBinding, D extends RenderItem>
    extends RecyclerHolder {
    public final V binding;

    public BindingViewHolder(V binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(IndexHolder item) {
        // Unchecked cast. A mismatched item fails with ClassCastException inside the subclass's
        // bindItem.
        bindItem((D) item);
    }

    public abstract void bindItem(D item);

    /**
     * Called by RendererAdapter when the holder's view is attached to the window.
     */
    public void onViewAttached() {
    }

    /**
     * Called by RendererAdapter when the holder's view is detached from the window.
     */
    public void onViewDetached() {
    }
}
