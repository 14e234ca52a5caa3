package web.api;

/**
 * The items a page adds to the text selection menu of its web view.
 */
public interface ContextMenuController {

    /** Told which added item the user picked. */
    interface MenuCallback {
        void onMenuSelected(String title);
    }
}
