/*
 * Adds the text-selection action mode's extra menu entries to a WebView. When an action mode
 * starts, it uses the listener registered by the adapter to reach the adapter's context menu
 * manager. If that manager's menu is enabled, the manager's titles are copied into its script list
 * and one menu item is appended per title. Each of these items is wired to the manager through a
 * click listener.
 */
package com.solvilix.lib.webview.sys;

import android.content.Context;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.webkit.WebView;

import web.sys.ContextMenuClickListener;
import web.sys.WebViewMenuHelper;

/**
 * WebView that adds the context menu manager's items to the text selection action mode.
 */

public class BaySysWebView extends WebView {
    public StartActionModeListener startActionModeListener;

    public interface StartActionModeListener {
    }

    public BaySysWebView(Context context) {
        super(context);
    }

    public void setOnStartActionModeListener(StartActionModeListener listener) {
        this.startActionModeListener = listener;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // The listener is read once into a local so the same instance is used across the whole
        // call.
        StartActionModeListener strongSTAMListener = this.startActionModeListener;
        ActionMode re = super.startActionMode(callback, type);

        if (strongSTAMListener != null) {
            // The listener is cast to the adapter's handler to reach its menu manager, which is
            // then cast to WebViewMenuHelper.
            WebViewMenuHelper sysMgr =
                    (WebViewMenuHelper) ((SysWebViewAdapter.ActionModeHandler) strongSTAMListener).adapter.getWebViewContextMenuManager();
            // delegate to the main menu manager to deal with menuEnable etc
            if (sysMgr.menuEnabled) {
                // menuScripts is rebuilt from menuTitles on each start, so it has the same entries
                // in the same order as the items added below.
                sysMgr.menuScripts.clear();
                sysMgr.menuScripts.addAll(sysMgr.menuTitles);
                // The counter is bumped once per started action mode, even when the platform
                // returned no action mode.
                sysMgr.selectionType++;

                if (re != null) {
                    Menu menu = re.getMenu();
                    sysMgr.actionMode = re;
                    for (int idx = 0; idx < sysMgr.menuTitles.size(); idx++) {
                        menu.add(sysMgr.menuTitles.get(idx)).setOnMenuItemClickListener(new ContextMenuClickListener(sysMgr));
                    }
                    // Items are added after the mode already exists, so the content rect is
                    // invalidated.
                    sysMgr.actionMode.invalidateContentRect();
                }
                // This runs even when re is null, so the manager never keeps an action mode from
                // an earlier selection.
                sysMgr.actionMode = re;
            } else {
                Log.d("WVCtxMenuMgr", "menu disabled on startActionModeForChild");
            }
        }
        return re;
    }
}
