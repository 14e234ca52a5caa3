/*
 * Binds the item_exam_review_how_todo layout, rooted at a ConstraintLayout, to its one TextView;
 * with a single lookup, bind checks it directly instead of using a labeled block.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemExamReviewHowTodoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHowTo;

  private ItemExamReviewHowTodoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvHowTo) {
    this.rootView = rootView;
    this.tvHowTo = tvHowTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamReviewHowTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamReviewHowTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_exam_review_how_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamReviewHowTodoBinding bind(@NonNull View rootView) {
    // tv_how_to is searched among the root's descendants only; if it is absent, or the root has no
    // children, the method throws NullPointerException naming the id before the root is ever cast.
    int id = R.id.tv_how_to;
    TextView tvHowTo = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tvHowTo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a ConstraintLayout throws ClassCastException here, after the child was
    // found.
    return new ItemExamReviewHowTodoBinding((ConstraintLayout) rootView, tvHowTo);
  }
}
