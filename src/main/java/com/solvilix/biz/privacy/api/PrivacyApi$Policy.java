package com.solvilix.biz.privacy.api;

import com.solvilix.base.http.Model;

/**
 * Equality and hash code use only route, so two policies with the same route but different id, url
 * or version count as the same.
 */
public class PrivacyApi$Policy extends Model {

    public String route;
    public String id;
    public String url;
    public int version;

    public String localFileUri;

    @Override
    public boolean equals(Object object) {
        if (object instanceof PrivacyApi$Policy) {
            PrivacyApi$Policy policy = (PrivacyApi$Policy) object;
            return route.equals(policy.route);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return route.hashCode();
    }
}
