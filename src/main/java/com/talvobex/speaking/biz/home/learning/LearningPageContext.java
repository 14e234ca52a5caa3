/*
 * Adapts a fragment and its view to WebViewHost: activity and intent are read from the fragment on
 * each call, and each getPageView call wraps the view in a new SimplePageView.
 */
package com.talvobex.speaking.biz.home.learning;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import l3.SimplePageView;

import viewbind.BaseFragment;

import tf.PageView;

import webhost.WebViewHost;

public final class LearningPageContext extends WebViewHost {
  public final BaseFragment fragment;
  public final View view;

  public LearningPageContext(BaseFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  @Override public Activity getActivity() {
    return fragment.getActivity();
  }

  public PageView getPageView() {
    return new SimplePageView(view);
  }

  @Override public Intent getIntent() {
    // Needs the fragment to be attached, since getActivity() returns null otherwise.
    return getActivity().getIntent();
  }
}
