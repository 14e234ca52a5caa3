/*
 * Ties the dialog_exam_review_save layout to typed fields: inflate builds the view tree and hands
 * its root to bind, which finds the cancel, save and share TextViews beneath the LinearLayout root
 * and stores them. bind can also be called on its own for a tree inflated elsewhere. It either
 * returns a binding whose fields are all set or throws, so callers never see a null view.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class DialogExamReviewSaveBinding implements ViewBinding {
    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView save;

    @NonNull
    public final TextView share;

    @NonNull
    private final LinearLayout rootView;

    private DialogExamReviewSaveBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
                                        @NonNull TextView save, @NonNull TextView share) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.save = save;
        this.share = share;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExamReviewSaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExamReviewSaveBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the parent's type shape the root's
        // layout params without attaching it. The attach is done below instead, and in that case
        // parent must not be null.
        View root = inflater.inflate(R.layout.dialog_exam_review_save, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExamReviewSaveBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.save;
            TextView save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = R.id.share;
            TextView share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new DialogExamReviewSaveBinding((LinearLayout) rootView, cancel, save, share);
        }
        // Only a break reaches this line, so id is the first view not found. For example, id is
        // R.id.save if cancel was found and save was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
