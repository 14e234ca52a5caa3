/*
 * Handles urls coming from a rendered web component. For a url that UrlWhitelist counts as
 * external, it records an event and asks for confirmation in a dialog before opening the url. For
 * a url matching the add-whitelist command pattern, it adds that url's query parameter to the
 * whitelist. canHandle reports only the command pattern, while handle checks the external case
 * first and returns false for anything else.
 */
package web.link;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.y2_2;
import com.solvilix.lib.runtime.ui.Renderable;

import app.tracking2.Tracker;

import java.util.regex.Pattern;

import urlhandler.UrlHandler;

/** 处理网页中指定的外链 */
public class ExternalLinkHandler extends UrlHandler {

    //用于处理url 添加域名白名单
    public final Pattern addWhitelistPattern =
            Pattern.compile("^lumora.native.app://webview/add_whitelist_host");

    @Override
    public boolean canHandle(Renderable componentView, String url) {
        // find together with the ^ anchor requires the command prefix at the very start of the
        // url; any query may follow it.
        return addWhitelistPattern.matcher(url).find();
    }

    @Override
    public boolean handle(final Renderable componentView, String url) {
        UrlWhitelist whitelist = UrlWhitelist.getCurrent(componentView.getContext());
        if (whitelist.isExternalLink(url)) {
            // Without an Activity context no event or dialog is produced, but the method still
            // returns true.
            if (componentView.getContext() instanceof Activity) {
                Activity activity = (Activity) componentView.getContext();

                y2_2 editor = Tracker.current().createEvent("App_ExternalLinkPopup");
                synchronized (editor) {
                    editor.b("url", url);
                }
                editor.d();

                new AlertDialog.Builder(activity)
                        .setTitle("即将离开Lumora，访问第三方网页链接")
                        .setMessage(url)
                        .setPositiveButton("继续访问",
                                new ExternalLinkClickListener(whitelist,url,activity))
                        .show();
            }
            return true;
        }

        // Command urls use a non-http scheme, so isExternalLink returns false for them and control
        // reaches this check.
        if (addWhitelistPattern.matcher(url).find()) {
            try {
                Uri uri = Uri.parse(url);
                // The value to allow comes from the url query parameter and is stored as given; an
                // empty or absent value adds nothing.
                String host = uri.getQueryParameter("url");//字段使用的是url
                if (!TextUtils.isEmpty(host)) {
                    whitelist.add(host);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
