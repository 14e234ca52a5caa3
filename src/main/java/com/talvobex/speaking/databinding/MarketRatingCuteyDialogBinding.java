/*
 * Binds the market rating dialog layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind looks up each required child by id and returns a binding that holds them,
 * or throws if one is absent. The root must be a FrameLayout, because bind casts it to one. The
 * fields are final, so a binding always points at the views it was built from.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class MarketRatingCuteyDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnDismiss;

  @NonNull
  public final TextView btnRating;

  @NonNull
  public final LinearLayout containerDialog;

  private MarketRatingCuteyDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnDismiss, @NonNull TextView btnRating,
      @NonNull LinearLayout containerDialog) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnRating = btnRating;
    this.containerDialog = containerDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketRatingCuteyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketRatingCuteyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the view is never added twice; when asked, the next
    // lines add it by hand. That step needs a parent, so passing true with a null parent fails
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.market_rating_cutey_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketRatingCuteyDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the view that failed. For
    // example, if btn_rating is absent, id is R.id.btn_rating when control reaches the throw.
    missingId: {
      id = R.id.btn_dismiss;
      TextView btnDismiss = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_rating;
      TextView btnRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRating == null) {
        break missingId;
      }

      id = R.id.container_dialog;
      LinearLayout containerDialog = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerDialog == null) {
        break missingId;
      }

      return new MarketRatingCuteyDialogBinding((FrameLayout) rootView, btnDismiss, btnRating,
          containerDialog);
    }
    // Reached only through a break. The message uses the resource name rather than the raw number,
    // so it points straight at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
