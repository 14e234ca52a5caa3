package com.solvilix.biz.web.handler.pdf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.regex.Pattern;

import logging.Logger;

import webhost.WebViewHost;

public class PdfListener extends WebViewListenerAdapter {

    /**
     * Anchored with ^ and matched by find(), so any URL starting with this prefix qualifies.
     */
    public static final Pattern URL_PATTERN = Pattern.compile("^sample.native.app://pdf/preview");

    public PdfListener(WebViewHost host) {
        super(host);
    }

    @Override
    public boolean canHandleUrl(String url) {
        return URL_PATTERN.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {
        if (!canHandleUrl(url)) {
            return false;
        }
        Uri u = Uri.parse(url);
        String title = u.getQueryParameter("title");
        String pdfUrl = u.getQueryParameter("url");
        // Both parameters are required: "...preview?url=x.pdf" with no title stops here, yet still
        // returns true to mark the link as handled.
        if (TextUtils.isEmpty(title)) {
            Logger.logger.e("PdfListener", "error: title is empty");
            Toast.makeText(host.getActivity(), "下载失败，请反馈", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (TextUtils.isEmpty(pdfUrl)) {
            Logger.logger.e("PdfListener", "error: url is empty");
            Toast.makeText(host.getActivity(), "下载失败，请反馈", Toast.LENGTH_SHORT).show();
            return true;
        }
        Activity activity = host.getActivity();
        String[] permissions = PdfPreviewActivity.PERMISSIONS;
        Intent intent = new Intent(activity, PdfPreviewActivity.class);
        // These extra keys must match the ones PdfPreviewActivity.onCreate reads.
        intent.putExtra("KEY_INTENT_TITLE", title);
        intent.putExtra("KEY_INTENT_URL", pdfUrl);
        host.getActivity().startActivity(intent);
        return true;
    }

}
