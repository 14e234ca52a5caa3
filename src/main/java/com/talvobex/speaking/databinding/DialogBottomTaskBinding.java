/*
 * Binds a ConstraintLayout-rooted layout holding a RecyclerView, three TextViews and a plain View.
 * inflate builds the tree from the layout resource, and bind looks up each child in turn, throwing
 * at the first one that is absent. The RecyclerView is only referenced; no adapter or layout
 * manager is set on it.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class DialogBottomTaskBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView rvTasks;
    public final TextView tvTaskSubmit;
    public final TextView tvTaskTip;
    public final TextView tvTaskTitle;
    public final View viewLine;

    private DialogBottomTaskBinding(ConstraintLayout rootView, RecyclerView rvTasks, TextView tvTaskSubmit, TextView tvTaskTip, TextView tvTaskTitle, View viewLine) {
        this.rootView = rootView;
        this.rvTasks = rvTasks;
        this.tvTaskSubmit = tvTaskSubmit;
        this.tvTaskTip = tvTaskTip;
        this.tvTaskTitle = tvTaskTitle;
        this.viewLine = viewLine;
    }

    public static DialogBottomTaskBinding bind(View view) {
        // id tracks the lookup in progress, and rvTasks is searched first. A layout missing both
        // rvTasks and viewLine therefore reports rvTasks.
        int id = 2131297295;
        RecyclerView rvTasks = (RecyclerView) ViewBindings.findChildViewById(view, 2131297295);
        if (rvTasks != null) {
            id = 2131297686;
            TextView tvTaskSubmit = (TextView) ViewBindings.findChildViewById(view, 2131297686);
            if (tvTaskSubmit != null) {
                id = 2131297687;
                TextView tvTaskTip = (TextView) ViewBindings.findChildViewById(view, 2131297687);
                if (tvTaskTip != null) {
                    id = 2131297688;
                    TextView tvTaskTitle = (TextView) ViewBindings.findChildViewById(view, 2131297688);
                    if (tvTaskTitle != null) {
                        id = 2131297754;
                        // viewLine is kept as a plain View with no cast, so a view of any type
                        // carrying this ID is accepted.
                        View viewLine = ViewBindings.findChildViewById(view, 2131297754);
                        if (viewLine != null) {
                            // The root is cast to ConstraintLayout only after all five children
                            // are found.
                            return new DialogBottomTaskBinding((ConstraintLayout)view, rvTasks, tvTaskSubmit, tvTaskTip, tvTaskTitle, viewLine);
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogBottomTaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static DialogBottomTaskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params during inflation. addView attaches the view when
        // requested, which needs a non-null parent.
        View view = inflater.inflate(2131493102, parent, false);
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
