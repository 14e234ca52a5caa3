package resolver;

import retrofit2.HttpException;

/**
 * Sorts a request error for the callback dispatch: 3 for an HTTP 401 (business error), 4 for an
 * HTTP 427 (network error), 2 for every other throwable.
 */
public class ErrorTypeResolver {

    public int resolve(Throwable e) {
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            if (code == 401) {
                return 3;
            }
            if (code == 427) {
                return 4;
            }
        }
        return 2;
    }
}
