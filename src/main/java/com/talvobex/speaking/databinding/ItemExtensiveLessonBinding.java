/*
 * Wraps one inflated lesson-item layout and keeps direct references to its five child views, so
 * callers need no repeated lookups. Either inflate overload turns the layout resource into views
 * and hands the root to bind. bind can also be called on a view inflated elsewhere. It finds each
 * child by id and passes them to the private constructor. The fields are final and set only there,
 * so a binding always points at the same views.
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

import androidx.viewbinding.ViewBindings;

public final class ItemExtensiveLessonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTagCn;

  @NonNull
  public final TextView tvTagEn;

  private ItemExtensiveLessonBinding(@NonNull LinearLayout rootView, @NonNull TextView duration,
      @NonNull ImageView indicator, @NonNull TextView title, @NonNull TextView tvTagCn,
      @NonNull TextView tvTagEn) {
    this.rootView = rootView;
    this.duration = duration;
    this.indicator = indicator;
    this.title = title;
    this.tvTagCn = tvTagCn;
    this.tvTagEn = tvTagEn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the children in a fixed order inside the labeled block. The first lookup that returns
   * null breaks out while id still holds that child's id, so the exception names exactly the first
   * missing view. For example, if indicator is absent, the message names R.id.indicator, and title
   * and the two tag views are never checked. A root that is not a LinearLayout fails at the final
   * cast with ClassCastException instead of this message.
   */
  @NonNull
  public static ItemExtensiveLessonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.duration;
      TextView duration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_tag_cn;
      TextView tvTagCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTagCn == null) {
        break missingId;
      }

      id = R.id.tv_tag_en;
      TextView tvTagEn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTagEn == null) {
        break missingId;
      }

      return new ItemExtensiveLessonBinding((LinearLayout) rootView, duration, indicator, title,
          tvTagCn, tvTagEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemExtensiveLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so inflate returns the layout's own root rather than
   * parent, while parent still supplies the layout params. The root is then added by hand. When
   * attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ItemExtensiveLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_extensive_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
