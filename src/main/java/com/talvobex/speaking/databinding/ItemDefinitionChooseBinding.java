/*
 * Binds the item_definition_choose layout, whose root is a BorderLayout, to that root and four
 * child views: an AppCompatImageView, two TextViews and an AppCompatTextView. The root is exposed
 * as containerRoot by casting rootView directly rather than by lookup, so containerRoot and
 * getRoot return the same object. bind builds the binding only when all four children are found.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.talvobex.speaking.R;
import com.solvilix.biz.wg.base.uicomponents.border.BorderLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemDefinitionChooseBinding implements ViewBinding {
  @NonNull
  private final BorderLayout rootView;

  /**
   * Same object as rootView; it needs its own cast because findChildViewById only searches below
   * the root and could never return it.
   */
  @NonNull
  public final BorderLayout containerRoot;

  @NonNull
  public final AppCompatImageView ivDefinitionIcon;

  @NonNull
  public final TextView tvAfter;

  @NonNull
  public final TextView tvBefore;

  @NonNull
  public final AppCompatTextView tvDefinition;

  private ItemDefinitionChooseBinding(@NonNull BorderLayout rootView,
      @NonNull BorderLayout containerRoot, @NonNull AppCompatImageView ivDefinitionIcon,
      @NonNull TextView tvAfter, @NonNull TextView tvBefore,
      @NonNull AppCompatTextView tvDefinition) {
    this.rootView = rootView;
    this.containerRoot = containerRoot;
    this.ivDefinitionIcon = ivDefinitionIcon;
    this.tvAfter = tvAfter;
    this.tvBefore = tvBefore;
    this.tvDefinition = tvDefinition;
  }

  @Override
  @NonNull
  public BorderLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefinitionChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefinitionChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_definition_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefinitionChooseBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another class fails at once with
      // ClassCastException and never reaches the missing-view path.
      BorderLayout containerRoot = (BorderLayout) rootView;

      id = R.id.iv_definition_icon;
      AppCompatImageView ivDefinitionIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDefinitionIcon == null) {
        break missingId;
      }

      id = R.id.tv_after;
      TextView tvAfter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAfter == null) {
        break missingId;
      }

      id = R.id.tv_before;
      TextView tvBefore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBefore == null) {
        break missingId;
      }

      // AppCompatTextView is a TextView subclass, so a plain TextView under tv_definition fails
      // this cast with ClassCastException.
      id = R.id.tv_definition;
      AppCompatTextView tvDefinition =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDefinition == null) {
        break missingId;
      }

      // rootView is cast to BorderLayout a second time for the rootView field; it cannot fail
      // here, since the cast at the top of the block already succeeded.
      return new ItemDefinitionChooseBinding((BorderLayout) rootView, containerRoot,
          ivDefinitionIcon, tvAfter, tvBefore, tvDefinition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
