/*
 * Binds the item_exam_lhs_message_response layout, rooted at a LinearLayout, to ten child views: a
 * FrameLayout, four ImageViews, a LottieAnimationView and four TextViews. Both inflate overloads
 * inflate detached and pass the root to bind, which looks up the ten ids in a fixed order and
 * calls the private constructor only when all are found. If an id is absent the labeled block is
 * left early and the exception names that id; if a view has the wrong class, its cast throws
 * ClassCastException instead.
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

import com.airbnb.lottie.LottieAnimationView;
import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemExamLhsMessageResponseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerMisc;

  @NonNull
  public final ImageView ivToTextLoading;

  @NonNull
  public final ImageView ivTranslationLoading;

  /**
   * Despite the iv prefix this field is a LottieAnimationView, so it offers Lottie's animation
   * methods such as playAnimation alongside image-view methods.
   */
  @NonNull
  public final LottieAnimationView ivVoice;

  @NonNull
  public final ImageView ivVoiceLike;

  @NonNull
  public final ImageView ivVoiceTranslation;

  @NonNull
  public final TextView tvVoiceContent;

  @NonNull
  public final TextView tvVoiceContentCn;

  @NonNull
  public final TextView tvVoiceDuration;

  @NonNull
  public final TextView tvVoiceToText;

  /**
   * Parameters follow the same order as the fields and as the lookups in bind; eight of them share
   * the ImageView or TextView type, so swapping two in the call at the end of bind still compiles.
   */
  private ItemExamLhsMessageResponseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerMisc, @NonNull ImageView ivToTextLoading,
      @NonNull ImageView ivTranslationLoading, @NonNull LottieAnimationView ivVoice,
      @NonNull ImageView ivVoiceLike, @NonNull ImageView ivVoiceTranslation,
      @NonNull TextView tvVoiceContent, @NonNull TextView tvVoiceContentCn,
      @NonNull TextView tvVoiceDuration, @NonNull TextView tvVoiceToText) {
    this.rootView = rootView;
    this.containerMisc = containerMisc;
    this.ivToTextLoading = ivToTextLoading;
    this.ivTranslationLoading = ivTranslationLoading;
    this.ivVoice = ivVoice;
    this.ivVoiceLike = ivVoiceLike;
    this.ivVoiceTranslation = ivVoiceTranslation;
    this.tvVoiceContent = tvVoiceContent;
    this.tvVoiceContentCn = tvVoiceContentCn;
    this.tvVoiceDuration = tvVoiceDuration;
    this.tvVoiceToText = tvVoiceToText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamLhsMessageResponseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamLhsMessageResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached; parent, if non-null, only lets the inflater build
    // LayoutParams for it, and attachment, when asked for, is the addView call below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_exam_lhs_message_response, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamLhsMessageResponseBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // The sequence starts with container_misc; if the root is not a ViewGroup, every lookup
      // returns null and the message names this first id.
      id = R.id.container_misc;
      FrameLayout containerMisc = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerMisc == null) {
        break missingId;
      }

      id = R.id.iv_to_text_loading;
      ImageView ivToTextLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivToTextLoading == null) {
        break missingId;
      }

      id = R.id.iv_translation_loading;
      ImageView ivTranslationLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTranslationLoading == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      // A view under iv_voice that is a plain ImageView rather than a LottieAnimationView fails
      // this cast with ClassCastException.
      LottieAnimationView ivVoice =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_voice_like;
      ImageView ivVoiceLike = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceLike == null) {
        break missingId;
      }

      id = R.id.iv_voice_translation;
      ImageView ivVoiceTranslation = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceTranslation == null) {
        break missingId;
      }

      id = R.id.tv_voice_content;
      TextView tvVoiceContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceContent == null) {
        break missingId;
      }

      id = R.id.tv_voice_content_cn;
      TextView tvVoiceContentCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceContentCn == null) {
        break missingId;
      }

      id = R.id.tv_voice_duration;
      TextView tvVoiceDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDuration == null) {
        break missingId;
      }

      id = R.id.tv_voice_to_text;
      TextView tvVoiceToText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceToText == null) {
        break missingId;
      }

      // The rootView cast happens after all ten lookups, so a root that is not a LinearLayout
      // surfaces only here, as ClassCastException.
      return new ItemExamLhsMessageResponseBinding((LinearLayout) rootView, containerMisc,
          ivToTextLoading, ivTranslationLoading, ivVoice, ivVoiceLike, ivVoiceTranslation,
          tvVoiceContent, tvVoiceContentCn, tvVoiceDuration, tvVoiceToText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
