package ui.recycler;

/**
 * Gives the item at an adapter position. Binding marks the view binding a holder is built on.
 */
public interface ItemProvider {

    IndexHolder getItem(int position);

    interface Binding {
    }
}
