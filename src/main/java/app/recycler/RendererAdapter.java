/*
 * RecyclerView adapter that maps each RenderItem's concrete class to a view type and builds
 * holders by reflection. getItemViewType assigns a type number the first time a class is seen and
 * registers the holder class named by that class's BindRenderer annotation; onCreateViewHolder
 * later looks that class up, inflates its ViewBinding and constructs the holder. The add, insert
 * and remove methods edit the inherited items list in place and send the matching range
 * notification, using setItems instead when no list exists yet. Attaching also installs a single
 * RenderItemDecoration, which is removed again on detach.
 */
package app.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ui.recycler.BaseRecyclerAdapter;
import ui.recycler.IndexHolder;
import ui.recycler.ItemProvider;
import ui.recycler.RecyclerHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.collection.SparseArrayCompat;

public final class RendererAdapter extends BaseRecyclerAdapter {
    /**
     * Maps a view type number to its holder class; only getItemViewType fills it.
     */
    public final SparseArrayCompat<Class<? extends BindingViewHolder<?, ?>>> renderers;
    /**
     * Maps an item class to its assigned view type; the map's size gives the next type number.
     */
    public final Map<Class<?>, Integer> rendererTypes;

    public RendererAdapter(Context context) {
        super(context);
        renderers = new SparseArrayCompat<>(10);
        rendererTypes = new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerHolder<? extends IndexHolder, ? extends ItemProvider.Binding> onCreateViewHolder(
        LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Types are registered lazily by getItemViewType, which RecyclerView calls before asking
        // for a holder of that type.
        Class<? extends BindingViewHolder<?, ?>> r = renderers.get(viewType, null);
        if (r == null) {
            throw new RuntimeException("type " + viewType + " not registered");
        }

        Class<?> genericSuperclass = r;
        // The holder class must directly extend a parameterized type whose first type argument is
        // the ViewBinding class; otherwise these casts fail outside the try block.
        ParameterizedType paramType =
                (ParameterizedType) genericSuperclass.getGenericSuperclass();

        Class<?> binding = (Class<?>) paramType.getActualTypeArguments()[0];

        try {
            // Calls the binding's static inflate(inflater, parent, false), the factory generated
            // for ViewBinding classes; false leaves attaching the view to RecyclerView.
            Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // The holder needs a public constructor whose single parameter is exactly that binding
            // class.
            Constructor<?> constructor = r.getConstructor(binding);
            RecyclerHolder<? extends IndexHolder, ? extends ItemProvider.Binding> holder =
                (RecyclerHolder<? extends IndexHolder, ? extends ItemProvider.Binding>) constructor.newInstance(
                    inflate.invoke(null, inflater, parent, false));
            return holder;
        } catch (Throwable e) {
            throw new RuntimeException("binding class " + binding.getName() + " not found inflate method", e);
        }
    }

    /**
     * With no list yet, a new one is installed through setItems; otherwise the item is appended
     * and only the new last slot is announced, e.g. index 3 when the list already held three
     * items.
     */
    public void addItem(RenderItem item) {
        if (items == null) {
            List<IndexHolder> items = new ArrayList<>();
            items.add(item);
            setItems(items);
            return;
        }

        items.add(item);
        final int index = items.size() - 1;
        notifyItemRangeInserted(index, 1);
    }

    public int indexOfItem(RenderItem item) {
        if (items == null) return -1;
        return items.indexOf(item);
    }

    /**
     * Valid indexes run from 0 to size inclusive, where size appends; before any list exists only
     * 0 is accepted.
     */
    public void insertItem(int index, RenderItem item) {
        if (items == null) {
            List<IndexHolder> items = new ArrayList<>();
            if (index != 0) throw new IllegalArgumentException("index out of range");
            items.add(item);
            setItems(items);
            return;
        }

        if (index < 0 || index > items.size())
            throw new IllegalArgumentException("index out of range");
        items.add(index, item);
        notifyItemRangeInserted(index, 1);
    }

    /**
     * Inserts in order starting at index, so items [a, b] at index 2 land at 2 and 3, then sends
     * one range notification covering all of them; before any list exists an index above 0 is
     * rejected and setItems is used instead.
     */
    public void insertItems(int index, List<? extends RenderItem> items) {
        List<IndexHolder> _items;
        if (this.items == null) {
            if (index > 0) throw new IllegalArgumentException("index out of range");
            _items = new ArrayList<>();
        } else {
            _items = this.items;
        }
        int position = index;
        for (RenderItem item : items) {
            _items.add(position, item);
            ++position;
        }
        if (this.items == null) {
            setItems(_items);
            return;
        }
        notifyItemRangeInserted(index, items.size());
    }

    /**
     * Delegates to the inherited removeRange over the whole list, skipping the call when the count
     * is zero.
     */
    public void clearItems() {
        final int size = getItemCount();
        if (size == 0) return;
        removeRange(0, size);
    }

    /**
     * Returns false, with no notification, when there is no list or the item is absent; otherwise
     * removes the first match found by indexOf.
     */
    public boolean removeItem(RenderItem item) {
        if (this.items == null) return false;

        int i = this.items.indexOf(item);
        if (i == -1) {
            return false;
        }

        this.items.remove(i);
        notifyItemRangeRemoved(i, 1);
        return true;
    }

    /**
     * Out-of-range indexes, including negatives, return false instead of throwing.
     */
    public boolean removeItemAt(int index) {
        if (this.items == null) return false;

        if (index < 0 || index >= this.items.size()) {
            return false;
        }

        this.items.remove(index);
        notifyItemRangeRemoved(index, 1);
        return true;
    }

    public void removeItemObject(RenderItem item) {
        // A missing list or an item not found by indexOf produces no notification.
        if (this.items == null) return;
        int index = this.items.indexOf(item);
        if (index == -1) {
            return;
        }

        // The item stays in the list: its holder is bound again to show the item's new state.
        this.notifyItemChanged(index);
    }

    /**
     * Invalid positions are ignored; the null payload asks for a full rebind of that one position.
     */
    public void notifyItemChangedAt(int position) {
        if (this.items == null) return;
        if (position < 0 || position >= this.items.size()) {
            return;
        }

        this.notifyItemRangeChanged(position, 1, null);
    }

    /**
     * Uses the id fixed when the item was constructed, so an item keeps the same id wherever it
     * moves in the list.
     */
    @Override
    public long getItemId(int position) {
        RenderItem item = (RenderItem) getItem(position);
        return item.id;
    }

    /**
     * View types are numbered per concrete item class in order of first appearance: the first
     * class seen gets 0, the next gets 1, and every later item of a seen class reuses its number.
     */
    @Override
    public int getItemViewType(int position) {
        Class<?> renderItemClass = items.get(position).getClass();
        Integer answer = rendererTypes.get(renderItemClass);
        if (answer == null) {
            answer = rendererTypes.size();
            rendererTypes.put(renderItemClass, answer);

            // Only the runtime class's own annotation is found, since BindRenderer is not marked
            // @Inherited, so each item subclass needs its own annotation.
            BindRenderer annotation = renderItemClass.getAnnotation(BindRenderer.class);
            if (annotation == null) {
                throw new RuntimeException("BindRenderer annotation not found, class: " + renderItemClass.getName());
            }

            if (annotation.value() == null) {
                throw new RuntimeException(
                        "renderer class not found, please check BindRenderer annotation, class: " + renderItemClass.getName());
            }

            renderers.put(answer, annotation.value());
        }
        return answer;
    }

    /**
     * Adds a RenderItemDecoration only if none is already present, so attaching the same view
     * again does not apply item offsets twice.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        final int c = recyclerView.getItemDecorationCount();
        for (int i = 0; i < c; i++) {
            RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(i);
            if (decoration instanceof RenderItemDecoration) {
                return;
            }
        }
        recyclerView.addItemDecoration(new RenderItemDecoration());
    }

    /**
     * BindingViewHolder.bind casts the item to its declared item type and forwards it to bindItem.
     */
    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        RenderItem item = (RenderItem) getItem(position);
        holder.bind((IndexHolder) getItem(position));
    }

    /**
     * Forwards visibility changes to BindingViewHolder's onAttach and onDetach hooks; other holder
     * types are ignored.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerHolder holder) {
        if (holder instanceof BindingViewHolder) {
            ((BindingViewHolder<?, ?>) holder).onAttach();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerHolder holder) {
        if (holder instanceof BindingViewHolder) {
            ((BindingViewHolder<?, ?>) holder).onDetach();
        }
    }

    /**
     * Removes only the first RenderItemDecoration found, matching the single one that
     * onAttachedToRecyclerView adds.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        final int c = recyclerView.getItemDecorationCount();
        for (int i = 0; i < c; i++) {
            RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(i);
            if (decoration instanceof RenderItemDecoration) {
                recyclerView.removeItemDecoration(decoration);
                return;
            }
        }
    }
}
