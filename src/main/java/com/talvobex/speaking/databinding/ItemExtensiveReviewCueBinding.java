/*
 * Binds the review-cue item layout, whose LinearLayout root holds two ParagraphView children, raw
 * and subtitle. The inflate overloads produce the root and pass it to bind. bind resolves both
 * children before the private constructor stores them in final fields.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;

import androidx.viewbinding.ViewBindings;

public final class ItemExtensiveReviewCueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ParagraphView raw;

  @NonNull
  public final ParagraphView subtitle;

  private ItemExtensiveReviewCueBinding(@NonNull LinearLayout rootView, @NonNull ParagraphView raw,
      @NonNull ParagraphView subtitle) {
    this.rootView = rootView;
    this.raw = raw;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves raw before subtitle, and id always holds the id of the lookup that just failed, so
   * when both are missing only raw is reported. findChildViewById searches the root's children and
   * their subtrees, never the root itself.
   */
  @NonNull
  public static ItemExtensiveReviewCueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.raw;
      ParagraphView raw = (ParagraphView) ViewBindings.findChildViewById(rootView, id);
      if (raw == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ParagraphView subtitle = (ParagraphView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ItemExtensiveReviewCueBinding((LinearLayout) rootView, raw, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemExtensiveReviewCueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtensiveReviewCueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload reaches here with parent null and attachToParent false. The root
    // then has no parent-derived layout params until it is added to a container.
    View root = inflater.inflate(R.layout.item_extensive_review_cue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
