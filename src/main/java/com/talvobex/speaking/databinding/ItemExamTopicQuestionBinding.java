/*
 * Wraps the item_exam_topic_question layout: a FrameLayout root with an ImageView and two TextView
 * children. The inflate overloads build the view tree and pass its root to bind. bind finds the
 * three children in a fixed order and either returns an object with every field set or throws
 * naming the first missing id.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemExamTopicQuestionBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView indicator;

    public final TextView question;

    public final TextView tag;

    private ItemExamTopicQuestionBinding(FrameLayout rootView,
            ImageView indicator, TextView question,
            TextView tag) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.question = question;
        this.tag = tag;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemExamTopicQuestionBinding inflate(
            LayoutInflater inflater) {
        // Passes no parent, so the root is detached and gets no parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    public static ItemExamTopicQuestionBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps inflate returning this layout's root; attaching happens below
        // only when the flag is true, and a null parent then throws NullPointerException.
        View root = inflater.inflate(R.layout.item_exam_topic_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemExamTopicQuestionBinding bind(View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        missingId: {
            // The order is indicator, question, tag; for example, with question and tag both
            // missing, the message names question and tag is never looked up.
            id = R.id.indicator;
            ImageView indicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.question;
            TextView question = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (question == null) {
                break missingId;
            }

            id = R.id.tag;
            TextView tag = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }

            // question and tag are both TextViews, so their position must match the constructor's
            // parameters; the root must be a FrameLayout or the cast throws.
            return new ItemExamTopicQuestionBinding((FrameLayout) rootView, indicator, question,
                    tag);
        }
        // getResourceName turns the failing int id back into its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
