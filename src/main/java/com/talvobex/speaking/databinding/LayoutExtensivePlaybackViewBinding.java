/*
 * Binds the playback panel layout: a close icon, a PlaybackView, a time indicator and a title
 * under a LinearLayout root. inflate inflates the layout and then calls bind. bind looks up the
 * four required children one after another and builds the binding only when none is missing.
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
import androidx.appcompat.widget.AppCompatImageView;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.home.extensive.PlaybackView;

import androidx.viewbinding.ViewBindings;

public final class LayoutExtensivePlaybackViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  /**
   * Typed as the app's own PlaybackView, so the layout must declare that exact class, or a
   * subclass of it, for this ID.
   */
  @NonNull
  public final PlaybackView playbackView;

  @NonNull
  public final TextView timeIndicator;

  @NonNull
  public final TextView title;

  private LayoutExtensivePlaybackViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView close, @NonNull PlaybackView playbackView,
      @NonNull TextView timeIndicator, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.playbackView = playbackView;
    this.timeIndicator = timeIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensivePlaybackViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The caller then owns placing getRoot() into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensivePlaybackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always given to the inflater here; only the attachToParent branch adds the view to
    // parent.
    View root = inflater.inflate(R.layout.layout_extensive_playback_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensivePlaybackViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      // close is cast to AppCompatImageView rather than ImageView, so a plain ImageView with this
      // ID throws ClassCastException.
      AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.playback_view;
      // If no view has this ID, the search returns null and the break below jumps to the throw. It
      // does not silently bind a null field.
      PlaybackView playbackView = (PlaybackView) ViewBindings.findChildViewById(rootView, id);
      if (playbackView == null) {
        break missingId;
      }

      id = R.id.time_indicator;
      TextView timeIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The constructor is private, so bind is the only way a binding is created, and only with
      // every view present.
      return new LayoutExtensivePlaybackViewBinding((LinearLayout) rootView, close, playbackView,
          timeIndicator, title);
    }
    // The message carries the resource name, not the number, e.g. package:id/time_indicator when
    // that is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
