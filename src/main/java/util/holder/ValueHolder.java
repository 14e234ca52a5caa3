/*
 * Mutable value box with an optional listener that nothing here calls.
 */
package util.holder;

public class ValueHolder<T> {

    public T value;

    public Listener<T> listener;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
        this.value = value;
    }

    public interface Listener<T> {
        void onValueChanged(T value);
    }
}
