/*
 * Wraps a LinearLayout root that holds a LoadingRecyclerView and a Toolbar, inflated from its own
 * layout resource. Both children are found through imported R constants and stored for direct
 * field access, in the same way as ActivityWriteBinding.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.amplifyframework.core.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ActivityWriteCategoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LoadingRecyclerView container;
    public final Toolbar toolbar;

    private ActivityWriteCategoryBinding(LinearLayout rootView, LoadingRecyclerView container, Toolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.toolbar = toolbar;
    }

    public static ActivityWriteCategoryBinding bind(View view) {
        int id = R.id.container;
        // container is searched first and toolbar second, and whichever is missing first is named
        // in the exception. A missing toolbar is reported only once container has been found.
        LoadingRecyclerView container = (LoadingRecyclerView) ViewBindings.findChildViewById(view, R.id.container);
        if (container != null) {
            id = com.amplifyframework.storage.s3.R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, com.amplifyframework.storage.s3.R.id.toolbar);
            if (toolbar != null) {
                // The root is cast to LinearLayout only after both children are found. A wrong
                // root type therefore surfaces as ClassCastException, not the missing-view
                // message.
                return new ActivityWriteCategoryBinding((LinearLayout)view, container, toolbar);
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityWriteCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static ActivityWriteCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets it supply layout params. The view is then added by
        // hand, only on request.
        View view = inflater.inflate(2131492920, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
