/*
 * Binds the profile item layout, a LinearLayout root with trend and unit TextViews. bind finds
 * both children and builds the binding. Either inflate overload first inflates the layout resource
 * and then ends in bind.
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

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemHomeLeltsProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView trend;

  @NonNull
  public final TextView unit;

  private ItemHomeLeltsProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView trend,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.trend = trend;
    this.unit = unit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * trend is checked before unit, so at the throw id names the first view that is absent. The
   * message uses the resource entry name, and getResourceName throws Resources.NotFoundException
   * if that id is not in the view's resources.
   */
  @NonNull
  public static ItemHomeLeltsProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.trend;
      TextView trend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trend == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      return new ItemHomeLeltsProfileBinding((LinearLayout) rootView, trend, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching, so the root is
   * returned detached.
   */
  @NonNull
  public static ItemHomeLeltsProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLeltsProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_lelts_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
