package device;

/**
 * Holds the android_id once read, so it is read from the system settings only once.
 */
public final class DeviceIdCache {

    public static String androidId;
}
