/*
 * Binds layout_chat_check into one holder object, so callers do not call findViewById. The layout
 * is a LinearLayout root holding an EditText, three ImageViews and a nested LinearLayout. inflate
 * builds the view tree and passes its root to bind. bind fetches the five children by ID in
 * declaration order, stops at the first one that is missing and throws with its resource name.
 * Nothing is cached outside the final fields, so each bind call searches the tree again.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutChatCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText answerContent;

  @NonNull
  public final ImageView drop;

  @NonNull
  public final ImageView ivRecognizeLoading;

  @NonNull
  public final LinearLayout recognizeIndicatorContainer;

  @NonNull
  public final ImageView send;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup has returned
   * a view; every public field is therefore non-null.
   */
  private LayoutChatCheckBinding(@NonNull LinearLayout rootView, @NonNull EditText answerContent,
      @NonNull ImageView drop, @NonNull ImageView ivRecognizeLoading,
      @NonNull LinearLayout recognizeIndicatorContainer, @NonNull ImageView send) {
    this.rootView = rootView;
    this.answerContent = answerContent;
    this.drop = drop;
    this.ivRecognizeLoading = ivRecognizeLoading;
    this.recognizeIndicatorContainer = recognizeIndicatorContainer;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so the returned view is the layout's root; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.layout_chat_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatCheckBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, on a break, it names exactly the view that failed.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only answer_content, the
      // first, is reported.
      id = R.id.answer_content;
      EditText answerContent = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (answerContent == null) {
        break missingId;
      }

      id = R.id.drop;
      ImageView drop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (drop == null) {
        break missingId;
      }

      id = R.id.iv_recognize_loading;
      ImageView ivRecognizeLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecognizeLoading == null) {
        break missingId;
      }

      id = R.id.recognize_indicator_container;
      // The nested LinearLayout is found the same way as the leaf views; its own children are not
      // bound here.
      LinearLayout recognizeIndicatorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recognizeIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type throws
      // ClassCastException here.
      return new LayoutChatCheckBinding((LinearLayout) rootView, answerContent, drop,
          ivRecognizeLoading, recognizeIndicatorContainer, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if answer_content and drop are found but iv_recognize_loading is not, id holds
    // R.id.iv_recognize_loading and the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
