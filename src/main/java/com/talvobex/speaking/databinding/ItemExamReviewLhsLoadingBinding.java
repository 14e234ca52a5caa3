/*
 * Wraps the item_exam_review_lhs_loading layout: a FrameLayout root holding a FrameLayout, a
 * LottieAnimationView and an ImageView, each exposed as a final field. Both inflate overloads end
 * in bind, which is the only path to the private constructor, so an instance exists only once all
 * three children have been found. Callers either inflate a new view tree or call bind on a tree
 * inflated elsewhere.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemExamReviewLhsLoadingBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout contentContainer;

    public final LottieAnimationView ivLoading;

    public final ImageView retry;

    private ItemExamReviewLhsLoadingBinding(FrameLayout rootView,
            FrameLayout contentContainer,
            LottieAnimationView ivLoading, ImageView retry) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.ivLoading = ivLoading;
        this.retry = retry;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemExamReviewLhsLoadingBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemExamReviewLhsLoadingBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here and attaching is done by hand below, so inflate
        // returns the inflated FrameLayout itself rather than the parent; a non-null parent still
        // lets the root's layout attributes become LayoutParams.
        View root = inflater.inflate(R.layout.item_exam_review_lhs_loading, parent, false);
        // A true flag with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemExamReviewLhsLoadingBinding bind(View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        missingId: {
            id = R.id.container_content;
            FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            LottieAnimationView ivLoading = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.retry;
            ImageView retry = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (retry == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new ItemExamReviewLhsLoadingBinding((FrameLayout) rootView, contentContainer,
                    ivLoading, retry);
        }
        // id still holds the last id tried. For example, if container_content is found but
        // iv_loading is not, the message carries the full resource name of iv_loading, and retry
        // is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
