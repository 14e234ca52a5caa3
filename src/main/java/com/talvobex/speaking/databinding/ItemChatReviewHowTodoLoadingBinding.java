/*
 * Holds a typed reference to the single ImageView of the item_chat_review_how_todo_loading layout,
 * plus its FrameLayout root. inflate passes the root to bind. bind either finds the loading view
 * or throws a NullPointerException naming its id.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemChatReviewHowTodoLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child of this holder, so its presence decides whether bind succeeds.
   */
  @NonNull
  public final ImageView loading;

  private ItemChatReviewHowTodoLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatReviewHowTodoLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params are set on
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatReviewHowTodoLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so bind sees the FrameLayout root. A requested attach happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_review_how_todo_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatReviewHowTodoLoadingBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error below.
    int id;
    missingId: {
      // With a single lookup, the id is always R.id.loading when the block is left early, so the
      // error message can only name loading.
      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after loading has been
      // found.
      return new ItemChatReviewHowTodoLoadingBinding((FrameLayout) rootView, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
