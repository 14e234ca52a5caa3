// Stand-in for the Facebook SDK's com.facebook.FacebookGraphResponseException (Facebook is not used).
package com.facebook;

public class FacebookGraphResponseException extends FacebookException {

    private final GraphResponse graphResponse;

    public FacebookGraphResponseException(GraphResponse graphResponse, String errorMessage) {
        super(errorMessage);
        this.graphResponse = graphResponse;
    }

    public GraphResponse getGraphResponse() {
        return graphResponse;
    }
}
