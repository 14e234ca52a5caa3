/*
 * Wraps the item_exam_review_market_rating layout: a LinearLayout root with two LinearLayout and
 * five TextView children, each exposed as a final field. The inflate overloads build the tree and
 * pass it to bind. bind resolves all seven children and builds the object only when all are
 * present; otherwise it throws naming the first missing id.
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

public final class ItemExamReviewMarketRatingBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView choiceTitle;

    public final LinearLayout containerChoice;

    public final LinearLayout containerReason;

    public final TextView endTitle;

    public final TextView negative;

    public final TextView positive;

    public final TextView reasonTitle;

    /**
     * Private, so bind is the only place that can build an instance, and it passes only non-null
     * children.
     */
    private ItemExamReviewMarketRatingBinding(LinearLayout rootView,
            TextView choiceTitle,
            LinearLayout containerChoice,
            LinearLayout containerReason,
            TextView endTitle, TextView negative,
            TextView positive, TextView reasonTitle) {
        this.rootView = rootView;
        this.choiceTitle = choiceTitle;
        this.containerChoice = containerChoice;
        this.containerReason = containerReason;
        this.endTitle = endTitle;
        this.negative = negative;
        this.positive = positive;
        this.reasonTitle = reasonTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemExamReviewMarketRatingBinding inflate(
            LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the caller decides where the returned root
        // goes.
        return inflate(inflater, null, false);
    }

    public static ItemExamReviewMarketRatingBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that inflate returns this layout's root; attaching is done
        // below only when asked, and a null parent with a true flag throws NullPointerException.
        View root = inflater.inflate(R.layout.item_exam_review_market_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemExamReviewMarketRatingBinding bind(View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        missingId: {
            // The seven lookups run in a fixed order. When several ids are missing, only the first
            // one in this order reaches the message; for example, with both end_title and
            // reason_title missing, the message names end_title.
            id = R.id.choice_title;
            TextView choiceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (choiceTitle == null) {
                break missingId;
            }

            id = R.id.container_choice;
            LinearLayout containerChoice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerChoice == null) {
                break missingId;
            }

            id = R.id.container_reason;
            LinearLayout containerReason = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerReason == null) {
                break missingId;
            }

            id = R.id.end_title;
            TextView endTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (endTitle == null) {
                break missingId;
            }

            id = R.id.negative;
            TextView negative = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (negative == null) {
                break missingId;
            }

            id = R.id.positive;
            TextView positive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (positive == null) {
                break missingId;
            }

            id = R.id.reason_title;
            TextView reasonTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (reasonTitle == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order; several share the TextView
            // type, so swapping two of them would still compile but bind the wrong views.
            return new ItemExamReviewMarketRatingBinding((LinearLayout) rootView, choiceTitle,
                    containerChoice, containerReason, endTitle, negative, positive, reasonTitle);
        }
        // getResourceName turns the stored int back into its full package, type and entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
