/*
 * Binds layout_chat_guide, a FrameLayout root holding three ImageViews with IDs g1, g2 and g3.
 * inflate builds the views from the layout and passes the root to bind. bind looks up the three
 * IDs in order and returns the holder only when all are found. Otherwise it throws naming the
 * first ID that is missing.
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

public final class LayoutChatGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView g1;

  @NonNull
  public final ImageView g2;

  @NonNull
  public final ImageView g3;

  /**
   * Private; bind passes views that all passed the null checks, so g1, g2 and g3 are never null on
   * a constructed object.
   */
  private LayoutChatGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView g1,
      @NonNull ImageView g2, @NonNull ImageView g3) {
    this.rootView = rootView;
    this.g1 = g1;
    this.g2 = g2;
    this.g3 = g3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional addView below does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chat_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatGuideBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so a break leaves it naming the view that was not found.
    int id;
    missingId: {
      // Checked in order g1, g2, g3: if g2 and g3 are both missing, id holds R.id.g2 at the break
      // and only g2 is reported.
      id = R.id.g1;
      ImageView g1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (g1 == null) {
        break missingId;
      }

      id = R.id.g2;
      ImageView g2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (g2 == null) {
        break missingId;
      }

      id = R.id.g3;
      ImageView g3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (g3 == null) {
        break missingId;
      }

      // Assumes the layout's root is a FrameLayout; another root type throws ClassCastException
      // here.
      return new LayoutChatGuideBinding((FrameLayout) rootView, g1, g2, g3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int ID left in id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
