/*
 * Extends the default listener with an on-screen console log for the page. The constructor adds a
 * hidden log panel to the page's web_view container and registers activity callbacks in which an
 * options-menu item shows or hides that panel. attachWebView then sends each console message from
 * the page into the panel's text. The constructor must run before attachWebView, because the
 * console callback writes into logText, which the constructor sets. The other activity callbacks
 * do nothing and return false where a result is needed.
 */
package com.solvilix.biz.web.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.webview.R;
import com.solvilix.lib.webview.core.ConsoleMessage;
import com.solvilix.lib.webview.sys.SysWebViewAdapter.ConsoleMessageWrapper;

import webhost.WebViewHost;

import webbridge.WebViewBridge;

public class DebugWebViewListener extends DefaultWebViewListener {

  /**
   * Inflated in the constructor and added to the container. It starts GONE and switches between
   * GONE and VISIBLE each time the log menu item is chosen.
   */
  public View debugContainer;
  public TextView logText;

  public DebugWebViewListener(WebViewHost webViewHost) {
    super(webViewHost);
    webViewHost.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
      @Override
      public void onNewIntent(android.content.Intent intent) {
      }

      @Override
      public void onSaveInstanceState(Bundle outState) {
      }

      @Override
      public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu show, and the menu resource supplies the log item
        // that onOptionsItemSelected checks.
        webViewHost.getActivity().getMenuInflater().inflate(R.menu.biz_actionbar_debug_webview, menu);
        return true;
      }

      @Override
      public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.debug_webview_log) {
          // VISIBLE becomes GONE, and any other state (GONE or INVISIBLE) becomes VISIBLE.
          debugContainer.setVisibility(debugContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
          return true;
        }
        return false;
      }

      @Override
      public void onPause() {
      }

      @Override
      public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return false;
      }

      @Override
      public void onStop() {
      }

      @Override
      public void onDestroy() {
      }

      @Override
      public void onRestoreInstanceState(Bundle savedInstanceState) {
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
      }

      @Override
      public void onResume() {
      }

      @Override
      public boolean onBackPressed() {
        return false;
      }

      @Override
      public void onCreate(android.content.Intent intent, Bundle savedInstanceState) {
      }
    });

    ViewGroup container = webViewHost.getActivity().findViewById(R.id.web_view);
    // attachToRoot is false so the container's layout params apply while the view is hidden before
    // it is added explicitly below.
    debugContainer = LayoutInflater.from(webViewHost.getActivity()).inflate(R.layout.biz_layout_debug_webview, container, false);
    logText = debugContainer.findViewById(R.id.tv_webview_debug_log);
    debugContainer.setVisibility(View.GONE);
    container.addView(debugContainer);
  }

  @Override
  public void attachWebView(WebViewBridge webViewBridge, Bundle savedInstanceState) {
    // super runs first, so every default child handler is attached before the console listener is
    // set on the bridge.
    super.attachWebView(webViewBridge, savedInstanceState);
    webViewBridge.setConsoleLogListener(new WebViewBridge.ConsoleLogListener() {
      @Override
      public boolean onConsoleMessage(ConsoleMessage message) {
        // Assumes the bridge delivers ConsoleMessageWrapper instances. Any other ConsoleMessage
        // type throws ClassCastException here.
        ConsoleMessageWrapper wrapper = (ConsoleMessageWrapper) message;
        logText.append(String.format("[%s] %s %s (line %s)", wrapper.messageLevel().toString(), wrapper.consoleMessage.message(), wrapper.consoleMessage.sourceId(), wrapper.consoleMessage.lineNumber()));
        logText.append("\n");
        return true;
      }
    });
  }
}
