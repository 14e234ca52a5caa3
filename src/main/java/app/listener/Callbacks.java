/*
 * An empty Callbacks interface that nests an empty Callback interface.
 */
package app.listener;

public interface Callbacks {

    interface Callback {
    }

}
