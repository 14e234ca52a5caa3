package mediacompat;

/**
 * Process-wide slot for whatever observes the media compat check; the Application clears it at
 * startup.
 */
public class MediaCompatState {
    public static Object observer;
}
