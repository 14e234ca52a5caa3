package highlight

import android.graphics.RectF
import android.view.View
import com.solvilix.biz.wg.base.hightlight.shape.HighlightShape

/**
 * One highlighted view of a guide step and the tip shown beside it. customView is inflated from
 * tipLayoutId when not given; shape defaults to a small rounded rectangle; targetRect is filled in
 * by the guide when the step is shown.
 */
class HighlightConfig {
    var targetView: View? = null
    var tipLayoutId: Int = -1
    var customView: View? = null
    var shape: HighlightShape? = null
    var targetRect: RectF = RectF()
    val constraints: MutableList<HighlightConstraint> = mutableListOf()
}
