package anchor;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The last anchor each registered page reported, keyed by its activity. Keys are weak, so a
 * closed page is not kept alive.
 */
public final class AnchorStore {

    private static final AnchorStore INSTANCE = new AnchorStore();

    public final Map<Activity, String> anchors = new WeakHashMap<>();

    public static AnchorStore getInstance() {
        return INSTANCE;
    }
}
