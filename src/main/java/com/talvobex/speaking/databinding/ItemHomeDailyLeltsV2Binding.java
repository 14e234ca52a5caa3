/*
 * Binds the second daily item layout, whose ConstraintLayout root also serves as containerDetail,
 * so both fields reference the same object. bind checks three TextView children in order and
 * builds the binding. The inflate overloads inflate the layout and then call bind.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemHomeDailyLeltsV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerDetail;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topic;

  private ItemHomeDailyLeltsV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerDetail, @NonNull TextView rank, @NonNull TextView title,
      @NonNull TextView topic) {
    this.rootView = rootView;
    this.containerDetail = containerDetail;
    this.rank = rank;
    this.title = title;
    this.topic = topic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No lookup is made for containerDetail, because findChildViewById searches only below the root.
   * That step cannot fail, so the earliest id that can be reported is R.id.rank. The root is cast
   * twice, before the lookups and again for the constructor. The first cast throws
   * ClassCastException for a non-ConstraintLayout root before any child is checked.
   */
  @NonNull
  public static ItemHomeDailyLeltsV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself serves as the detail container.
      ConstraintLayout containerDetail = (ConstraintLayout) rootView;

      id = R.id.rank;
      TextView rank = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topic;
      TextView topic = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topic == null) {
        break missingId;
      }

      return new ItemHomeDailyLeltsV2Binding((ConstraintLayout) rootView, containerDetail, rank,
          title, topic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHomeDailyLeltsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind receives the ConstraintLayout root. The root is then
   * added to parent when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static ItemHomeDailyLeltsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_daily_lelts_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
