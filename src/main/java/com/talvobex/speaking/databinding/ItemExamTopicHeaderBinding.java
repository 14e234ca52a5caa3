/*
 * Wraps the item_exam_topic_header layout: a ConstraintLayout root with three TextViews and a
 * CircleProgressBar, each held in a final field. The inflate overloads build the tree and hand it
 * to bind, which resolves all four children in a fixed order and either builds the object or
 * throws naming the first missing id.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.cview.CircleProgressBar;

import androidx.viewbinding.ViewBindings;

public final class ItemExamTopicHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * cn, emoji and en are all TextViews and are told apart only by the id each was found under in
     * bind.
     */
    public final TextView cn;

    public final TextView emoji;

    public final TextView en;

    public final CircleProgressBar progress;

    private ItemExamTopicHeaderBinding(ConstraintLayout rootView,
            TextView cn, TextView emoji,
            TextView en,
            CircleProgressBar progress) {
        this.rootView = rootView;
        this.cn = cn;
        this.emoji = emoji;
        this.en = en;
        this.progress = progress;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemExamTopicHeaderBinding inflate(
            LayoutInflater inflater) {
        // A null parent leaves the root detached and without parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    public static ItemExamTopicHeaderBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // inflate never attaches, so it returns this layout's root; the optional attach happens by
        // hand afterwards.
        View root = inflater.inflate(R.layout.item_exam_topic_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemExamTopicHeaderBinding bind(View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        missingId: {
            // When several ids are missing, the first in the order cn, emoji, en, progress is the
            // one reported.
            id = R.id.cn;
            TextView cn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cn == null) {
                break missingId;
            }

            id = R.id.emoji;
            TextView emoji = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emoji == null) {
                break missingId;
            }

            id = R.id.en;
            TextView en = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (en == null) {
                break missingId;
            }

            id = R.id.progress;
            // The view with the progress id must be a CircleProgressBar or a subclass of it, or
            // the cast throws ClassCastException.
            CircleProgressBar progress = (CircleProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. cn, emoji and en share a type, so their order
            // here must match the constructor's parameter order.
            return new ItemExamTopicHeaderBinding((ConstraintLayout) rootView, cn, emoji, en,
                    progress);
        }
        // The message carries the full resource name of the id that was being looked up when the
        // block was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
