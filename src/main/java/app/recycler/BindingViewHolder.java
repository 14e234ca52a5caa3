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
     * The holder's view came back on screen; a holder that let go of listeners takes them again.
     */
    public void onAttach() {
    }

    /**
     * The holder's view left the screen.
     */
    public void onDetach() {
    }
}
