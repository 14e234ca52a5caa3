/*
 * Wraps the item_exam_review_lhs_text_message layout: a LinearLayout root with one required
 * TextView child. The inflate overloads build the view tree and hand it to bind, and bind either
 * returns a complete object or throws.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemExamReviewLhsTextMessageBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvVoiceContent;

    private ItemExamReviewLhsTextMessageBinding(LinearLayout rootView,
            TextView tvVoiceContent) {
        this.rootView = rootView;
        this.tvVoiceContent = tvVoiceContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemExamReviewLhsTextMessageBinding inflate(
            LayoutInflater inflater) {
        // No parent is passed, so the root gets no parent-derived LayoutParams and stays detached.
        return inflate(inflater, null, false);
    }

    public static ItemExamReviewLhsTextMessageBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to build LayoutParams; attaching is done by hand so that inflate
        // returns the new root, not the parent.
        View root = inflater.inflate(R.layout.item_exam_review_lhs_text_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemExamReviewLhsTextMessageBinding bind(View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        missingId: {
            id = R.id.tv_voice_content;
            // The lookup runs against rootView's subtree; a null result means the layout has no
            // view with this id.
            TextView tvVoiceContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVoiceContent == null) {
                break missingId;
            }

            return new ItemExamReviewLhsTextMessageBinding((LinearLayout) rootView,
                    tvVoiceContent);
        }
        // tv_voice_content is the only id that can reach here, so it is the one the message names.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
