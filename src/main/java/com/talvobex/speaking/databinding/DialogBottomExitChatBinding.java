/*
 * Binds a ConstraintLayout-rooted layout with seven required children: two TextViews named btnLeft
 * and btnRight, two ImageViews, a LinearLayout, tvSubtitle and tvTitle. inflate builds the tree
 * and hands it to bind, which fills each public final field once and throws if any child is
 * absent.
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

public final class DialogBottomExitChatBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView btnLeft;
    public final TextView btnRight;
    public final ImageView ivClose;
    public final ImageView ivContent;
    public final LinearLayout llBtns;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    private DialogBottomExitChatBinding(ConstraintLayout rootView, TextView btnLeft, TextView btnRight, ImageView ivClose, ImageView ivContent, LinearLayout llBtns, TextView tvSubtitle, TextView tvTitle) {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.ivClose = ivClose;
        this.ivContent = ivContent;
        this.llBtns = llBtns;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    public static DialogBottomExitChatBinding bind(View view) {
        // Lookups run from btnLeft to tvTitle, and id is reassigned just before each one. The
        // first missing child stops the chain, so its ID is the one the exception names. If
        // btnLeft and btnRight are present but ivClose is missing, the third ID is reported and
        // later children are never searched.
        int id = 2131296452;
        TextView btnLeft = (TextView) ViewBindings.findChildViewById(view, 2131296452);
        if (btnLeft != null) {
            id = 2131296459;
            TextView btnRight = (TextView) ViewBindings.findChildViewById(view, 2131296459);
            if (btnRight != null) {
                id = 2131296919;
                // The same ID is searched for ivClose in DialogBottomChatOutOfTimeBinding, where
                // the found view is likewise cast to ImageView.
                ImageView ivClose = (ImageView) ViewBindings.findChildViewById(view, 2131296919);
                if (ivClose != null) {
                    id = 2131296921;
                    ImageView ivContent = (ImageView) ViewBindings.findChildViewById(view, 2131296921);
                    if (ivContent != null) {
                        id = 2131297009;
                        LinearLayout llBtns = (LinearLayout) ViewBindings.findChildViewById(view, 2131297009);
                        if (llBtns != null) {
                            id = 2131297680;
                            TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(view, 2131297680);
                            if (tvSubtitle != null) {
                                id = 2131297702;
                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, 2131297702);
                                if (tvTitle != null) {
                                    return new DialogBottomExitChatBinding((ConstraintLayout)view, btnLeft, btnRight, ivClose, ivContent, llBtns, tvSubtitle, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached on any failed lookup. getResourceName throws Resources.NotFoundException instead
        // if the ID has no entry in the resources the view sees.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogBottomExitChatBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static DialogBottomExitChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, with parent only shaping its layout params, and is
        // attached below on request. attachToParent true with a null parent throws
        // NullPointerException at addView.
        View view = inflater.inflate(2131493101, parent, false);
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
