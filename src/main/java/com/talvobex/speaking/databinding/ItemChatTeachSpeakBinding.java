/*
 * Binds the item_chat_teach_speak layout, rooted at a ConstraintLayout, to a FrameLayout, an image
 * view, a GifImageView and two LinearLayout containers. Inflation goes through bind, which checks
 * the five child ids in a fixed order and constructs the binding only when each is present, so a
 * caller never gets a binding with a null field. Two of the view types come from outside
 * android.widget: GifImageView from the app's chat view package and ImageView from the imported
 * com.solvilix.ui.cview.iv package.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.moses.chat.view.GifImageView;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemChatTeachSpeakBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Typed as the imported ImageView class, so code reading this field gets that class's API rather
   * than android.widget.ImageView's.
   */
  @NonNull
  public final ImageView ivHeadTalvobex;

  @NonNull
  public final GifImageView ivVoiceLoadingGif;

  @NonNull
  public final LinearLayout llTeachContent;

  @NonNull
  public final LinearLayout llTeachSpeakContent;

  private ItemChatTeachSpeakBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView ivHeadTalvobex,
      @NonNull GifImageView ivVoiceLoadingGif, @NonNull LinearLayout llTeachContent,
      @NonNull LinearLayout llTeachSpeakContent) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivHeadTalvobex = ivHeadTalvobex;
    this.ivVoiceLoadingGif = ivVoiceLoadingGif;
    this.llTeachContent = llTeachContent;
    this.llTeachSpeakContent = llTeachSpeakContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTeachSpeakBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root, so its layout_width and
    // layout_height attributes are dropped and whatever parent it is later added to supplies
    // defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTeachSpeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, lets the inflater build LayoutParams from the root's layout attributes;
    // the view is attached only by the addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_teach_speak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTeachSpeakBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_head_talvobex;
      // This is the imported com.solvilix.ui.cview.iv.ImageView, not android.widget.ImageView. A
      // plain ImageView in the layout fails this cast.
      ImageView ivHeadTalvobex = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeadTalvobex == null) {
        break missingId;
      }

      id = R.id.iv_voice_loading_gif;
      // A view of another class under this id throws ClassCastException here, not the missing-view
      // exception.
      GifImageView ivVoiceLoadingGif = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceLoadingGif == null) {
        break missingId;
      }

      id = R.id.ll_teach_content;
      LinearLayout llTeachContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTeachContent == null) {
        break missingId;
      }

      id = R.id.ll_teach_speak_content;
      LinearLayout llTeachSpeakContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTeachSpeakContent == null) {
        break missingId;
      }

      return new ItemChatTeachSpeakBinding((ConstraintLayout) rootView, flContent, ivHeadTalvobex,
          ivVoiceLoadingGif, llTeachContent, llTeachSpeakContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
