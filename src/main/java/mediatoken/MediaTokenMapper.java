package mediatoken;

import com.solvilix.biz.common.model.MediaTokenWrapper;

import provider.MediaTokenProvider;
import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousObservable;

/** Unwraps the /media/token reply to the permit it holds. */
public class MediaTokenMapper implements Func1 {

    public final MediaTokenProvider provider;

    public MediaTokenMapper(MediaTokenProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object call(Object wrapper) {
        return ScalarSynchronousObservable.create(((MediaTokenWrapper) wrapper).token);
    }
}
