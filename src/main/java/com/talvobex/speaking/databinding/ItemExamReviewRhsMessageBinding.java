/*
 * Wraps the item_exam_review_rhs_message layout: a FrameLayout root with two LinearLayout
 * children, a LottieAnimationView, an ImageView and two TextViews, each held in a final field. The
 * inflate overloads build the tree and pass its root to bind. bind looks up all six children in a
 * fixed order and either returns a complete object or throws naming the first missing id.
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

public final class ItemExamReviewRhsMessageBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LinearLayout containerMisc;

    public final LottieAnimationView ivVoice;

    public final ImageView ivVoiceLike;

    public final LinearLayout messageContainer;

    public final TextView tvContent;

    public final TextView tvVoiceDuration;

    /**
     * Private, so every instance comes from bind with all six children already resolved.
     */
    private ItemExamReviewRhsMessageBinding(FrameLayout rootView,
            LinearLayout containerMisc,
            LottieAnimationView ivVoice,
            ImageView ivVoiceLike,
            LinearLayout messageContainer,
            TextView tvContent,
            TextView tvVoiceDuration) {
        this.rootView = rootView;
        this.containerMisc = containerMisc;
        this.ivVoice = ivVoice;
        this.ivVoiceLike = ivVoiceLike;
        this.messageContainer = messageContainer;
        this.tvContent = tvContent;
        this.tvVoiceDuration = tvVoiceDuration;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemExamReviewRhsMessageBinding inflate(
            LayoutInflater inflater) {
        // No parent is given, so no LayoutParams come from a parent and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ItemExamReviewRhsMessageBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // inflate is told not to attach so that it returns this layout's root rather than the
        // parent; the optional attach is done by hand afterwards.
        View root = inflater.inflate(R.layout.item_exam_review_rhs_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemExamReviewRhsMessageBinding bind(View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        missingId: {
            // Each lookup overwrites id before it runs, so after a break id holds exactly the id
            // that failed.
            id = R.id.container_misc;
            LinearLayout containerMisc = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerMisc == null) {
                break missingId;
            }

            id = R.id.iv_voice;
            // The cast expects a LottieAnimationView under iv_voice; a view of another type with
            // this id throws ClassCastException rather than taking the missing-view path.
            LottieAnimationView ivVoice = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (ivVoice == null) {
                break missingId;
            }

            id = R.id.iv_voice_like;
            ImageView ivVoiceLike = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivVoiceLike == null) {
                break missingId;
            }

            id = R.id.message_container;
            LinearLayout messageContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (messageContainer == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_voice_duration;
            TextView tvVoiceDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVoiceDuration == null) {
                break missingId;
            }

            // The two LinearLayout and two TextView arguments share types, so this order must
            // match the constructor's parameter order or views land in the wrong fields without
            // any compile error.
            return new ItemExamReviewRhsMessageBinding((FrameLayout) rootView, containerMisc,
                    ivVoice, ivVoiceLike, messageContainer, tvContent, tvVoiceDuration);
        }
        // Reached only by a break; the message gives the full resource name of the first id whose
        // lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
