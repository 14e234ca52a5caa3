/*
 * Records one telemetry transaction per WebView page load. At construction it tags the transaction
 * with the WebView delegate class and the current network type and strength. The listener, once
 * attached, adds the page URL and opens a load span on page start, hangs a child span under it for
 * each resource, keeps the last error code, and closes everything on page finish. statusCode is
 * the state shared between onReceivedError and onPageFinished.
 */
package app.webview.theme

import android.content.Context
import webbridge.WebViewBridge
import com.solvilix.lib.runtime.service.network.NetWorkMonitor
import telemetry.TransactionTracker
import web.bridge.EmptyWebViewListener
import web.bridge.WebViewService

/**
 * 埋点
 */
class WebViewTracer(val context: Context) {

  val trace = TransactionTracker("webview_trace", "webview").apply {
    transaction.setTag("webview_type", WebViewService.SingletonHolder.instance.delegate.javaClass.name)
    val networkStatus = NetWorkMonitor.getInstance().networkStatus
    transaction.setTag("network_type", networkStatus.type)
    transaction.setTag("network_strength", networkStatus.strength.toString())
  }

  /**
   * Stays 0 unless onReceivedError runs before the page finishes, so a clean load is tagged "0".
   */
  var statusCode = 0
  var navigationSpan: TransactionTracker.SpanHolder? = null
  var resourceSpan: TransactionTracker.SpanHolder? = null
  var loadSpan: TransactionTracker.SpanHolder? = null

  val listener = object : EmptyWebViewListener() {
    override fun onPageStarted(url: String?) {
      val key = "webview_url"
      val _url = url?.split("?")?.getOrNull(0) ?: "EMPTY_URL"
      trace.transaction.setTag(key, _url)
      resourceSpan?.span?.finish()
      loadSpan = TransactionTracker.SpanHolder(
        trace.transaction.startChild("webview_load"))
    }

    override fun onLoadResource(view: WebViewBridge, url: String) {
      // Each resource becomes an immediately finished child span named with the full URL; nothing
      // is recorded before onPageStarted has set loadSpan.
      loadSpan?.span?.startChild(
        "[webview_load_resource]" + url)?.finish()
    }

    override fun onReceivedError(
      view: WebViewBridge, statusCode: Int, description: String, failingUrl: String
    ) {
      this@WebViewTracer.statusCode = statusCode
    }

    override fun shouldOverrideUrlLoading(url: String) = false

    override fun onPageFinished(url: String) {
      loadSpan?.span?.finish()
      trace.transaction.setTag("webview_status", statusCode.toString())
      // Header pairs are added as extra tags before finishing; a null map adds none.
      WebViewService.SingletonHolder.instance.getHeaders(context)?.forEach { pair ->
        trace.transaction.setTag(pair.key, pair.value)
      }

      trace.transaction.finish()
    }
  }
}
