/*
 * Gives typed access to the two TextViews of the item_teach_speak layout, whose root is a
 * LinearLayout. A caller either inflates the layout, which passes the new root to bind, or calls
 * bind on a view tree it already has. bind looks up each child by ID in a fixed order and builds
 * the holder only when every lookup succeeds. Otherwise it throws with the resource name of the
 * first ID that was not found.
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

public final class ItemTeachSpeakBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTeachSpeakCn;

  @NonNull
  public final TextView tvTeachSpeakEn;

  private ItemTeachSpeakBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTeachSpeakCn,
      @NonNull TextView tvTeachSpeakEn) {
    this.rootView = rootView;
    this.tvTeachSpeakCn = tvTeachSpeakCn;
    this.tvTeachSpeakEn = tvTeachSpeakEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeachSpeakBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeachSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done by hand below so the returned root is
    // always the layout's own root, not the parent. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_teach_speak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeachSpeakBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID whose lookup
    // returned null.
    int id;
    missingId: {
      id = R.id.tvTeachSpeakCn;
      TextView tvTeachSpeakCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTeachSpeakCn == null) {
        break missingId;
      }

      id = R.id.tvTeachSpeakEn;
      TextView tvTeachSpeakEn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTeachSpeakEn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemTeachSpeakBinding((LinearLayout) rootView, tvTeachSpeakCn, tvTeachSpeakEn);
    }
    // Reached only through a break. If tvTeachSpeakCn is found but tvTeachSpeakEn is not, id still
    // holds R.id.tvTeachSpeakEn, and getResourceName turns it into its package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
