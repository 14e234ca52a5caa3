/*
 * Binds the home course item layout, a LinearLayout root with three TextViews: albumName,
 * albumProgress and subTag. inflate builds the view tree and delegates to bind, which resolves the
 * three children in order and constructs the binding. The fields are final, so the binding stays
 * tied to that one tree.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemHomeCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumName;

  @NonNull
  public final TextView albumProgress;

  @NonNull
  public final TextView subTag;

  private ItemHomeCourseBinding(@NonNull LinearLayout rootView, @NonNull TextView albumName,
      @NonNull TextView albumProgress, @NonNull TextView subTag) {
    this.rootView = rootView;
    this.albumName = albumName;
    this.albumProgress = albumProgress;
    this.subTag = subTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * If album_name is present but album_progress is absent, the break leaves id at
   * R.id.album_progress and the message names it; sub_tag is never looked up. rootView is cast
   * only after all three lookups pass.
   */
  @NonNull
  public static ItemHomeCourseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.album_name;
      TextView albumName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.album_progress;
      TextView albumProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (albumProgress == null) {
        break missingId;
      }

      id = R.id.sub_tag;
      TextView subTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTag == null) {
        break missingId;
      }

      return new ItemHomeCourseBinding((LinearLayout) rootView, albumName, albumProgress, subTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHomeCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the returned view is the item root. When attachToParent is true
   * the root is then added to parent, which must be non-null in that case.
   */
  @NonNull
  public static ItemHomeCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
