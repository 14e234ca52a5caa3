/*
 * Binds the speaking speed mode item layout to typed fields. Both inflate overloads inflate the
 * layout and call bind. bind finds the selected icon, the animated image and the mode label by id,
 * then returns a binding or throws on the first one it cannot find. The root is cast to
 * ConstraintLayout, so the layout root must be one.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ViewSpeakSpeedModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivSpeakGif;

  @NonNull
  public final TextView tvSpeakMode;

  private ViewSpeakSpeedModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelected, @NonNull ImageView ivSpeakGif, @NonNull TextView tvSpeakMode) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.ivSpeakGif = ivSpeakGif;
    this.tvSpeakMode = tvSpeakMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeakSpeedModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeakSpeedModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so layout params come from parent while the view itself is added
    // only in the branch below. With attachToParent true, parent must not be null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_speak_speed_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeakSpeedModeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the break carries the exact id that was missing to
    // the code after the block. For example, if iv_speak_gif is absent, the error names that id
    // even though iv_selected was found.
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.iv_speak_gif;
      ImageView ivSpeakGif = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakGif == null) {
        break missingId;
      }

      id = R.id.tv_speak_mode;
      TextView tvSpeakMode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakMode == null) {
        break missingId;
      }

      return new ViewSpeakSpeedModeBinding((ConstraintLayout) rootView, ivSelected, ivSpeakGif,
          tvSpeakMode);
    }
    // Only a break reaches this point. The id is turned into its resource name so the exception
    // names the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
