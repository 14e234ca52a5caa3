/*
 * Wraps the item_exam_review_market_rating_reason layout, whose root is a single TextView with no
 * child views, so getRoot is the only view this object gives access to.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talvobex.speaking.R;

public final class ItemExamReviewMarketRatingReasonBinding implements ViewBinding {
    private final TextView rootView;

    private ItemExamReviewMarketRatingReasonBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemExamReviewMarketRatingReasonBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemExamReviewMarketRatingReasonBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_exam_review_market_rating_reason, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemExamReviewMarketRatingReasonBinding bind(View rootView) {
        // Without this check, casting null would succeed and yield an object with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a TextView; any other view type throws ClassCastException.
        return new ItemExamReviewMarketRatingReasonBinding((TextView) rootView);
    }
}
