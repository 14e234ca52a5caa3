/*
 * Holds the state of a web view's custom selection menu: whether the menu is enabled, its title
 * and script lists, the callback that ContextMenuClickListener invokes, the current action mode
 * and a selection type.
 */
package web.sys;

import android.view.ActionMode;
import android.webkit.WebView;

import web.api.ContextMenuController;

import java.util.ArrayList;
import java.util.List;

public class WebViewMenuHelper implements ContextMenuController {

  public boolean menuEnabled = false;

  public final List<String> menuTitles = new ArrayList<>();

  public final List<String> menuScripts = new ArrayList<>();

  public MenuCallback menuCallback = null;

  public ActionMode actionMode;

  public int selectionType = 0;

  public WebViewMenuHelper(final WebView webView) {
  }

}
