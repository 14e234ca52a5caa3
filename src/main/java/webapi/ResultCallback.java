package webapi;

/**
 * Receives one value from the web view, such as a script's result or the files a user picked.
 */
public interface ResultCallback<T> {
    void onReceiveValue(T value);
}
