/*
 * Wraps the item_exam_review_score layout: a FrameLayout root with nine required children, namely
 * a LinearLayout, a FrameLayout, six TextViews and one each of LottieAnimationView and ImageView.
 * The inflate overloads build the tree and pass it to bind, the only caller of the private
 * constructor. bind resolves the children one by one and either returns an object with every field
 * non-null or throws naming the first id it could not find.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemExamReviewScoreBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LinearLayout containerLoading;

    public final FrameLayout containerScore;

    public final TextView detail;

    public final TextView fluency;

    public final TextView grammar;

    public final LottieAnimationView loading;

    public final TextView overallScore;

    public final ImageView retry;

    public final TextView vocabulary;

    /**
     * Ten parameters, six of them TextView; bind passes them positionally, so reordering here
     * without changing bind would still compile but swap views.
     */
    private ItemExamReviewScoreBinding(FrameLayout rootView,
            LinearLayout containerLoading,
            FrameLayout containerScore, TextView detail,
            TextView fluency, TextView grammar,
            LottieAnimationView loading,
            TextView overallScore, ImageView retry,
            TextView vocabulary) {
        this.rootView = rootView;
        this.containerLoading = containerLoading;
        this.containerScore = containerScore;
        this.detail = detail;
        this.fluency = fluency;
        this.grammar = grammar;
        this.loading = loading;
        this.overallScore = overallScore;
        this.retry = retry;
        this.vocabulary = vocabulary;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemExamReviewScoreBinding inflate(LayoutInflater inflater) {
        // Uses a null parent, so the returned root is detached and has no parent-derived
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    public static ItemExamReviewScoreBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns this root; the manual addView below
        // attaches it only when asked, and throws NullPointerException if the flag is true and
        // parent is null.
        View root = inflater.inflate(R.layout.item_exam_review_score, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemExamReviewScoreBinding bind(View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        missingId: {
            // The nine lookups run in this fixed order and stop at the first failure. For example,
            // if both grammar and vocabulary are missing, the loop breaks at grammar and
            // vocabulary is never looked up.
            id = R.id.container_loading;
            LinearLayout containerLoading = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerLoading == null) {
                break missingId;
            }

            id = R.id.container_score;
            FrameLayout containerScore = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerScore == null) {
                break missingId;
            }

            id = R.id.detail;
            TextView detail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detail == null) {
                break missingId;
            }

            id = R.id.fluency;
            TextView fluency = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fluency == null) {
                break missingId;
            }

            id = R.id.grammar;
            TextView grammar = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (grammar == null) {
                break missingId;
            }

            id = R.id.loading;
            // A view with the loading id must be a LottieAnimationView; a different type throws
            // ClassCastException instead of the missing-view error.
            LottieAnimationView loading = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.overall_score;
            TextView overallScore = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (overallScore == null) {
                break missingId;
            }

            id = R.id.retry;
            // R.id values are shared across layouts by name, so this is the same int used for
            // retry in the loading item; the lookup stays within this rootView's subtree.
            ImageView retry = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (retry == null) {
                break missingId;
            }

            id = R.id.vocabulary;
            TextView vocabulary = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (vocabulary == null) {
                break missingId;
            }

            // The arguments follow the constructor's parameter order; any change to one must be
            // matched in the other.
            return new ItemExamReviewScoreBinding((FrameLayout) rootView, containerLoading,
                    containerScore, detail, fluency, grammar, loading, overallScore, retry,
                    vocabulary);
        }
        // id holds the value set just before the failing lookup, and the message gives its full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
