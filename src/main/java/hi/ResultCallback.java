package hi;

/**
 * A request for a result of type T (such as a lesson's cover bitmap), bound to whoever asked.
 */
public interface ResultCallback<T> {
}
