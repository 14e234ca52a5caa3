/*
 * Models for policy data; Policy compares by route alone, so hash-based sets and maps key policies
 * by route.
 */
package com.solvilix.biz.privacy.api;

import com.solvilix.base.http.Model;

import java.util.List;

/** The privacy policy service's models: a policy and the list of policies it answers with. */
public class PrivacyApi {

    public static class Policy extends Model {

        public String route;
        public String id;
        public String url;
        public int version;

        public String localFileUri;

        /**
         * Two policies with the same route are equal whatever their id, url, version or
         * localFileUri; route must be non-null, or equals throws.
         */
        @Override
        public boolean equals(Object object) {
            if (object instanceof Policy) {
                Policy policy = (Policy) object;
                return route.equals(policy.route);
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Hashes route only, matching equals.
            return route.hashCode();
        }
    }

    public static class PolicyResponse extends Model {

        public List<Policy> objects;
    }
}
