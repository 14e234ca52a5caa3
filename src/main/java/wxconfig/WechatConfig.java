package wxconfig;

/**
 * The WeChat app id, set once by the Application at start.
 */
public final class WechatConfig {

    public static String appId;

    private WechatConfig() {
    }
}
