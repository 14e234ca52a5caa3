/*
 * Base activity that colours the status bar with biz_wg_color_ffffff, sets night mode from a flag,
 * and rescales its views when the screen width changes. onCreate gives a ScaleHelper the activity
 * and a copy of the current display metrics. onConfigurationChanged compares the new width in dp
 * with that stored width, picks text and size factors from 540 dp and 720 dp bands, and applies
 * them to every view of the window and of dialogs owned by this activity. The stored metrics are
 * then replaced, so each change is measured from the previous width.
 */
package com.solvilix.biz.wg.base.appcomponents.activity

import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.google.android.gms.measurement.internal.t_2
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.wg.base.R
import dialog.DialogManager
import scale.ScaleHelper
import statusbar.StatusBarUtil
import app.util5.AppUtils
import kotlin.math.roundToInt

open class WgActivity : BizActivity() {
    /**
     * Holds the width baseline, the chosen factors, the dialogs and the per-class scalers that
     * onConfigurationChanged reads and writes.
     */
    private var scaleHelper: ScaleHelper = ScaleHelper()

    override fun applyToolbarColor() {
        super.applyToolbarColor()
        val statusBarHelper = getStatusBarHelper()
        // The colour is resolved against the activity in the helper's activityRef, and only after
        // isActivityAvailable() returns true.
        if (statusBarHelper.isActivityAvailable()) {
            StatusBarUtil.setStatusBarColor(
                statusBarHelper.activityRef.get(),
                ContextCompat.getColor(
                    statusBarHelper.activityRef.get()!!,
                    R.color.biz_wg_color_ffffff
                )
            )
        }
    }

    override fun initDayNightMode() {
        // True from t_2.j() forces night mode and false forces day; setDefaultNightMode changes
        // the process-wide AppCompat default, not just this activity.
        if (t_2.j()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Nothing happens while scaleHelper.activity is null, which is the case before onCreate
        // and after onDestroy.
        scaleHelper.run {
            activity?.also { activity ->
                this@run.newWidthDp = AppUtils.pxToDp(activity, activity.resources.displayMetrics.widthPixels)
                // displayMetrics still holds the width saved at onCreate or at the last applied
                // change, so this is the width before the change.
                val oldWidthDp = AppUtils.pxToDp(activity, displayMetrics.widthPixels)
                this@run.oldWidthDp = oldWidthDp
                val newWidthDp = this@run.newWidthDp

                //ratio<1表示要缩小了
                ratio = newWidthDp.toDouble() / oldWidthDp
                if (ratio == 1.0) {
                    // This return leaves onConfigurationChanged itself because run and also are
                    // inline, so no view is touched and the stored metrics stay as they were.
                    return
                }

                // The factors depend only on which band each width is in: under 540, 540 up to
                // 720, or 720 and above, in dp. For example, going from 800 to 600 dp gives scale
                // 0.9285714, and going back from 600 to 800 gives 1.0769231. Since 0.9285714 ×
                // 1.0769231 = 1, each shrink factor is the reciprocal of its matching grow factor.
                if (ratio < 1) {
                    //缩小
                    if (oldWidthDp >= 720.0) {
                        if (newWidthDp >= 720.0) {
                            textScale = 1.0
                            scale = 1.0
                        } else if (newWidthDp >= 540.0) {
                            textScale = 0.923076923076923
                            scale = 0.9285714285714287
                        } else {
                            textScale = 0.7692307692307692
                            scale = 0.7142857142857143
                        }
                    } else if (oldWidthDp >= 540.0) {
                        if (newWidthDp >= 540.0) {
                            textScale = 1.0
                            scale = 1.0
                        } else {
                            textScale = 0.8333333333333334
                            scale = 0.7692307692307692
                        }
                    } else {
                        // An old width already under 540 dp has no smaller band to move to, so
                        // sizes stay the same.
                        textScale = 1.0
                        scale = 1.0
                    }
                } else {
                    //放大
                    if (oldWidthDp >= 720.0) {
                        // An old width already in the top band has no larger band to move to, so
                        // growing changes nothing.
                        textScale = 1.0
                        scale = 1.0
                    } else if (oldWidthDp >= 540.0) {
                        if (newWidthDp >= 720.0) {
                            textScale = 1.0833333333333335
                            scale = 1.0769230769230769
                        } else {
                            textScale = 1.0
                            scale = 1.0
                        }
                    } else {
                        if (newWidthDp >= 720.0) {
                            textScale = 1.3
                            scale = 1.4
                        } else if (newWidthDp >= 540.0) {
                            textScale = 1.2
                            scale = 1.3
                        } else {
                            textScale = 1.0
                            scale = 1.0
                        }
                    }
                }

                // Dialog views count only when the dialog has a window and this activity as owner;
                // the DialogManager list and scaleHelper.dialogs are both scanned.
                var views = collectViews(activity.window.decorView)
                DialogManager.getInstance().dialogs.forEach {
                    if (it.window != null && it.ownerActivity == activity) {
                        views.addAll(collectViews(it.window!!.decorView))
                    }
                }
                dialogs.forEach {
                    if (it.window != null && it.ownerActivity == activity) {
                        views.addAll(collectViews(it.window!!.decorView))
                    }
                }

                // Scalers are tried in order: exact class in this helper's viewScalers, then exact
                // class in the shared defaultViewScalers, then superclass matches. The first tier
                // whose adjust returns true ends the work for that view; otherwise the generic
                // scaling below runs. return@entries only moves on to the next map entry.
                views.forEach next@ {
                    var bAdjust = false
                    viewScalers.forEach entries@ { (key, value) ->
                        if (it.javaClass == key) {
                            bAdjust = value.adjust(it)
                            return@entries
                        }
                    }
                    if (bAdjust) {
                        it.requestLayout()
                        return@next
                    }

                    ScaleHelper.defaultViewScalers.forEach entries@ { (key, value) ->
                        if (it.javaClass == key) {
                            bAdjust = value.adjust(it)
                            return@entries
                        }
                    }
                    if (bAdjust) {
                        it.requestLayout()
                        return@next
                    }

                    // Every key that the view's class is assignable to runs its adjust, and
                    // bAdjust keeps the result of the last one visited, so a later false can
                    // overwrite an earlier true.
                    superclassScalers.forEach entries@ { (key, value) ->
                        if (key.isAssignableFrom(it.javaClass)) {
                            bAdjust = value.adjust(it)
                        }
                    }
                    if (bAdjust) {
                        it.requestLayout()
                        return@next
                    }

                    // Fixed sizes, margins and padding are multiplied by scale and rounded, while
                    // WRAP_CONTENT and MATCH_PARENT are kept. For example, a width of 100 px at
                    // scale 0.7142857 becomes 71 px.
                    val lp = it.layoutParams
                    if (lp.width != ViewGroup.LayoutParams.WRAP_CONTENT && lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                        lp.width = (lp.width * scale).roundToInt()
                    }
                    if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT && lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                        lp.height = (lp.height * scale).roundToInt()
                    }
                    if (lp is ViewGroup.MarginLayoutParams) {
                        lp.setMargins(
                                (lp.leftMargin * scale).roundToInt(),
                                (lp.topMargin * scale).roundToInt(),
                                (lp.rightMargin * scale).roundToInt(),
                                (lp.bottomMargin * scale).roundToInt()
                        )
                    }
                    it.setPadding(
                            (it.paddingLeft * scale).roundToInt(),
                            (it.paddingTop * scale).roundToInt(),
                            (it.paddingRight * scale).roundToInt(),
                            (it.paddingBottom * scale).roundToInt()
                    )

                    it.requestLayout()
                }
                // A copy of the new metrics becomes the baseline for the next width change.
                displayMetrics = DisplayMetrics().apply { setTo(activity.resources.displayMetrics) }
            }
        }
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        // The toolbar is set up and coloured again each time content is set through this overload.
        initToolbar()
        applyToolbarColor()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must be set before any configuration change, or the scaling block is skipped.
        scaleHelper.activity = this
        // Gives the first configuration change a width to compare against. A copy, as the
        // resources update their own metrics in place.
        scaleHelper.displayMetrics = DisplayMetrics().apply { setTo(resources.displayMetrics) }
    }

    override fun onDestroy() {
        super.onDestroy()

        // With activity null, later configuration changes skip scaling, and the per-activity
        // viewScalers are emptied as well.
        scaleHelper.activity = null

        scaleHelper.viewScalers.clear()
    }

    override fun onResume() {
        super.onResume()
    }
}
