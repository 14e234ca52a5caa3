/*
 * Binds the item_chat_task_finish layout, whose root is a FrameLayout, to typed references for one
 * LinearLayout and three TextViews. Both inflate overloads end in bind, which looks up every child
 * by id and passes them to the private constructor, so a binding exists only once all four views
 * are found, and its fields never change afterwards. The overloads differ only in whether a parent
 * supplies layout params for the root and receives it.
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

public final class ItemChatTaskFinishBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView restart;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGoToReport;

  private ItemChatTaskFinishBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llContent, @NonNull TextView restart, @NonNull TextView tvContent,
      @NonNull TextView tvGoToReport) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.restart = restart;
    this.tvContent = tvContent;
    this.tvGoToReport = tvGoToReport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTaskFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTaskFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so parent only supplies
    // LayoutParams for the root; attaching is done by the explicit addView below. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_task_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTaskFinishBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // Lookups run in this order, so with both ll_content and tv_content absent the exception
      // names ll_content, the first one checked.
      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.restart;
      TextView restart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (restart == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_go_to_report;
      TextView tvGoToReport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoToReport == null) {
        break missingId;
      }

      // The root cast runs only after every child is found; a root that is not a FrameLayout
      // throws ClassCastException rather than the missing-view exception.
      return new ItemChatTaskFinishBinding((FrameLayout) rootView, llContent, restart, tvContent,
          tvGoToReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
