/*
 * Caches the result of compute() on the first get, under the object's lock; a null result is
 * recomputed on every call.
 */
package collections;

public abstract class Lazy<T> {
    public volatile T value = null;

    public final synchronized T get() {
        if (this.value == null) {
            this.value = compute();
        }
        return value;
    }

    public abstract T compute();
}
