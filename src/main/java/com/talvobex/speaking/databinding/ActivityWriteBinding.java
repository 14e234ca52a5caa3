/*
 * Binds a LinearLayout root holding a LoadingRecyclerView and a Toolbar. Their IDs are read from R
 * classes of the imported amplify packages rather than written as numeric literals. inflate builds
 * the tree and passes it to bind, which fails on the first child it cannot find.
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

public final class ActivityWriteBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LoadingRecyclerView container;
    public final Toolbar toolbar;

    private ActivityWriteBinding(LinearLayout rootView, LoadingRecyclerView container, Toolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.toolbar = toolbar;
    }

    public static ActivityWriteBinding bind(View view) {
        // The lookup uses whatever value these imported R constants hold, so the layout's
        // container and toolbar must carry those same IDs. Otherwise the lookup returns null and
        // bind throws, naming that ID.
        int id = R.id.container;
        LoadingRecyclerView container = (LoadingRecyclerView) ViewBindings.findChildViewById(view, R.id.container);
        if (container != null) {
            id = com.amplifyframework.storage.s3.R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, com.amplifyframework.storage.s3.R.id.toolbar);
            if (toolbar != null) {
                return new ActivityWriteBinding((LinearLayout)view, container, toolbar);
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActivityWriteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static ActivityWriteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A null parent with attachToParent true throws at addView. With attachToParent false the
        // view is returned unattached.
        View view = inflater.inflate(2131492919, parent, false);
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
