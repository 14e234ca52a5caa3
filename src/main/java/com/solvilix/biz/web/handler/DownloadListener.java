/*
 * Offers a download confirmation dialog each time the host reports a page commit. It never claims
 * URL routing itself. The confirm button gets a DownloadUrlClickListener built from this listener
 * and the committed URL, and the cancel button gets a CancelClickListener.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import webhost.WebViewHost;

public class DownloadListener extends WebViewListenerAdapter {

    /**
     * Captured once from the host in the constructor and used as the context for every dialog.
     */
    public Activity activity;

    public DownloadListener(WebViewHost host) {
        super(host);
        activity = host.getActivity();
    }

    @Override
    public boolean canHandleUrl(String url) {
        // Returning false leaves every URL to other listeners, so this class acts only through
        // onPageCommitted.
        return false;
    }

    @Override
    public void onPageCommitted(String url) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle("是否下载该文件");
        DownloadUrlClickListener okEvent = new DownloadUrlClickListener(this, url);
        alertDialogBuilder.setPositiveButton("下载", okEvent);
        CancelClickListener cancelEvent = new CancelClickListener(this);
        alertDialogBuilder.setNegativeButton("取消", cancelEvent);
        alertDialogBuilder.show();
    }
}
