/*
 * Holds the views of one favorites message row: two nested LinearLayout containers, three
 * TextViews and a LottieAnimationView. inflate turns the layout resource into a view tree and
 * calls bind. bind finds all six children by id in a set order and passes them, with the cast
 * root, to the private constructor. Instances share nothing; each binding keeps references only to
 * its own tree.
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

import com.airbnb.lottie.LottieAnimationView;
import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemFavoritesMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerMsg;

  @NonNull
  public final LinearLayout containerVoice;

  @NonNull
  public final TextView from;

  @NonNull
  public final LottieAnimationView ivVoice;

  @NonNull
  public final TextView tvVoiceContent;

  @NonNull
  public final TextView tvVoiceContentCn;

  private ItemFavoritesMsgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerMsg, @NonNull LinearLayout containerVoice,
      @NonNull TextView from, @NonNull LottieAnimationView ivVoice,
      @NonNull TextView tvVoiceContent, @NonNull TextView tvVoiceContentCn) {
    this.rootView = rootView;
    this.containerMsg = containerMsg;
    this.containerVoice = containerVoice;
    this.from = from;
    this.ivVoice = ivVoice;
    this.tvVoiceContent = tvVoiceContent;
    this.tvVoiceContentCn = tvVoiceContentCn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each of the six lookups runs only if every earlier one succeeded, and the labeled break
   * carries the current id to the throw. So a layout lacking both from and tvVoiceContent reports
   * from. The checks test presence only: a child with the right id but a different view class
   * fails at its cast with ClassCastException.
   */
  @NonNull
  public static ItemFavoritesMsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_msg;
      LinearLayout containerMsg = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerMsg == null) {
        break missingId;
      }

      id = R.id.container_voice;
      LinearLayout containerVoice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerVoice == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.ivVoice;
      LottieAnimationView ivVoice =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.tvVoiceContent;
      TextView tvVoiceContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceContent == null) {
        break missingId;
      }

      id = R.id.tvVoiceContentCn;
      TextView tvVoiceContentCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceContentCn == null) {
        break missingId;
      }

      return new ItemFavoritesMsgBinding((LinearLayout) rootView, containerMsg, containerVoice,
          from, ivVoice, tvVoiceContent, tvVoiceContentCn);
    }
    // The message uses the resource entry name of id, not its number. getResourceName throws
    // Resources.NotFoundException when the id has no entry in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemFavoritesMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflater.inflate gets false because attaching there would return parent instead of the item
   * root that bind needs. parent is still passed so the root's layout params are built for it.
   * When attachToParent is true, parent must not be null.
   */
  @NonNull
  public static ItemFavoritesMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_favorites_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
