/*
 * Binds the daily item layout, whose FrameLayout root holds a ConstraintLayout, three ImageViews
 * and two TextViews. The inflate overloads produce the tree and pass its root to bind. bind finds
 * the six children by id in a fixed order, casts the root and builds the binding through the
 * private constructor. Callers reach each view through the public final fields.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemHomeDailyLeltsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout containerDetail;

  /**
   * Typed as an ImageView to match its cast in bind. A layout that declares container_finished as
   * another view class fails at that cast.
   */
  @NonNull
  public final ImageView containerFinished;

  @NonNull
  public final ImageView go;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView title;

  private ItemHomeDailyLeltsBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout containerDetail, @NonNull ImageView containerFinished,
      @NonNull ImageView go, @NonNull ImageView logo, @NonNull TextView rank,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.containerDetail = containerDetail;
    this.containerFinished = containerFinished;
    this.go = go;
    this.logo = logo;
    this.rank = rank;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The labeled block is a shared failure exit: each null lookup breaks to the throw with id set
   * to the view being sought. For example, if only rank is missing, the first four lookups
   * succeed, id becomes R.id.rank, and title is never checked. The root must be a FrameLayout, or
   * the final cast throws ClassCastException.
   */
  @NonNull
  public static ItemHomeDailyLeltsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_detail;
      ConstraintLayout containerDetail =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerDetail == null) {
        break missingId;
      }

      id = R.id.container_finished;
      ImageView containerFinished = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (containerFinished == null) {
        break missingId;
      }

      id = R.id.go;
      ImageView go = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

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

      return new ItemHomeDailyLeltsBinding((FrameLayout) rootView, containerDetail,
          containerFinished, go, logo, rank, title);
    }
    // getResourceName gives the package-qualified entry name for the message. An id unknown to
    // these resources makes it throw Resources.NotFoundException instead of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHomeDailyLeltsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater makes it return the inflated FrameLayout rather than parent, and
   * bind needs that root. parent is still used for the layout params.
   */
  @NonNull
  public static ItemHomeDailyLeltsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_daily_lelts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
