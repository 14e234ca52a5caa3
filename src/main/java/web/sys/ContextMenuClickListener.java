package web.sys;

import android.view.MenuItem;

import com.solvilix.biz.web.handler.ContextMenuListener$MenuClickCallback;

import web.api.ContextMenuController.MenuCallback;

public class ContextMenuClickListener implements MenuItem.OnMenuItemClickListener {
  public final WebViewMenuHelper host;

  public ContextMenuClickListener(WebViewMenuHelper host) {
    this.host = host;
  }

  /**
   * The menu title is the key to the JS function name, which is called with no arguments. The
   * click is always reported as handled, even when no callback is set.
   */
  @Override public boolean onMenuItemClick(MenuItem item) {
    MenuCallback callback = host.menuCallback;
    if (callback != null) {
      String title = item.getTitle().toString();
      ContextMenuListener$MenuClickCallback clickCallback = (ContextMenuListener$MenuClickCallback) callback;
      // 按菜单标题取出对应的 js 函数名并调用
      clickCallback.this$0.webView.evaluateJs((String) clickCallback.val$a.get(title) + "()");
    }
    return true;
  }
}
