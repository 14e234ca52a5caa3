/*
 * Holds typed references to the item_chat_ai layout: a ConstraintLayout root and eleven child
 * views. The children are image views of two ImageView classes, two GifImageView views, two
 * LinearLayout containers and four TextViews. inflate passes the inflated root to bind. bind looks
 * the children up by id in declaration order and stops at the first missing one. The private
 * constructor means every instance comes from bind with every field filled.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.moses.chat.view.GifImageView;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemChatAiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This ImageView is the imported com.solvilix.ui.cview.iv.ImageView; the other image fields are
   * android.widget.ImageView and must stay fully qualified to avoid the name clash.
   */
  @NonNull
  public final ImageView ivHeadAi;

  @NonNull
  public final android.widget.ImageView ivTranslationLoading;

  /**
   * Typed as the app's GifImageView, which is used again for ivVoiceSpeakGif. A lookup that finds
   * a view of a different class under that id throws ClassCastException on assignment.
   */
  @NonNull
  public final GifImageView ivVoiceLoadingGif;

  @NonNull
  public final GifImageView ivVoiceSpeakGif;

  @NonNull
  public final android.widget.ImageView ivVoiceTranslation;

  @NonNull
  public final LinearLayout llChatVoice;

  @NonNull
  public final LinearLayout llVoiceContent;

  @NonNull
  public final TextView tvVoiceContent;

  @NonNull
  public final TextView tvVoiceContentCn;

  @NonNull
  public final TextView tvVoiceDuration;

  @NonNull
  public final TextView tvVoiceToText;

  /**
   * Argument order must match the order in which bind passes the eleven children, because several
   * parameters share a type and a swap would still compile.
   */
  private ItemChatAiBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHeadAi,
      @NonNull android.widget.ImageView ivTranslationLoading,
      @NonNull GifImageView ivVoiceLoadingGif, @NonNull GifImageView ivVoiceSpeakGif,
      @NonNull android.widget.ImageView ivVoiceTranslation, @NonNull LinearLayout llChatVoice,
      @NonNull LinearLayout llVoiceContent, @NonNull TextView tvVoiceContent,
      @NonNull TextView tvVoiceContentCn, @NonNull TextView tvVoiceDuration,
      @NonNull TextView tvVoiceToText) {
    this.rootView = rootView;
    this.ivHeadAi = ivHeadAi;
    this.ivTranslationLoading = ivTranslationLoading;
    this.ivVoiceLoadingGif = ivVoiceLoadingGif;
    this.ivVoiceSpeakGif = ivVoiceSpeakGif;
    this.ivVoiceTranslation = ivVoiceTranslation;
    this.llChatVoice = llChatVoice;
    this.llVoiceContent = llVoiceContent;
    this.tvVoiceContent = tvVoiceContent;
    this.tvVoiceContentCn = tvVoiceContentCn;
    this.tvVoiceDuration = tvVoiceDuration;
    this.tvVoiceToText = tvVoiceToText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatAiBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are derived from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the item root. When attachToParent is true, addView
    // below adds it and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAiBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The eleven lookups run in field order. For example, with both iv_voice_speak_gif and
      // tv_voice_duration absent, only iv_voice_speak_gif is reported.
      id = R.id.iv_head_ai;
      ImageView ivHeadAi = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadAi == null) {
        break missingId;
      }

      id = R.id.iv_translation_loading;
      // The fully qualified type here makes the lookup's generic result resolve to
      // android.widget.ImageView, unlike the imported ImageView used for iv_head_ai.
      android.widget.ImageView ivTranslationLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslationLoading == null) {
        break missingId;
      }

      id = R.id.iv_voice_loading_gif;
      GifImageView ivVoiceLoadingGif = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceLoadingGif == null) {
        break missingId;
      }

      id = R.id.iv_voice_speak_gif;
      GifImageView ivVoiceSpeakGif = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceSpeakGif == null) {
        break missingId;
      }

      id = R.id.iv_voice_translation;
      android.widget.ImageView ivVoiceTranslation = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceTranslation == null) {
        break missingId;
      }

      id = R.id.ll_chat_voice;
      LinearLayout llChatVoice = ViewBindings.findChildViewById(rootView, id);
      if (llChatVoice == null) {
        break missingId;
      }

      id = R.id.ll_voice_content;
      LinearLayout llVoiceContent = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceContent == null) {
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

      id = R.id.tv_voice_to_text;
      TextView tvVoiceToText = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceToText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eleven children are found, so a wrong
      // root type surfaces here as ClassCastException.
      return new ItemChatAiBinding((ConstraintLayout) rootView, ivHeadAi, ivTranslationLoading,
          ivVoiceLoadingGif, ivVoiceSpeakGif, ivVoiceTranslation, llChatVoice, llVoiceContent,
          tvVoiceContent, tvVoiceContentCn, tvVoiceDuration, tvVoiceToText);
    }
    // Message example: "Missing required view with ID: com.talvobex.speaking:id/tv_voice_duration".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
