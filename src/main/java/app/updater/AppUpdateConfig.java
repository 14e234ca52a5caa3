package app.updater;

/**
 * The updater's settings, set by the application at start when updates are enabled: the app
 * shown in the dialog and notification, the update server and the version to compare.
 */
public class AppUpdateConfig {

    public static AppUpdateConfig current;

    public int iconResId;
    public String appName;
    public String titlePrefix;
    public String publicKey;
    public String channel;
    public String baseUrl;
    public String versionName;
    public int versionCode;

    /** The flavour the update server is asked about: the channel this build is published in. */
    public String getAppKey() {
        return channel;
    }
}
