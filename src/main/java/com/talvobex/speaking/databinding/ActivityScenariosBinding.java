/*
 * Wraps the root ConstraintLayout of an inflated layout that has no bound children. inflate builds
 * the view tree, bind checks and casts the root, and getRoot hands that same root back; the object
 * holds nothing else.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActivityScenariosBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ActivityScenariosBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public static ActivityScenariosBinding bind(View view) {
        // No child lookup here can fail first, so a null view is rejected explicitly. A non-null
        // view that is not a ConstraintLayout fails the cast below with ClassCastException
        // instead.
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            return new ActivityScenariosBinding((ConstraintLayout)view);
        }
    }

    public static ActivityScenariosBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static ActivityScenariosBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(2131492916, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
