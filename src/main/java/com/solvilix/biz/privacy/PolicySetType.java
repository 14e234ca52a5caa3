/*
 * Type token that captures the generic Set of Policy type, so Gson can decode stored JSON into
 * that set.
 */
package com.solvilix.biz.privacy;

import com.google.gson.reflect.TypeToken;
import com.solvilix.biz.privacy.api.PrivacyApi;

import java.util.Set;

public class PolicySetType extends TypeToken<Set<PrivacyApi.Policy>> {
    public PolicySetType(PolicyStorage storage) {
    }
}
