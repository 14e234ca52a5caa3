/*
 * Passes a chosen context menu item to the helper's current menu callback, naming the item only by
 * its title text.
 */
package web.sys;

import android.view.MenuItem;

import web.api.ContextMenuController.MenuCallback;

public class ContextMenuClickListener implements MenuItem.OnMenuItemClickListener {
  public final WebViewMenuHelper host;

  public ContextMenuClickListener(WebViewMenuHelper host) {
    this.host = host;
  }

  @Override public boolean onMenuItemClick(MenuItem item) {
    // The callback is read at click time, so a callback set on the helper later still takes
    // effect; the click is consumed by returning true even when there is no callback.
    MenuCallback callback = host.menuCallback;
    if (callback != null) {
      String title = item.getTitle().toString();
      // 按菜单标题取出对应的 js 函数名并调用
      callback.onMenuSelected(title);
    }
    return true;
  }
}
