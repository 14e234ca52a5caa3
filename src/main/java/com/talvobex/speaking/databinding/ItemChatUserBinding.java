/*
 * Binds the item_chat_user layout, rooted at a ConstraintLayout, to eleven child views: a nested
 * ConstraintLayout, a FrameLayout, a LinearLayout, an ImageView, a GifImageView, five TextViews
 * and one untyped View. Both inflate overloads inflate the layout detached and pass it to bind,
 * which fetches the eleven ids one after another and calls the private constructor only when all
 * are present. Each public field is final and non-null once constructed, so callers can read any
 * of them without null checks. The lookup order decides which id the exception names when several
 * are absent.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.moses.chat.view.GifImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemChatUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This ConstraintLayout is nested inside the root one; findChildViewById searches the root's
   * descendants, not the root itself, so this id must sit on a child view.
   */
  @NonNull
  public final ConstraintLayout clChatAdvice;

  @NonNull
  public final FrameLayout flChatText;

  /**
   * This is android.widget.ImageView from the imports, so any subclass of it in the layout passes
   * the cast in bind.
   */
  @NonNull
  public final ImageView ivChatAdviceArrow;

  @NonNull
  public final GifImageView ivVoiceGif;

  @NonNull
  public final LinearLayout llChatVoice;

  @NonNull
  public final TextView tvChatAdviceContent;

  @NonNull
  public final TextView tvChatAdviceTip;

  @NonNull
  public final TextView tvChatGreat;

  @NonNull
  public final TextView tvChatText;

  @NonNull
  public final TextView tvVoiceDuration;

  @NonNull
  public final View viewChatAdviceLine;

  private ItemChatUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChatAdvice, @NonNull FrameLayout flChatText,
      @NonNull ImageView ivChatAdviceArrow, @NonNull GifImageView ivVoiceGif,
      @NonNull LinearLayout llChatVoice, @NonNull TextView tvChatAdviceContent,
      @NonNull TextView tvChatAdviceTip, @NonNull TextView tvChatGreat,
      @NonNull TextView tvChatText, @NonNull TextView tvVoiceDuration,
      @NonNull View viewChatAdviceLine) {
    this.rootView = rootView;
    this.clChatAdvice = clChatAdvice;
    this.flChatText = flChatText;
    this.ivChatAdviceArrow = ivChatAdviceArrow;
    this.ivVoiceGif = ivVoiceGif;
    this.llChatVoice = llChatVoice;
    this.tvChatAdviceContent = tvChatAdviceContent;
    this.tvChatAdviceTip = tvChatAdviceTip;
    this.tvChatGreat = tvChatGreat;
    this.tvChatText = tvChatText;
    this.tvVoiceDuration = tvVoiceDuration;
    this.viewChatAdviceLine = viewChatAdviceLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind runs on the detached root; the addView below
    // attaches it only when asked and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_chat_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // If rootView is not a ViewGroup, findChildViewById returns null for every id, so the
      // exception reports cl_chat_advice, the first id checked.
      id = R.id.cl_chat_advice;
      ConstraintLayout clChatAdvice = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clChatAdvice == null) {
        break missingId;
      }

      id = R.id.fl_chat_text;
      FrameLayout flChatText = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flChatText == null) {
        break missingId;
      }

      id = R.id.iv_chat_advice_arrow;
      ImageView ivChatAdviceArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChatAdviceArrow == null) {
        break missingId;
      }

      id = R.id.iv_voice_gif;
      GifImageView ivVoiceGif = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceGif == null) {
        break missingId;
      }

      id = R.id.ll_chat_voice;
      LinearLayout llChatVoice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llChatVoice == null) {
        break missingId;
      }

      id = R.id.tv_chat_advice_content;
      TextView tvChatAdviceContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatAdviceContent == null) {
        break missingId;
      }

      id = R.id.tv_chat_advice_tip;
      TextView tvChatAdviceTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatAdviceTip == null) {
        break missingId;
      }

      id = R.id.tv_chat_great;
      TextView tvChatGreat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatGreat == null) {
        break missingId;
      }

      id = R.id.tv_chat_text;
      TextView tvChatText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatText == null) {
        break missingId;
      }

      id = R.id.tv_voice_duration;
      TextView tvVoiceDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDuration == null) {
        break missingId;
      }

      id = R.id.view_chat_advice_line;
      // No cast here: the field is a plain View, so any view class under view_chat_advice_line is
      // accepted.
      View viewChatAdviceLine = ViewBindings.findChildViewById(rootView, id);
      if (viewChatAdviceLine == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; five neighbours share the
      // TextView type, so swapping two of them still compiles yet wires the wrong view to a field.
      return new ItemChatUserBinding((ConstraintLayout) rootView, clChatAdvice, flChatText,
          ivChatAdviceArrow, ivVoiceGif, llChatVoice, tvChatAdviceContent, tvChatAdviceTip,
          tvChatGreat, tvChatText, tvVoiceDuration, viewChatAdviceLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
