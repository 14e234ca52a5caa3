package channel;

/**
 * The sign-in channel chosen on the login screen (3 is Google). SplashActivity stores it as
 * "account.login.channel" once sign-in succeeds, and logout reads it back from there.
 */
public class ChannelConfig {

    public static int code;
}
