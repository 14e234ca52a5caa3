/*
 * One shared instance serves three interfaces. It is a parser factory yielding a single
 * TimedParser, a database function that converts a lock-acquisition failure into a
 * SynchronizationException, and a b callback that can set CrashConfig.primaryFeatureEnabled.
 */
package setup;

import android.net.Uri;

import app.db.LogStore;

import com.facebook.internal.FeatureManager;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import format.DataFormat;

import java.util.Map;

import parsing.Parser;
import parsing.ParserFactory;
import parsing.timed.TimedParser;

final public class LockHandler implements FeatureManager.a_2, LogStore.DbFunction, ParserFactory {
    public static final LockHandler instance=new LockHandler();

    /**
     * The URI and headers are ignored. Every call returns a new array with a new parser.
     */
    @Override
    public Parser[] createParsers(Uri uri, Map responseHeaders) {
        return createHandlers();
    }

    public Parser[] createHandlers(){
        return new Parser[]{new TimedParser(0, -9223372036854775807L)};
    }

    /**
     * Always throws, carrying the given Throwable as the cause, so callers never receive a return
     * value.
     */
    @Override
    public Object apply(Object obj) {
        Throwable throwable=(Throwable) obj;
        DataFormat store = LogStore.FORMAT;
        throw new SynchronizationException("Timed out while trying to acquire the lock.", throwable);
    }

    /**
     * A false argument leaves the flag as it was, so once set it is never cleared here.
     */
    @Override
    public void b(boolean z){
        CrashConfig configInstance = CrashConfig.INSTANCE;
        if(z){
            CrashConfig.primaryFeatureEnabled=true;
        }
    }

}
