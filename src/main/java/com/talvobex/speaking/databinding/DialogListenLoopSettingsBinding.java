/*
 * Binds the dialog_listen_loop_settings layout, which holds the three TextViews loopLesson,
 * loopNone and loopSentence under a LinearLayout root. inflate creates the tree and hands its root
 * to bind. bind looks the three views up in that order and returns a fully set binding, or throws
 * for the first one missing. The R.id names here use the same camelCase as the field names.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class DialogListenLoopSettingsBinding implements ViewBinding {
    @NonNull
    public final TextView loopLesson;

    @NonNull
    public final TextView loopNone;

    @NonNull
    public final TextView loopSentence;

    @NonNull
    private final LinearLayout rootView;

    private DialogListenLoopSettingsBinding(@NonNull LinearLayout rootView,
                                            @NonNull TextView loopLesson, @NonNull TextView loopNone, @NonNull TextView loopSentence) {
        this.rootView = rootView;
        this.loopLesson = loopLesson;
        this.loopNone = loopNone;
        this.loopSentence = loopSentence;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogListenLoopSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, layout_ attributes on the layout's root have no container to build
        // layout params from, and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogListenLoopSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach forced to false lets the parent resolve layout params without
        // attaching. The manual attach below then requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_listen_loop_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogListenLoopSettingsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Stops at the first null. For example, if only loopSentence is absent, id ends as
        // R.id.loopSentence and the message names it.
        missingId: {
            id = R.id.loopLesson;
            TextView loopLesson = ViewBindings.findChildViewById(rootView, id);
            if (loopLesson == null) {
                break missingId;
            }

            id = R.id.loopNone;
            TextView loopNone = ViewBindings.findChildViewById(rootView, id);
            if (loopNone == null) {
                break missingId;
            }

            id = R.id.loopSentence;
            TextView loopSentence = ViewBindings.findChildViewById(rootView, id);
            if (loopSentence == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed. The cast throws ClassCastException
            // when the root is not a LinearLayout.
            return new DialogListenLoopSettingsBinding((LinearLayout) rootView, loopLesson,
                    loopNone, loopSentence);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
