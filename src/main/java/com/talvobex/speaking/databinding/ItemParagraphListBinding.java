/*
 * Holds typed references to the views of the item_paragraph_list layout: a LinearLayoutCompat
 * root, a cover image, a ColorfulTextView and three TextViews. Both inflate methods build the view
 * tree and pass it to bind, and bind can also be called on a view that is already inflated. bind
 * looks up each child by ID in a fixed order and throws a NullPointerException naming the first ID
 * it cannot find, so a returned object always has every field set. All fields are final, so the
 * object refers to the same views for its whole life.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.cview.ColorfulTextView;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemParagraphListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Refers to the same object as rootView, because bind gets it by casting the root rather than by
   * an ID lookup.
   */
  @NonNull
  public final LinearLayoutCompat containerRoot;

  @NonNull
  public final ImageView ivParagraphCover;

  @NonNull
  public final ColorfulTextView tried;

  @NonNull
  public final TextView tvParagraphContent;

  @NonNull
  public final TextView tvParagraphDuration;

  @NonNull
  public final TextView tvParagraphTitle;

  private ItemParagraphListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat containerRoot, @NonNull ImageView ivParagraphCover,
      @NonNull ColorfulTextView tried, @NonNull TextView tvParagraphContent,
      @NonNull TextView tvParagraphDuration, @NonNull TextView tvParagraphTitle) {
    this.rootView = rootView;
    this.containerRoot = containerRoot;
    this.ivParagraphCover = ivParagraphCover;
    this.tried = tried;
    this.tvParagraphContent = tvParagraphContent;
    this.tvParagraphDuration = tvParagraphDuration;
    this.tvParagraphTitle = tvParagraphTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParagraphListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParagraphListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching is
    // always done by the explicit addView below. When attachToParent is true, parent must not be
    // null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_paragraph_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParagraphListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the ID that was
    // not found. For example, if tried is absent, the block stops before tvParagraphContent and id
    // equals R.id.tried.
    missingId: {
      // The root is taken by cast, not by lookup, so a root that is not a LinearLayoutCompat
      // throws ClassCastException before any child is searched.
      LinearLayoutCompat containerRoot = (LinearLayoutCompat) rootView;

      id = R.id.ivParagraphCover;
      ImageView ivParagraphCover = ViewBindings.findChildViewById(rootView, id);
      if (ivParagraphCover == null) {
        break missingId;
      }

      id = R.id.tried;
      ColorfulTextView tried = ViewBindings.findChildViewById(rootView, id);
      if (tried == null) {
        break missingId;
      }

      id = R.id.tvParagraphContent;
      TextView tvParagraphContent = ViewBindings.findChildViewById(rootView, id);
      if (tvParagraphContent == null) {
        break missingId;
      }

      id = R.id.tvParagraphDuration;
      TextView tvParagraphDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvParagraphDuration == null) {
        break missingId;
      }

      id = R.id.tvParagraphTitle;
      TextView tvParagraphTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvParagraphTitle == null) {
        break missingId;
      }

      return new ItemParagraphListBinding((LinearLayoutCompat) rootView, containerRoot,
          ivParagraphCover, tried, tvParagraphContent, tvParagraphDuration, tvParagraphTitle);
    }
    // This is reached only through a break; getResourceName turns the numeric ID into its resource
    // name so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
