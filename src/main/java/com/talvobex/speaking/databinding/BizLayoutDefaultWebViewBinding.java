/*
 * Binds a LinearLayout-rooted layout holding an ImageView, a Toolbar, a plain View and a
 * ProgressBayWebView. inflate produces the tree, and bind searches it for each child in turn,
 * throwing on the first one that is absent.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.amplifyframework.storage.s3.R;
import com.solvilix.lib.webview.ProgressBayWebView;

import androidx.viewbinding.ViewBindings;

public final class BizLayoutDefaultWebViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView share;
    public final Toolbar toolbar;
    public final View toolbarShadow;
    public final ProgressBayWebView webView;

    private BizLayoutDefaultWebViewBinding(LinearLayout rootView, ImageView share, Toolbar toolbar, View toolbarShadow, ProgressBayWebView webView) {
        this.rootView = rootView;
        this.share = share;
        this.toolbar = toolbar;
        this.toolbarShadow = toolbarShadow;
        this.webView = webView;
    }

    public static BizLayoutDefaultWebViewBinding bind(View view) {
        // share's ID is a literal, while toolbar's comes from the imported s3 R class. The id
        // variable is updated before each search so that the exception names the child that was
        // not found.
        int id = 2131297384;
        ImageView share = (ImageView) ViewBindings.findChildViewById(view, 2131297384);
        if (share != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                id = 2131297543;
                // No cast here: toolbarShadow is kept as a plain View, so a view of any type with
                // this ID satisfies the lookup.
                View toolbarShadow = ViewBindings.findChildViewById(view, 2131297543);
                if (toolbarShadow != null) {
                    id = 2131297774;
                    // The cast throws ClassCastException if the view with this ID is not a
                    // ProgressBayWebView or a subclass of it.
                    ProgressBayWebView webView = (ProgressBayWebView) ViewBindings.findChildViewById(view, 2131297774);
                    if (webView != null) {
                        return new BizLayoutDefaultWebViewBinding((LinearLayout)view, share, toolbar, toolbarShadow, webView);
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BizLayoutDefaultWebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static BizLayoutDefaultWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        View view = inflater.inflate(2131492959, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
