/*
 * Console listener for a BayWebView. It first hands each message, with the page URL and loading
 * flag, to the download handler of the shared WebViewService delegate when one exists. It then
 * defers to the view's own consoleLogListener and returns that result, or false when the view has
 * none.
 */
package web.bridge;

import com.solvilix.lib.webview.BayWebView;
import com.solvilix.lib.webview.core.ConsoleMessage;

import webbridge.WebViewBridge;
import webapi.WebViewModule;

public class ConsoleMessageForwarder implements WebViewBridge.ConsoleLogListener {
    public final BayWebView view;

    public ConsoleMessageForwarder(BayWebView bayWebView) {
        this.view = bayWebView;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        final WebViewModule.DownloadHandler delegate = WebViewService.SingletonHolder.instance.delegate.getDownloadHandler();
        if (delegate != null) {
            delegate.onConsoleMessage(view.getUrl(), consoleMessage, view.loading);
        }

        if (view.consoleLogListener != null) {
            return view.consoleLogListener.onConsoleMessage(consoleMessage);
        }

        return false;
    }
}
