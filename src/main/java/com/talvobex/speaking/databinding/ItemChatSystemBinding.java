/*
 * Holds typed references to the item_chat_system layout: a ConstraintLayout root, a FrameLayout,
 * an avatar image, a GifImageView and a TextView. The inflate overloads pass the inflated root to
 * bind. bind looks up the four children by id and builds the holder, or throws a
 * NullPointerException naming the first id not found.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.moses.chat.view.GifImageView;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Binds R.layout.item_chat_system; ivHeadTalvobex is the imported com.solvilix.ui.cview.iv.ImageView,
 * not android.widget.ImageView.
 */
public final class ItemChatSystemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivHeadTalvobex;

  @NonNull
  public final GifImageView ivVoiceLoadingGif;

  @NonNull
  public final TextView tvContent;

  private ItemChatSystemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContent,
      @NonNull ImageView ivHeadTalvobex, @NonNull GifImageView ivVoiceLoadingGif,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivHeadTalvobex = ivHeadTalvobex;
    this.ivVoiceLoadingGif = ivVoiceLoadingGif;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach return a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the item root. When attachToParent is true, the addView
    // below adds it and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSystemBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error below.
    int id;
    // Lookups run in this order, so with several views missing only the first, fl_content before
    // iv_head_talvobex, is reported.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_head_talvobex;
      ImageView ivHeadTalvobex = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadTalvobex == null) {
        break missingId;
      }

      // This is the same R.id constant ItemChatAiBinding looks up; the search is limited to this
      // rootView, so each layout finds its own view.
      id = R.id.iv_voice_loading_gif;
      GifImageView ivVoiceLoadingGif = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceLoadingGif == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The ConstraintLayout cast follows all four lookups, so a wrong root type throws
      // ClassCastException only once every child is present.
      return new ItemChatSystemBinding((ConstraintLayout) rootView, flContent, ivHeadTalvobex,
          ivVoiceLoadingGif, tvContent);
    }
    // Message example: "Missing required view with ID: com.talvobex.speaking:id/tv_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
