/*
 * Binds layout_chat_recording, a LinearLayout root with two ImageViews, two TextViews, a
 * LinearLayout and a GifImageView, into a typed holder. inflate builds the view tree and passes
 * its root to bind. bind looks up six children by ID in order. It also stores the root as a
 * seventh field without a lookup. The holder is created only when all six lookups succeed;
 * otherwise a NullPointerException names the first missing ID.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.moses.chat.view.GifImageView;

import androidx.viewbinding.ViewBindings;

public final class LayoutChatRecordingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final TextView recCountdownIndicator;

  @NonNull
  public final LinearLayout recordingContainer;

  @NonNull
  public final GifImageView recordingIndicator;

  @NonNull
  public final ImageView stop;

  /**
   * Private and called only from bind after every lookup has succeeded, so no field is null.
   */
  private LayoutChatRecordingBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancel,
      @NonNull TextView indicator, @NonNull LinearLayout indicatorContainer,
      @NonNull TextView recCountdownIndicator, @NonNull LinearLayout recordingContainer,
      @NonNull GifImageView recordingIndicator, @NonNull ImageView stop) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.indicator = indicator;
    this.indicatorContainer = indicatorContainer;
    this.recCountdownIndicator = recCountdownIndicator;
    this.recordingContainer = recordingContainer;
    this.recordingIndicator = recordingIndicator;
    this.stop = stop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.layout_chat_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatRecordingBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's ID so a break leaves it naming the view that was not found.
    int id;
    missingId: {
      // Checked in this order: if indicator and stop are both missing, id holds R.id.indicator at
      // the break and only it is reported.
      id = R.id.cancel;
      ImageView cancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.indicator;
      TextView indicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      LinearLayout indicatorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.rec_countdown_indicator;
      TextView recCountdownIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recCountdownIndicator == null) {
        break missingId;
      }

      // The recording container is the root view itself
      LinearLayout recordingContainer = (LinearLayout) rootView;

      // The root assignment just above does no lookup, so recordingContainer can never be the ID
      // named in the error.
      id = R.id.recording_indicator;
      // Cast to the app's GifImageView; a view with this ID of another type throws
      // ClassCastException here.
      GifImageView recordingIndicator = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (recordingIndicator == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageView stop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      // rootView is passed both as the root and as recordingContainer, so getRoot() and the
      // recordingContainer field return the same object.
      return new LayoutChatRecordingBinding((LinearLayout) rootView, cancel, indicator,
          indicatorContainer, recCountdownIndicator, recordingContainer, recordingIndicator, stop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int ID left in id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
