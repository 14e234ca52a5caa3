/*
 * Turns the item_listen_review_title layout into an object holding its FrameLayout root and the
 * chapter_title TextView beneath it. Either inflate overload builds the tree and passes it to
 * bind, which finds chapter_title once. Afterwards callers reach it through the final field
 * without another search.
 */
package com.talvobex.speaking.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemListenReviewTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView chapterTitle;

  private ItemListenReviewTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView chapterTitle) {
    this.rootView = rootView;
    this.chapterTitle = chapterTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenReviewTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and its layout attributes from the XML are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenReviewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_listen_review_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenReviewTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.chapter_title;
      // The lookup starts below rootView, so a root carrying the chapter_title id would not count.
      TextView chapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout.
      return new ItemListenReviewTitleBinding((FrameLayout) rootView, chapterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
