/*
 * Shows a step-by-step highlight guide as a full-size mask laid over an activity's decor view.
 * Callers fill steps, each a list of HighlightConfig shown together, and then call show(). show()
 * waits until the root is attached, adds the mask once and shows the first step. Each
 * showNextStep() takes the front step, fills in default views and shapes, works out each target's
 * rectangle within the root's content area, and hands the step to the mask. Mask clicks and the
 * back key advance the guide, and once steps run out the mask is removed for good.
 */
package com.solvilix.biz.wg.base.hightlight

import android.app.Activity
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import app.util.CoreHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.solvilix.biz.wg.base.hightlight.shape.RoundRectShape
import com.solvilix.biz.wg.base.hightlight.view.MaskContainer
import highlight.HighlightConfig

class HighlightGuideImpl(activity: Activity) {
    val rootView: ViewGroup
    /**
     * Counts the steps handed to the mask so far, and goes up once for each showNextStep that
     * finds a step.
     */
    var currentStep = 0

    val maskContainer: MaskContainer  // 高亮图层
    val glideRequests: RequestManager

    private var retryPending = false  // 延迟显示，因为此时布局还未完成

    private var finished = false  // 结束
    /**
     * Steps are used from the front: steps[0] is the next one to show, and it is removed after
     * being applied.
     */
    val steps: MutableList<List<HighlightConfig>> = mutableListOf()  // 每一步高亮参数

    var dismissOnClick = true  // 点击父布局时是否 dismiss

    /** Whether the mask is on the window now. */
    val isShowing: Boolean
        get() = maskContainer.parent != null

    private val maskClickListener = HighlightClickListener(this)

    init {
        // 判断 rootView
        val window = activity.window
        // The mask is added to the decor view so that it covers the whole window content.
        rootView = window.decorView as ViewGroup
        maskContainer = MaskContainer(activity)
        glideRequests = Glide.with(activity)
    }

    /** 显示到界面上 */
    fun show() {
        // After the last step, show() and showNextStep() return at once, so a finished guide
        // cannot be shown again.
        if (finished) {
            return
        }
        maskContainer.setOnClickListener(maskClickListener)
        // While the root is not attached, show() is re-run from the Runnable given to OneShotPreDrawListener.add.
        if (!rootView.isAttachedToWindow) {
            // 延时操作，等待元素都显示出来了, 再次调用方法
            OneShotPreDrawListener.add(rootView, Runnable {
                if (!retryPending) {
                    retryPending = false
                    show()
                }
            })
        } else if (maskContainer.parent == null) {
            // Only the first show() after attachment adds the mask; a later call while it is
            // attached does nothing more.
            rootView.addView(maskContainer, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
            // 拦截物理返回键
            if (maskContainer.interceptBackPressed) {
                maskContainer.isFocusable = true
                maskContainer.isFocusableInTouchMode = true
                // Focus is taken so the mask can handle the back key through its callback, and it
                // is released in the finishing branch of showNextStep().
                maskContainer.requestFocus()
                // 物理返回键
                maskContainer.setOnBackPressedCallback {
                    showNextStep()
                }
            }
            // If steps is empty, this call finishes the guide at once and removes the mask again.
            showNextStep()
        }
    }

    /** 显示下一步 */
    fun showNextStep() {
        // 结束了，调用 show() 还是白搭
        if (finished) {
            return
        }
        if (steps.isNotEmpty()) {
            val stepParams = steps[0]
            var view: View?  // targetView
            for (params in stepParams) {
                if (params.targetView == null) {
                    params.targetView = rootView.findViewById(-1)
                }
                // 布局类型
                if (params.customView == null && params.tipLayoutId != -1) {
                    // The tip layout is inflated with the mask as parent for its layout params,
                    // but it is not attached to the mask.
                    params.customView =
                        LayoutInflater.from(maskContainer.context)
                            .inflate(params.tipLayoutId, maskContainer, false)
                }

                // 图形形状
                if (params.shape == null) {
                    // When no shape is given, the default is a RoundRectShape built from three 2
                    // dp values.
                    params.shape = RoundRectShape(CoreHelper.dpToPx(2f), CoreHelper.dpToPx(2f), CoreHelper.dpToPx(2f))
                }
                // 计算 highlight 坐标、大小范围
                view = params.targetView
                if (view == null) {
                    // A config with no target gets no rectangle, but it stays in stepParams, which
                    // is still passed to the mask.
                    continue
                }
                // The rectangle is moved from screen coordinates into the root's content area:
                // screen position, minus the root's screen origin, minus the root padding. For
                // example, a 200×50 view at screen (100, 300), in a root at (0, 0) with paddingTop
                // 60, gives left 100, top 240, right 300 and bottom 290.
                val screenLocation = intArrayOf(0, 0)
                view.getLocationOnScreen(screenLocation)
                val rectF = RectF()
                rectF.left = screenLocation[0].toFloat()
                rectF.top = screenLocation[1].toFloat()
                rectF.right = (screenLocation[0] + view.width).toFloat()
                rectF.bottom = (screenLocation[1] + view.height).toFloat()

                // 计算相对于 maskContainer parentView 的坐标
                val parentLocation = intArrayOf(0,0)
                rootView.getLocationOnScreen(parentLocation)
                rectF.left -= parentLocation[0].toFloat()
                rectF.right -= parentLocation[0].toFloat()
                rectF.top -= parentLocation[1].toFloat()
                rectF.bottom -= parentLocation[1].toFloat()

                // 减去 paddingLeft
                rectF.left -= rootView.paddingLeft
                rectF.right -= rootView.paddingLeft
                rectF.top -= rootView.paddingTop
                rectF.bottom -= rootView.paddingTop

                rectF.left -= 0f
                rectF.top -= 0f
                rectF.right += 0f
                rectF.bottom += 0f
                params.targetRect = rectF
                params.shape?.setRect(rectF)
            }
            ++currentStep
            // 设置高亮区域
            maskContainer.setRootWidth(rootView.width - rootView.paddingLeft - rootView.paddingRight)
            maskContainer.setRootHeight(rootView.height - rootView.paddingTop - rootView.paddingBottom)
            maskContainer.setHighLightParameters(stepParams)
            steps.removeAt(0)
        } else {
            // 移除布局
            if (!finished) {
                // Teardown runs only once: focus is dropped, the mask is removed from the root,
                // and its child views are cleared.
                finished = true
                maskContainer.isFocusable = false
                maskContainer.clearFocus()
                rootView.removeView(maskContainer)
                maskContainer.removeAllViews()
            }
        }
    }
}
