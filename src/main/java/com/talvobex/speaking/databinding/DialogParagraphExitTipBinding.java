/*
 * Binds the dialog_paragraph_exit_tip layout: a BorderLayout blHold, an ImageView ivClose and a
 * TextView tvLeave, found under a LinearLayout root. inflate builds the tree and passes its root
 * to bind. bind either returns a binding with all three set or throws, naming the first id not
 * found. Because blHold is typed as the library BorderLayout class, the view with that id must be
 * that class or a subclass.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;
import com.solvilix.biz.wg.base.uicomponents.border.BorderLayout;

import androidx.viewbinding.ViewBindings;

public final class DialogParagraphExitTipBinding implements ViewBinding {
    @NonNull
    public final BorderLayout blHold;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvLeave;

    @NonNull
    private final LinearLayout rootView;

    private DialogParagraphExitTipBinding(@NonNull LinearLayout rootView,
                                          @NonNull BorderLayout blHold, @NonNull ImageView ivClose, @NonNull TextView tvLeave) {
        this.rootView = rootView;
        this.blHold = blHold;
        this.ivClose = ivClose;
        this.tvLeave = tvLeave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogParagraphExitTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogParagraphExitTipBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach forced to false lets the parent supply the root's layout
        // params. Attaching is done below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_paragraph_exit_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogParagraphExitTipBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.bl_hold;
            // The generic lookup casts to BorderLayout at this assignment. A view of another class
            // under bl_hold therefore fails with ClassCastException rather than the missing-view
            // message.
            BorderLayout blHold = ViewBindings.findChildViewById(rootView, id);
            if (blHold == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_leave;
            TextView tvLeave = ViewBindings.findChildViewById(rootView, id);
            if (tvLeave == null) {
                break missingId;
            }

            // Only reached once all three children were found. The cast needs a LinearLayout root.
            return new DialogParagraphExitTipBinding((LinearLayout) rootView, blHold, ivClose,
                    tvLeave);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
