package applesignin;

/**
 * Sign in with Apple settings the Application hands to ShareService: the state sent with each
 * authorize request, the service id (client id) and the path, under the app's API base, of the
 * redirect url Apple posts the result to.
 */
public class AppleSignInConfig {

    public final String state;
    public final String clientId;
    public final String redirectUrl;

    public AppleSignInConfig(String state, String clientId, String redirectUrl) {
        this.state = state;
        this.clientId = clientId;
        this.redirectUrl = redirectUrl;
    }
}
