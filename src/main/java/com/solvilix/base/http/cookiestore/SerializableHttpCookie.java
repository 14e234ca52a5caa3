package com.solvilix.base.http.cookiestore;

import org.json.JSONException;
import org.json.JSONObject;

import app.cookie.CookieWrapper;
import okhttp3.Cookie;

/**
 * Turns a stored cookie into one line of text for the preferences and back. Every attribute of the
 * cookie is kept, so a decoded cookie expires and matches hosts as the original did.
 */
public class SerializableHttpCookie {

    public String encode(CookieWrapper wrapper) {
        Cookie cookie = wrapper.cookie;
        JSONObject json = new JSONObject();
        try {
            json.put("name", cookie.name());
            json.put("value", cookie.value());
            json.put("expiresAt", cookie.expiresAt());
            json.put("domain", cookie.domain());
            json.put("path", cookie.path());
            json.put("secure", cookie.secure());
            json.put("httpOnly", cookie.httpOnly());
            json.put("hostOnly", cookie.hostOnly());
            json.put("persistent", cookie.persistent());
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    /**
     * Returns null for text that is not an encoded cookie.
     */
    public CookieWrapper decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(encoded);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(json.getString("name"))
                    .value(json.getString("value"))
                    .path(json.getString("path"));
            String domain = json.getString("domain");
            if (json.optBoolean("hostOnly")) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            if (json.optBoolean("persistent")) {
                builder.expiresAt(json.getLong("expiresAt"));
            }
            if (json.optBoolean("secure")) {
                builder.secure();
            }
            if (json.optBoolean("httpOnly")) {
                builder.httpOnly();
            }
            return new CookieWrapper(builder.build());
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }
}
