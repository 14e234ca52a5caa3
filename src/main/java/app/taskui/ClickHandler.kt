/*
 * Handles a click by closing one of two dialog types, chosen by kind, and then passes the clicked
 * view to the analytics click tracker.
 */
package app.taskui

import android.view.View
import com.talvobex.speaking.biz.paragraph.v2.BuyDialogBottomFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ClickHandler(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // kind 0 closes a ConfirmDialog, any other kind a BuyDialogBottomFragment
        when (kind) {
            0 -> {
                (target as ConfirmDialog).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                (target as BuyDialogBottomFragment).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
