/*
 * One stateless class serves four unrelated callback interfaces through two shared instances. It
 * provides a frame filter that rejects every frame and a database function that reads a long from
 * a cursor's first column. It also provides a b callback that can only turn
 * CrashConfig.secondaryFeatureEnabled on, and a parser factory that yields a single BasicParser.
 */
package setup;

import android.database.Cursor;
import android.net.Uri;

import app.db.LogStore;

import com.facebook.internal.FeatureManager;

import format.DataFormat;

import java.util.Map;

import parsing.Parser;
import parsing.ParserFactory;
import parsing.basic.BasicParser;
import tags.TagDecoder;

public final class CursorHandler implements FeatureManager.a_2, LogStore.DbFunction, ParserFactory, TagDecoder.FrameFilter {
    public static final CursorHandler instance = new CursorHandler();
    public static final CursorHandler otherInstance = new CursorHandler();

    /**
     * Returns false for any combination of its five arguments.
     */
    @Override
    public boolean matches(int i, int i2, int i3, int i4, int i5) {
        TagDecoder.FrameFilter filter = TagDecoder.DEFAULT_FILTER;
        return false;
    }

    /**
     * Advances the cursor exactly once and reads column 0 of that row as a long. An empty or
     * exhausted cursor yields 0 rather than null.
     */
    @Override
    public Object apply(Object obj) {
        Long l;
        Cursor cursor = (Cursor) obj;
        DataFormat format = LogStore.FORMAT;
        if (cursor.moveToNext()) {
            l = cursor.getLong(0);
        } else {
            l=(long) 0;
        }
        return l;
    }

    /**
     * Only a true argument writes the flag, so a later false never clears an earlier true.
     */
    @Override
    public void b(boolean z) {
        CrashConfig configInstance = CrashConfig.INSTANCE;
        if (z) {
            CrashConfig.secondaryFeatureEnabled = true;
        }
    }

    /**
     * The URI and headers are ignored. Each call builds a fresh array holding a new BasicParser.
     */
    @Override
    public Parser[] createParsers(Uri uri, Map responseHeaders) {
        return createHandlers();
    }

    public Parser[] createHandlers() {
        return new Parser[]{new BasicParser(0)};
    }
}
