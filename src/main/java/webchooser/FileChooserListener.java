package webchooser;

import com.solvilix.biz.web.container.BayWebViewContainer;

import webbridge.WebViewBridge;

/**
 * Opens the file chooser for the pages of a container; the picked files come back through the
 * container's fileChooserCallback.
 */
public class FileChooserListener implements WebViewBridge.ChooserCallbackListener {
    public final BayWebViewContainer container;

    public FileChooserListener(BayWebViewContainer container) {
        this.container = container;
    }
}
