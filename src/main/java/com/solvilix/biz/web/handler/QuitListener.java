/*
 * Closes the web page when it requests the quit bridge URL. If a rollback query parameter names a
 * tag that ActivityTracker knows, it finishes every activity above the newest activity with that
 * tag. Otherwise it closes only the host activity, through Renderable.close when the activity
 * implements it.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.lib.runtime.ui.Renderable;

import webhost.WebViewHost;
import app.lifecycle.ActivityTracker;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class QuitListener extends WebViewListenerAdapter {

  public static final Pattern quitPattern = Pattern.compile("^solvilix.native.app://webview/quit$");

  public QuitListener(WebViewHost host) {
    super(host);
  }

  @Override
  public boolean canHandleUrl(String url) {
    return quitPattern.matcher(url).find();
  }

  @Override
  public boolean handleUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    // The query is stripped before matching, so the anchored pattern still accepts quit URLs that
    // carry parameters such as rollback.
    String finalUrl = Uri.parse(url).buildUpon().clearQuery().build().toString();
    if (quitPattern.matcher(finalUrl).find()) {
      // 退出页面
      boolean rolledBack = false;
      Uri uri = null;
      try {
        uri = Uri.parse(url);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (uri != null) {
        String rollback = uri.getQueryParameter("rollback");
        ActivityTracker tracker = ActivityTracker.getInstance();
        if (!TextUtils.isEmpty(rollback)) {
          boolean found = false;
          // Confirms the tag exists somewhere before walking the stack, so an unknown tag does not
          // finish every activity.
          for (String tag : tracker.activityNames.values()) {
            if (TextUtils.equals(tag, rollback)) {
              found = true;
            }
          }
          if (found) {
            // 关闭目标页面之上的所有页面
            ArrayList<Activity> toFinish = new ArrayList<>();
            // Walks from the last entry down and stops at the first activity tagged rollback,
            // which stays open. Example: for a stack [A, B tagged x, C, D] and rollback=x, D and C
            // are finished.
            for (int index = tracker.activityStack.size() - 1; index >= 0; index--) {
              Activity activity = tracker.activityStack.get(index);
              if (TextUtils.equals(tracker.activityNames.get(activity), rollback)) {
                break;
              }
              toFinish.add(activity);
            }
            // Activities are collected first and finished afterwards, so finishing does not
            // interleave with the walk over tracker.activityStack.
            for (Activity activity : toFinish) {
              activity.finish();
            }
            rolledBack = true;
          }
        }
      }

      // Also reached when rollback is absent or empty, when its tag is unknown, or when parsing
      // the URL failed.
      if (!rolledBack) {
        Activity activity = host.getActivity();
        if (activity instanceof Renderable) {
          ((Renderable) activity).close();
        } else {
          host.getActivity().finish();
        }
      }
      return true;
    }
    return false;
  }

}
