/*
 * Wraps the item_extensive_course_tab layout, whose root is a single TextView with no child views,
 * so the object holds only the root. Inflate builds the view and passes it to bind.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talvobex.speaking.R;

public final class ItemExtensiveCourseTabBinding implements ViewBinding {
    private final TextView rootView;

    private ItemExtensiveCourseTabBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemExtensiveCourseTabBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemExtensiveCourseTabBinding inflate(
            LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the return value as the TextView itself; the parent, if given,
        // only supplies LayoutParams until the manual attach below.
        View root = inflater.inflate(R.layout.item_extensive_course_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemExtensiveCourseTabBinding bind(View rootView) {
        // Without this check, casting null would succeed and getRoot would later return null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root other than a TextView throws ClassCastException.
        return new ItemExtensiveCourseTabBinding((TextView) rootView);
    }
}
