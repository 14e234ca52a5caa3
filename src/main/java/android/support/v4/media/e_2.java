package android.support.v4.media;

/**
 * The app's shared string building step: a builder that starts with the given text.
 */
public final class e_2 {

    private e_2() {
    }

    public static StringBuilder c(String start) {
        return new StringBuilder(start);
    }
}
