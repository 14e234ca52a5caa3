/*
 * Binds layout_chat_controller, a ConstraintLayout root with three ImageViews and a
 * TranslateInputView, into a typed holder. inflate builds the view tree from the layout and passes
 * its root to bind. bind resolves the four children by ID in a fixed order and constructs the
 * holder only when all are present. Otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.moses.chat.view.TranslateInputView;

import androidx.viewbinding.ViewBindings;

public final class LayoutChatControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView controlBtn;

  @NonNull
  public final ImageView lhsBtn;

  @NonNull
  public final ImageView rhsBtn;

  @NonNull
  public final TranslateInputView translateInputView;

  /**
   * Private; bind is the only caller and passes it views that were all found, so the public fields
   * hold no nulls.
   */
  private LayoutChatControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView controlBtn, @NonNull ImageView lhsBtn, @NonNull ImageView rhsBtn,
      @NonNull TranslateInputView translateInputView) {
    this.rootView = rootView;
    this.controlBtn = controlBtn;
    this.lhsBtn = lhsBtn;
    this.rhsBtn = rhsBtn;
    this.translateInputView = translateInputView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand if asked; when attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.layout_chat_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order sets which ID is reported: if both lhs_btn and rhs_btn are missing, only
      // lhs_btn appears in the message.
      id = R.id.control_btn;
      ImageView controlBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (controlBtn == null) {
        break missingId;
      }

      id = R.id.lhs_btn;
      ImageView lhsBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lhsBtn == null) {
        break missingId;
      }

      id = R.id.rhs_btn;
      ImageView rhsBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rhsBtn == null) {
        break missingId;
      }

      id = R.id.translate_input_view;
      // Cast to the app's own view type; a view with this ID that is not a TranslateInputView
      // throws ClassCastException here.
      TranslateInputView translateInputView = (TranslateInputView) ViewBindings.findChildViewById(rootView, id);
      if (translateInputView == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; the cast fails otherwise.
      return new LayoutChatControllerBinding((ConstraintLayout) rootView, controlBtn, lhsBtn,
          rhsBtn, translateInputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; id holds the last ID assigned, which is the one whose lookup
    // returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
