/*
 * Binds a LinearLayout-rooted layout with an ImageView, a nested LinearLayout and a TextView.
 * inflate builds the tree, and bind searches it for the three children, throwing at the first one
 * that is missing.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class DialogCenterLoadingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivImage;
    /**
     * toast is a LinearLayout found under the root and is a different view from rootView, which is
     * also a LinearLayout.
     */
    public final LinearLayout toast;
    public final TextView tvMsg;

    private DialogCenterLoadingBinding(LinearLayout rootView, ImageView ivImage, LinearLayout toast, TextView tvMsg) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.toast = toast;
        this.tvMsg = tvMsg;
    }

    public static DialogCenterLoadingBinding bind(View view) {
        // The three lookups run in the order ivImage, toast, tvMsg, with id updated before each.
        // If ivImage is found and toast is not, the exception names toast's resource and tvMsg is
        // never searched.
        int id = 2131296911;
        ImageView ivImage = (ImageView) ViewBindings.findChildViewById(view, 2131296911);
        if (ivImage != null) {
            id = 2131297537;
            LinearLayout toast = (LinearLayout) ViewBindings.findChildViewById(view, 2131297537);
            if (toast != null) {
                id = 2131297581;
                TextView tvMsg = (TextView) ViewBindings.findChildViewById(view, 2131297581);
                if (tvMsg != null) {
                    return new DialogCenterLoadingBinding((LinearLayout)view, ivImage, toast, tvMsg);
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogCenterLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static DialogCenterLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the view is returned unattached. With true it is added to
        // parent, which then must not be null.
        View view = inflater.inflate(2131493103, parent, false);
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
