/*
 * Binds the item_chat_welcome layout, rooted at a ConstraintLayout, to an image view, two
 * LinearLayout containers and three text views. bind looks the six ids up in a fixed order inside
 * a labeled block; the first absent one breaks out, and the code after the block turns the id
 * still held in id into a resource name for the exception. Only a complete set reaches the private
 * constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances are made only through bind, as the constructor is private, and getRoot returns the
 * same ConstraintLayout the views were found under.
 */
public final class ItemChatWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTaskIcon;

  @NonNull
  public final LinearLayout llTaskInfo;

  @NonNull
  public final LinearLayout llTasks;

  @NonNull
  public final TextView tvTaskLevel;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvWelcome;

  private ItemChatWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTaskIcon, @NonNull LinearLayout llTaskInfo,
      @NonNull LinearLayout llTasks, @NonNull TextView tvTaskLevel, @NonNull TextView tvTaskTitle,
      @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.ivTaskIcon = ivTaskIcon;
    this.llTaskInfo = llTaskInfo;
    this.llTasks = llTasks;
    this.tvTaskLevel = tvTaskLevel;
    this.tvTaskTitle = tvTaskTitle;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false gives a detached root whose layout_* attributes the
    // inflater does not turn into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatWelcomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // ImageView here is android.widget.ImageView, so a subclass placed in the layout still
      // passes the cast.
      id = R.id.iv_task_icon;
      ImageView ivTaskIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon == null) {
        break missingId;
      }

      id = R.id.ll_task_info;
      LinearLayout llTaskInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTaskInfo == null) {
        break missingId;
      }

      id = R.id.ll_tasks;
      LinearLayout llTasks = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTasks == null) {
        break missingId;
      }

      id = R.id.tv_task_level;
      TextView tvTaskLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLevel == null) {
        break missingId;
      }

      id = R.id.tv_task_title;
      TextView tvTaskTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      return new ItemChatWelcomeBinding((ConstraintLayout) rootView, ivTaskIcon, llTaskInfo,
          llTasks, tvTaskLevel, tvTaskTitle, tvWelcome);
    }
    // If iv_task_icon is present but ll_task_info is not, the message reads "Missing required view
    // with ID: " followed by the full resource name, such as
    // com.talvobex.speaking:id/ll_task_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
