/*
 * Loads the policy set once, at construction. The bundled defaults are used when the external
 * files check returns null or no JSON is saved; otherwise the saved JSON is decoded with Gson.
 * defaultPolicies builds the two bundled entries, which are also the fallbacks used in
 * NativePrivacyActivity.
 */
package com.solvilix.biz.privacy;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.solvilix.biz.privacy.api.PrivacyApi;

import app.util4.PreferenceUtils;

import java.util.Set;

public class PolicyStorage {
    public Set<PrivacyApi.Policy> policies;
    public Context context;

    public PolicyStorage(Context context) {
        // The application context is kept so the storage can outlive any activity that creates it;
        // onClick also uses it to build FileProvider uris.
        this.context = context.getApplicationContext();
        policies = new android.util.ArraySet<>(0);
        // handle null pointer of getExternalFilesDir
        if (com.alibaba.sdk.android.oss.common.utils.a_2.f.getExternalFilesDir("SolvilixV2") == null) {
            // assign default value!
            policies.addAll(defaultPolicies());
        } else {
            // An empty default marks the case where nothing was ever saved under this key.
            String policiesGson = PreferenceUtils.getString(this.context, "key_policies_v2", "");
            if (policiesGson.equals("")) {
                // assign default value
                policies.addAll(defaultPolicies());
            } else {
                // With lower-case-underscore naming, the field localFileUri maps to the JSON key
                // "local_file_uri" and route maps to "route".
                Set<PrivacyApi.Policy> p =
                        new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                                .create().fromJson(policiesGson, new PolicySetType(this).getType());
                policies.addAll(p);
            }
        }
    }

    public final Set<PrivacyApi.Policy> defaultPolicies() {
        Set<PrivacyApi.Policy> defaultPolicies = new android.util.ArraySet<>(0);
        PrivacyApi.Policy privacyPolicy = new PrivacyApi.Policy();
        privacyPolicy.route = "solvilix.native.app://policy/privacy";
        privacyPolicy.url = "https://files.example/policy/privacy_policy.html";
        privacyPolicy.localFileUri = "file:///android_asset/content/privacy_policy.html";
        privacyPolicy.version = 2 * 13;
        PrivacyApi.Policy kidPrivacyPolicy = new PrivacyApi.Policy();
        kidPrivacyPolicy.route = "solvilix.native.app://policy/privacy_kid";
        kidPrivacyPolicy.url = "https://files.example/policy/children_privacy_policy.html";
        kidPrivacyPolicy.localFileUri = "file:///android_asset/content/children_privacy_policy.html";
        kidPrivacyPolicy.version = 5;
        defaultPolicies.add(privacyPolicy);
        defaultPolicies.add(kidPrivacyPolicy);
        return defaultPolicies;
    }

}
