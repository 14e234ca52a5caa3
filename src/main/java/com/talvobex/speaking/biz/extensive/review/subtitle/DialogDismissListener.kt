/*
 * Closes the widget's mode popup on any state change; modePopup must be non-null by then.
 */
package com.talvobex.speaking.biz.extensive.review.subtitle

import com.solvilix.lib.runtime.ui.Renderable

class DialogDismissListener(private val widget: ExtensiveSubtitleWidget) : Renderable.StateListener {

  override fun onStateChanged(state: Renderable.State) {
    widget.modePopup!!.dismiss()
  }
}
