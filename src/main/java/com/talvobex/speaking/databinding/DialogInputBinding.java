/*
 * Binds the dialog_input layout to its one child, the EditText input_edit_text, under a
 * LinearLayout root; inflate builds the tree and bind finds the field or throws.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class DialogInputBinding implements ViewBinding {
    @NonNull
    public final EditText inputEditText;

    @NonNull
    private final LinearLayout rootView;

    private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull EditText inputEditText) {
        this.rootView = rootView;
        this.inputEditText = inputEditText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach forced to false lets the parent supply the root's layout
        // params. The attach is done by hand below, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInputBinding bind(@NonNull View rootView) {
        // With a single lookup no labeled block is needed. The check sits inline, and a miss
        // throws a NullPointerException naming the id before the root cast is reached.
        int id = R.id.input_edit_text;
        EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
        if (inputEditText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new DialogInputBinding((LinearLayout) rootView, inputEditText);
    }
}
