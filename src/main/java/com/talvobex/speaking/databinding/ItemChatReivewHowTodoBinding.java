/*
 * Holds typed references to the item_chat_reivew_how_todo layout: a FrameLayout root with a
 * HowToCardLayout, a LottieAnimationView and three TextViews beneath it. Both inflate overloads
 * pass the inflated root to bind. bind finds the five children by id in a fixed order and stops at
 * the first that is missing. The holder's fields are final and set once, so each one stays bound
 * to the view found at bind time.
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

import com.airbnb.lottie.LottieAnimationView;
import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.moses.chat.review.cview.HowToCardLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemChatReivewHowTodoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's HowToCardLayout; a view of another class under R.id.container throws
   * ClassCastException in bind.
   */
  @NonNull
  public final HowToCardLayout container;

  @NonNull
  public final LottieAnimationView ivVoice;

  @NonNull
  public final TextView tvVoiceContent;

  @NonNull
  public final TextView tvVoiceContentCn;

  @NonNull
  public final TextView tvVoiceDuration;

  private ItemChatReivewHowTodoBinding(@NonNull FrameLayout rootView,
      @NonNull HowToCardLayout container, @NonNull LottieAnimationView ivVoice,
      @NonNull TextView tvVoiceContent, @NonNull TextView tvVoiceContentCn,
      @NonNull TextView tvVoiceDuration) {
    this.rootView = rootView;
    this.container = container;
    this.ivVoice = ivVoice;
    this.tvVoiceContent = tvVoiceContent;
    this.tvVoiceContentCn = tvVoiceContentCn;
    this.tvVoiceDuration = tvVoiceDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatReivewHowTodoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatReivewHowTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the item root; attaching is done below and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_reivew_how_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatReivewHowTodoBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The five lookups run container, iv_voice, tv_voice_content, tv_voice_content_cn,
      // tv_voice_duration, and the error names only the first one absent.
      id = R.id.container;
      HowToCardLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      // The lookup's generic result is checked against LottieAnimationView on assignment, so the
      // view under iv_voice must be of that class.
      LottieAnimationView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.tv_voice_content;
      TextView tvVoiceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceContent == null) {
        break missingId;
      }

      id = R.id.tv_voice_content_cn;
      TextView tvVoiceContentCn = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceContentCn == null) {
        break missingId;
      }

      id = R.id.tv_voice_duration;
      TextView tvVoiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDuration == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all five children are found.
      return new ItemChatReivewHowTodoBinding((FrameLayout) rootView, container, ivVoice,
          tvVoiceContent, tvVoiceContentCn, tvVoiceDuration);
    }
    // Message example: "Missing required view with ID: com.talvobex.speaking:id/iv_voice".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
