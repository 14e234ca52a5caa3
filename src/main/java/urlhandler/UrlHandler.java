package urlhandler;

import com.solvilix.lib.runtime.ui.Renderable;

/**
 * One kind of link that WebUrlRouter can open in the app. Handlers are asked in turn; the first
 * that handles a link ends the search.
 */
public abstract class UrlHandler {

    /** Whether this handler would take the link, without acting on it. */
    public abstract boolean canHandle(Renderable renderable, String url);

    /** Opens the link; false when it is not this handler's kind. */
    public abstract boolean handle(Renderable renderable, String url);
}
