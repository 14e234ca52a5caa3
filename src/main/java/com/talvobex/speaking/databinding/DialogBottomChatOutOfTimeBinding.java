/*
 * Binds a ConstraintLayout-rooted layout with six required children: two ImageViews, a
 * LinearLayout and three TextViews. inflate builds the tree from the layout resource, and bind
 * fills the public final fields, which callers then read directly.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class DialogBottomChatOutOfTimeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Typed as TextView although named as a button, so callers attach click handling to a
     * TextView.
     */
    public final TextView btnAddTime;
    public final ImageView ivClose;
    public final ImageView ivContent;
    public final LinearLayout llBtns;
    public final TextView tvContent;
    public final TextView tvTitle;

    private DialogBottomChatOutOfTimeBinding(ConstraintLayout rootView, TextView btnAddTime, ImageView ivClose, ImageView ivContent, LinearLayout llBtns, TextView tvContent, TextView tvTitle) {
        this.rootView = rootView;
        this.btnAddTime = btnAddTime;
        this.ivClose = ivClose;
        this.ivContent = ivContent;
        this.llBtns = llBtns;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    public static DialogBottomChatOutOfTimeBinding bind(View view) {
        // Each step sets id before searching, so a failed search leaves its ID for the exception.
        // With six nested checks, a layout lacking llBtns fails at the fourth and reports llBtns'
        // resource name.
        int id = 2131296447;
        TextView btnAddTime = (TextView) ViewBindings.findChildViewById(view, 2131296447);
        if (btnAddTime != null) {
            id = 2131296919;
            // ivClose, ivContent, llBtns and tvTitle are searched with the same IDs as the
            // like-named fields in DialogBottomExitChatBinding, and cast to the same types.
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, 2131296919);
            if (ivClose != null) {
                id = 2131296921;
                ImageView ivContent = (ImageView) ViewBindings.findChildViewById(view, 2131296921);
                if (ivContent != null) {
                    id = 2131297009;
                    LinearLayout llBtns = (LinearLayout) ViewBindings.findChildViewById(view, 2131297009);
                    if (llBtns != null) {
                        id = 2131297611;
                        TextView tvContent = (TextView) ViewBindings.findChildViewById(view, 2131297611);
                        if (tvContent != null) {
                            id = 2131297702;
                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, 2131297702);
                            if (tvTitle != null) {
                                // The root cast comes after all child lookups, so a wrong root
                                // type throws ClassCastException only once every child has been
                                // found.
                                return new DialogBottomChatOutOfTimeBinding((ConstraintLayout)view, btnAddTime, ivClose, ivContent, llBtns, tvContent, tvTitle);
                            }
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogBottomChatOutOfTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static DialogBottomChatOutOfTimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. Attachment happens below, and a null parent with
        // attachToParent true throws there.
        View view = inflater.inflate(2131493100, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
