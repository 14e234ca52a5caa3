/*
 * Closes the given rating dialog on any state change it is notified of, whatever the new state.
 */
package com.talvobex.speaking.biz.moses.msg

import com.solvilix.lib.runtime.ui.Renderable

class DismissDialogListener(
    private val dialog: MarketRatingRenderer.RatingDialog
): Renderable.StateListener {


    override fun onStateChanged(state: Renderable.State?) {
        dialog.dismiss()
    }



}
