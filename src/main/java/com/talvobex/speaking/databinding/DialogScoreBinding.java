/*
 * Binds the dialog_score layout, whose root is a ConstraintLayout. It holds one close ImageView
 * plus TextViews for an overall score and for fluency, grammar and vocabulary, each of these three
 * with a Cn and an En detail view. inflate builds the tree and hands its root to bind. bind looks
 * up eleven children and also stores the root itself as containerRoot. It either returns a binding
 * with all twelve public fields set or throws, naming the first id it could not find.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class DialogScoreBinding implements ViewBinding {
    /**
     * Same object as containerRoot. getRoot returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView close;

    /**
     * Not a separate child: bind assigns the root view here, so anything done through
     * containerRoot acts on the dialog's root itself.
     */
    @NonNull
    public final ConstraintLayout containerRoot;

    @NonNull
    public final TextView fluency;

    @NonNull
    public final TextView fluencyDetailCn;

    @NonNull
    public final TextView fluencyDetailEn;

    @NonNull
    public final TextView grammar;

    @NonNull
    public final TextView grammarDetailCn;

    @NonNull
    public final TextView grammarDetailEn;

    @NonNull
    public final TextView overallScore;

    @NonNull
    public final TextView vocabulary;

    @NonNull
    public final TextView vocabularyDetailCn;

    @NonNull
    public final TextView vocabularyDetailEn;

    /**
     * Private, reached only from bind once every lookup has succeeded. rootView and containerRoot
     * receive the same reference.
     */
    private DialogScoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
                               @NonNull ConstraintLayout containerRoot, @NonNull TextView fluency,
                               @NonNull TextView fluencyDetailCn, @NonNull TextView fluencyDetailEn, @NonNull TextView grammar,
                               @NonNull TextView grammarDetailCn, @NonNull TextView grammarDetailEn,
                               @NonNull TextView overallScore, @NonNull TextView vocabulary,
                               @NonNull TextView vocabularyDetailCn, @NonNull TextView vocabularyDetailEn) {
        this.rootView = rootView;
        this.close = close;
        this.containerRoot = containerRoot;
        this.fluency = fluency;
        this.fluencyDetailCn = fluencyDetailCn;
        this.fluencyDetailEn = fluencyDetailEn;
        this.grammar = grammar;
        this.grammarDetailCn = grammarDetailCn;
        this.grammarDetailEn = grammarDetailEn;
        this.overallScore = overallScore;
        this.vocabulary = vocabulary;
        this.vocabularyDetailCn = vocabularyDetailCn;
        this.vocabularyDetailEn = vocabularyDetailEn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogScoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScoreBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach forced to false lets the parent resolve the root's layout
        // params without attaching it. The attach is done below and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_score, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScoreBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups go in field order and stop at the first null. For example, if grammar_detail_en
        // is missing, close through grammarDetailCn were found, id holds R.id.grammar_detail_en
        // and everything after is skipped.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // The root is used directly rather than searched for, because findChildViewById
            // searches only the root's children. This cast throws ClassCastException on a root
            // that is not a ConstraintLayout, and it does so before any TextView lookup.
            ConstraintLayout containerRoot = (ConstraintLayout) rootView;

            id = R.id.fluency;
            TextView fluency = ViewBindings.findChildViewById(rootView, id);
            if (fluency == null) {
                break missingId;
            }

            id = R.id.fluency_detail_cn;
            TextView fluencyDetailCn = ViewBindings.findChildViewById(rootView, id);
            if (fluencyDetailCn == null) {
                break missingId;
            }

            id = R.id.fluency_detail_en;
            TextView fluencyDetailEn = ViewBindings.findChildViewById(rootView, id);
            if (fluencyDetailEn == null) {
                break missingId;
            }

            id = R.id.grammar;
            TextView grammar = ViewBindings.findChildViewById(rootView, id);
            if (grammar == null) {
                break missingId;
            }

            id = R.id.grammar_detail_cn;
            TextView grammarDetailCn = ViewBindings.findChildViewById(rootView, id);
            if (grammarDetailCn == null) {
                break missingId;
            }

            id = R.id.grammar_detail_en;
            TextView grammarDetailEn = ViewBindings.findChildViewById(rootView, id);
            if (grammarDetailEn == null) {
                break missingId;
            }

            id = R.id.overall_score;
            TextView overallScore = ViewBindings.findChildViewById(rootView, id);
            if (overallScore == null) {
                break missingId;
            }

            id = R.id.vocabulary;
            TextView vocabulary = ViewBindings.findChildViewById(rootView, id);
            if (vocabulary == null) {
                break missingId;
            }

            id = R.id.vocabulary_detail_cn;
            TextView vocabularyDetailCn = ViewBindings.findChildViewById(rootView, id);
            if (vocabularyDetailCn == null) {
                break missingId;
            }

            id = R.id.vocabulary_detail_en;
            TextView vocabularyDetailEn = ViewBindings.findChildViewById(rootView, id);
            if (vocabularyDetailEn == null) {
                break missingId;
            }

            // rootView goes in twice: once as the root and once as containerRoot.
            return new DialogScoreBinding((ConstraintLayout) rootView, close, containerRoot, fluency,
                    fluencyDetailCn, fluencyDetailEn, grammar, grammarDetailCn, grammarDetailEn,
                    overallScore, vocabulary, vocabularyDetailCn, vocabularyDetailEn);
        }
        // Only a break leads here, so id is the first failed lookup, and getResourceName turns it
        // into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
