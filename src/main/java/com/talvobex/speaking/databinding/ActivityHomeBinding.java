/*
 * Binds the main screen layout: a bottom navigation bar, a playback view, a frame that hosts
 * fragments and a split line view. bind checks the four children in order and builds the binding
 * only if all exist; otherwise it throws naming the missing id. inflate is the usual entry point
 * and calls bind on the fresh root.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talvobex.speaking.biz.home.extensive.ExtensivePlayBackView;

import androidx.viewbinding.ViewBindings;

/**
 * 项目主页面
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final ExtensivePlayBackView extensivePlayback;

  @NonNull
  public final FrameLayout navHostFragment;

  @NonNull
  public final View viewBottomSplitLine;

  /**
   * Reached only from bind once all four views were found, so every field is non-null.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavView,
      @NonNull ExtensivePlayBackView extensivePlayback,
      @NonNull FrameLayout navHostFragment, @NonNull View viewBottomSplitLine) {
    this.rootView = rootView;
    this.bottomNavView = bottomNavView;
    this.extensivePlayback = extensivePlayback;
    this.navHostFragment = navHostFragment;
    this.viewBottomSplitLine = viewBottomSplitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches with addView only when requested, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so a failed lookup leaves the offending id for the error
    // message.
    missingId: {
      id = R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.extensive_playback;
      ExtensivePlayBackView extensivePlayback = ViewBindings.findChildViewById(rootView, id);
      if (extensivePlayback == null) {
        break missingId;
      }

      // This id is read from a library's R class instead of the app's, so the layout's frame must
      // carry that same id value.
      id = com.amplifyframework.storage.s3.R.id.nav_host_fragment;
      FrameLayout navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.view_bottom_split_line;
      View viewBottomSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSplitLine == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout; another root type throws ClassCastException
      // here.
      return new ActivityHomeBinding((ConstraintLayout) rootView, bottomNavView, extensivePlayback,
          navHostFragment, viewBottomSplitLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
