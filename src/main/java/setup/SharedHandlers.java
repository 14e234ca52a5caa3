/*
 * Five shared instances implement several callback interfaces with minimal behaviour. They act as
 * a parser factory yielding one ListParser and as a Session callback with an empty body. They also
 * act as an item consumer that calls b() on each item, and as a finished-event hook that only
 * casts its argument.
 */
package setup;

import android.net.Uri;

import events.EventFlags;
import events.ItemConsumer;
import events.ListenerList;

import io.sentry.Session;
import io.sentry.j1_2;

import java.util.Collections;
import java.util.Map;

import parsing.Parser;
import parsing.ParserFactory;
import parsing.listed.ListParser;
import player.PlaybackListener;

public final class SharedHandlers implements CrashConfig.Callback, ListenerList.FinishedEvent, ItemConsumer, ParserFactory, j1_2.a_2 {
    public static final SharedHandlers sessionInstance = new SharedHandlers();
    public static final SharedHandlers drmInstance = new SharedHandlers();
    public static final SharedHandlers uriInstance = new SharedHandlers();
    public static final SharedHandlers emptyInstance = new SharedHandlers();
    public static final SharedHandlers fallbackInstance = new SharedHandlers();

    @Override
    public Parser[] createParsers(Uri uri, Map responseHeaders) {
        return createHandlers();
    }

    /**
     * Passes null for both middle arguments and an immutable empty list. A new parser is built on
     * every call.
     */
    public Parser[] createHandlers() {
        return new Parser[]{new ListParser(
                0, null, null, Collections.emptyList())};
    }

    /**
     * Receives sessions but performs no action.
     */
    @Override
    public void a(Session session) {
    }

    /**
     * Each item must be a com.google.android.exoplayer2.drm.b_2.a_2, or the cast throws
     * ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        ((com.google.android.exoplayer2.drm.b_2.a_2) obj).b();
    }

    /**
     * The argument must be a PlaybackListener, or the cast throws ClassCastException. Nothing else
     * is done with it.
     */
    @Override
    public void onFinished(Object obj, EventFlags flags) {
        PlaybackListener listener = (PlaybackListener) obj;
    }
}
