/*
 * Turns the item_listen_review_cue layout into an object holding its FrameLayout root and a
 * ParagraphView with id subtitle from com.solvilix.lib.texas.renderer.ui.text. Both inflate
 * overloads create the tree and pass its root to bind. bind searches for that one child and throws
 * a NullPointerException naming it when absent.
 */
package com.talvobex.speaking.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talvobex.speaking.R;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;

import androidx.viewbinding.ViewBindings;

public final class ItemListenReviewCueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ParagraphView subtitle;

  private ItemListenReviewCueBinding(@NonNull FrameLayout rootView,
      @NonNull ParagraphView subtitle) {
    this.rootView = rootView;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenReviewCueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenReviewCueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, informs the root's layout params. Attachment happens separately
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_listen_review_cue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenReviewCueBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.subtitle;
      // A view with this id whose class is not assignable to ParagraphView fails with
      // ClassCastException at this assignment.
      ParagraphView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ItemListenReviewCueBinding((FrameLayout) rootView, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
