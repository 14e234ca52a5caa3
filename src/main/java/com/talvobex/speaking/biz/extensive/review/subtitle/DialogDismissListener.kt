package com.talvobex.speaking.biz.extensive.review.subtitle

import com.solvilix.lib.runtime.ui.Renderable

class DialogDismissListener(private val widget: ExtensiveSubtitleWidget) : Renderable.b_2 {

  /**
   * modePopup must be set before this fires, or !! throws. The state is not used.
   */
  override fun a(state: Renderable.State) {
    widget.modePopup!!.dismiss()
  }
}
