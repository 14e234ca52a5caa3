/*
 * Wraps the item_exam_review_rhs_text_message layout: a FrameLayout root with a LinearLayout and a
 * TextView child. The inflate overloads build the view tree and hand it to bind, which finds both
 * children and builds the object, or throws naming the first id it could not find.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemExamReviewRhsTextMessageBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LinearLayout realContainer;

    public final TextView tvContent;

    private ItemExamReviewRhsTextMessageBinding(FrameLayout rootView,
            LinearLayout realContainer,
            TextView tvContent) {
        this.rootView = rootView;
        this.realContainer = realContainer;
        this.tvContent = tvContent;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemExamReviewRhsTextMessageBinding inflate(
            LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the root detached and without
        // parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    public static ItemExamReviewRhsTextMessageBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the return value as this layout's root; the parent, if given,
        // supplies LayoutParams and is attached to below only on request.
        View root = inflater.inflate(R.layout.item_exam_review_rhs_text_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemExamReviewRhsTextMessageBinding bind(View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        missingId: {
            // real_container is checked before tv_content, so if both are missing the message
            // names real_container.
            id = R.id.real_container;
            LinearLayout realContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (realContainer == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new ItemExamReviewRhsTextMessageBinding((FrameLayout) rootView, realContainer,
                    tvContent);
        }
        // getResourceName converts the failing int id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
