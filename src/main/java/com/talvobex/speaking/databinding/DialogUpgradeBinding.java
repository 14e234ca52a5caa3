/*
 * Binds the dialog_upgrade layout under a ConstraintLayout root: the ImageViews close and logo,
 * the TextViews title, detail and ignore, and the Buttons later and upgrade. inflate builds the
 * tree and passes its root to bind. bind looks the seven children up and returns a binding with
 * every field set, or throws for the first id it could not find. Callers reach the views through
 * the public final fields and the root through getRoot.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class DialogUpgradeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView detail;

    @NonNull
    public final TextView ignore;

    /**
     * later and upgrade are the only Button fields. bind's cast needs the views at those ids to be
     * Buttons, so a plain TextView there throws ClassCastException.
     */
    @NonNull
    public final Button later;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView title;

    @NonNull
    public final Button upgrade;

    /**
     * Private, so instances come only from bind after every lookup has succeeded. The argument
     * order matches the field order.
     */
    private DialogUpgradeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
                                 @NonNull TextView detail, @NonNull TextView ignore, @NonNull Button later,
                                 @NonNull ImageView logo, @NonNull TextView title, @NonNull Button upgrade) {
        this.rootView = rootView;
        this.close = close;
        this.detail = detail;
        this.ignore = ignore;
        this.later = later;
        this.logo = logo;
        this.title = title;
        this.upgrade = upgrade;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach forced to false lets the parent supply the root's layout
        // params. The attach happens below, and attachToParent true then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpgradeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The lookup order is close, detail, ignore, later, logo, title, upgrade. For example,
        // with logo missing, id is R.id.logo when the break fires, and title and upgrade are never
        // looked up.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.detail;
            TextView detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) {
                break missingId;
            }

            id = R.id.ignore;
            TextView ignore = ViewBindings.findChildViewById(rootView, id);
            if (ignore == null) {
                break missingId;
            }

            id = R.id.later;
            Button later = ViewBindings.findChildViewById(rootView, id);
            if (later == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.upgrade;
            Button upgrade = ViewBindings.findChildViewById(rootView, id);
            if (upgrade == null) {
                break missingId;
            }

            // Reached only with all seven views found. The cast requires a ConstraintLayout root.
            return new DialogUpgradeBinding((ConstraintLayout) rootView, close, detail, ignore,
                    later, logo, title, upgrade);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
