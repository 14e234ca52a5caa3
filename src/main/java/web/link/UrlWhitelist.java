/*
 * Decides whether a url points outside the app's allowed hosts, using one process-wide instance
 * built from the first context passed in. It merges three host lists: a built-in one, a remote one
 * read as JSON from preferences at construction, and hosts added at runtime through add.
 * isExternalLink applies only inside the listed package names and only to http or https urls.
 * Every entry is compared by isHttpHostMatchPattern through host-suffix and path-prefix matching.
 */
package web.link;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvilix.biz.web.handler.link.ExternalLinkWhiteList;

import app.util4.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class UrlWhitelist {

    public static UrlWhitelist instance;

    /**
     * Synchronized so that concurrent first calls build a single instance; later calls ignore
     * their context argument.
     */
    public static synchronized UrlWhitelist getCurrent(Context context) {
        if (instance == null) {
            instance = new UrlWhitelist(context);
        }
        return instance;
    }

    public Context appContext;
    public final List<String> hostWhitelist = new ArrayList<>();
    public final List<String> remoteWhitelist = new ArrayList<>();
    public final Set<String> addedHosts = new HashSet<>();
    public List<String> whitelistedPackages = new ArrayList<>();

    public UrlWhitelist(Context context) {

        appContext = context.getApplicationContext();

        // init whitelist
        hostWhitelist.add("lumora.example");
        hostWhitelist.add("lumora-cdn.example");
        hostWhitelist.add("codaro.example");
        hostWhitelist.add("velaro.example");
        hostWhitelist.add("support.qq.com");
        hostWhitelist.add("openapi.alipay.com");
        hostWhitelist.add("qestra.example");

        // init apps

        //sentence
        whitelistedPackages.add("com.solvilix.sentence");

        //news
        whitelistedPackages.add("com.solvilix.news");

        //listen
        whitelistedPackages.add("com.solvilix.listen");

        //speak
        whitelistedPackages.add("com.solvilix.speak");

        //codetime
        whitelistedPackages.add("com.codetime");

        //school
        whitelistedPackages.add("com.solvilix.school");

        //kaoyan
        whitelistedPackages.add("com.solvilix.kaoyan");

        // The remote list is read only here, so entries saved to preferences afterwards do not
        // reach this instance.
        String json = PreferenceUtils.getString(appContext, "external_link_white_list", "");
        ExternalLinkWhiteList whiteList = null;
        if (!TextUtils.isEmpty(json)) {
            // Unparsable JSON is printed and ignored, which leaves remoteWhitelist empty.
            try {
                Gson gson = new Gson();
                whiteList = gson.fromJson(json, ExternalLinkWhiteList.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (whiteList != null) {
            remoteWhitelist.addAll(whiteList.objects);
        }
    }

    /** True for an http(s) link, in a listed app, that matches none of the whitelists. */
    public boolean isExternalLink(String url) {
        if (url == null) {
            return false;
        }
        String packageName = appContext.getPackageName();
        // Outside the listed packages, no url is reported as external.
        if (!whitelistedPackages.contains(packageName)) {
            return false;
        }

        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Only http and https are checked; every other scheme falls through to false at the
            // end.
            if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                String host = uri.getHost();
                if (TextUtils.isEmpty(host)) {
                    return false;
                }
                // The first matching entry in any list ends the search, and only a url that
                // matches none of them reaches true.
                for (String one : hostWhitelist) {
                    if (isHttpHostMatchPattern(url, one)) {
                        return false;
                    }
                }
                for (String one : remoteWhitelist) {
                    if (isHttpHostMatchPattern(url, one)) {
                        return false;
                    }
                }
                for (String one : addedHosts) {
                    if (isHttpHostMatchPattern(url, one)) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public final boolean isHttpHostMatchPattern(String target, String pattern) {
        if (pattern == null) {
            return false;
        }
        try {
            Uri targetUri = Uri.parse(target);
            String targetHost = targetUri.getHost();
            if (TextUtils.isEmpty(targetHost)) {
                return false;
            }
            String targetPath = targetUri.getPath() != null ? targetUri.getPath() : "";

            Uri patternUri = Uri.parse(pattern);
            String patternHost = patternUri.getHost();
            String patternPath = patternUri.getPath() != null ? patternUri.getPath() : "";
            // A pattern without a scheme parses with no host, so the text up to its first slash
            // becomes the host and the rest becomes the path; a bare example.com gives host
            // example.com and an empty path.
            if (patternHost == null) {
                int slash = patternPath.indexOf('/');
                patternHost = slash >= 0 ? patternPath.substring(0, slash) : patternPath;
                patternPath = slash >= 0 ? patternPath.substring(slash) : "";
            }
            if (TextUtils.isEmpty(patternHost)) {
                return false;
            }

            // Hosts are compared case-insensitively under Locale.ROOT, so locale-specific case
            // rules cannot change the result; paths stay case-sensitive.
            String lowerTargetHost = targetHost.toLowerCase(Locale.ROOT);
            String lowerPatternHost = patternHost.toLowerCase(Locale.ROOT);
            boolean hostMatches = lowerTargetHost.equals(lowerPatternHost)
                    || lowerTargetHost.endsWith("." + lowerPatternHost);

            // An empty pattern path matches every target path on a matching host.
            return hostMatches && targetPath.startsWith(patternPath);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Added entries go through the same matching, so either a bare host or a host with a path
     * works; the set drops duplicates.
     */
    public void add(String urlForHost) {
            addedHosts.add(urlForHost);
    }
}
