/*
 * Binds the item_chat_translate layout, rooted at a ConstraintLayout, to its translation container
 * and one text view. bind checks the container first and then the text, and builds the binding
 * only when both are found; otherwise it throws, naming the first absent id. Both inflate
 * overloads route through the three-argument one, which attaches the root only on request.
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

import androidx.viewbinding.ViewBindings;

public final class ItemChatTranslateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTranslateContent;

  @NonNull
  public final TextView tvContent;

  private ItemChatTranslateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llTranslateContent, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.llTranslateContent = llTranslateContent;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling inflate with attachToParent true needs a non-null parent, since the addView call
    // dereferences it.
    View root = inflater.inflate(R.layout.item_chat_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTranslateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the code after the block report the view that
      // failed; with ll_translate_content present and tv_content absent, id still holds
      // R.id.tv_content at the break.
      id = R.id.ll_translate_content;
      LinearLayout llTranslateContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTranslateContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Casting rootView last means a layout whose root is not a ConstraintLayout fails with
      // ClassCastException only after both children were found.
      return new ItemChatTranslateBinding((ConstraintLayout) rootView, llTranslateContent,
          tvContent);
    }
    // getResourceName gives the full name, such as com.talvobex.speaking:id/tv_content, so the
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
