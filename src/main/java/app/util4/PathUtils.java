package app.util4;

/**
 * File path helpers that accept both Unix ('/') and Windows ('\') separators.
 */
public class PathUtils {

    public static boolean isSeparator(char ch) {
        return ch == '/' || ch == '\\';
    }

    /**
     * Index of the last '/' or '\', or -1 when there is none or the path is null.
     */
    public static int indexOfLastSeparator(String path) {
        if (path == null) {
            return -1;
        }
        return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    }
}
