/*
 * Holds typed references to the item_chat_finish_and_report layout: a FrameLayout root, a
 * LinearLayout and two TextViews. The inflate overloads end in bind. bind finds the three children
 * by id beneath the root and builds the holder, or throws a NullPointerException naming the first
 * id not found.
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

public final class ItemChatFinishAndReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGoToReport;

  private ItemChatFinishAndReportBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llContent, @NonNull TextView tvContent,
      @NonNull TextView tvGoToReport) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvContent = tvContent;
    this.tvGoToReport = tvGoToReport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatFinishAndReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving placement and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFinishAndReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root. A true attachToParent relies on a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_chat_finish_and_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFinishAndReportBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run ll_content, tv_content, tv_go_to_report; when several are absent, the first in
      // this order is the one reported.
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_go_to_report;
      TextView tvGoToReport = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToReport == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after every lookup succeeds, so a wrong root type throws
      // ClassCastException here.
      return new ItemChatFinishAndReportBinding((FrameLayout) rootView, llContent, tvContent,
          tvGoToReport);
    }
    // Produces a name such as "com.talvobex.speaking:id/tv_go_to_report" for the id that ended the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
