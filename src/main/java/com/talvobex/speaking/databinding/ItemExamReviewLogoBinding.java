/*
 * Wraps the item_exam_review_logo layout, whose FrameLayout root has no child views with ids, so
 * the object holds only the root. Inflate builds the tree and passes it to bind.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.talvobex.speaking.R;

public final class ItemExamReviewLogoBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ItemExamReviewLogoBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemExamReviewLogoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemExamReviewLogoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_exam_review_logo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemExamReviewLogoBinding bind(View rootView) {
        // Without this check the cast below would accept null and produce an object whose getRoot
        // returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException.
        return new ItemExamReviewLogoBinding((FrameLayout) rootView);
    }
}
