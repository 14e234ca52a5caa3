package global;

import net.melsatia.ApiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks that see every API result after the request's own callbacks; the dispatchers walk
 * the list from the last added to the first.
 */
public class GlobalCallbacks {

    public static final List<ApiCallback> callbacks = new ArrayList<>();
}
