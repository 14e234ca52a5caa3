/*
 * Keeps a single highlighted SelectPartnerView among its children. Each child added through either
 * addView overload is registered and wired so that its selection goes to the group's callback and
 * clears the highlight on every other registered child. Any other view type throws before it is
 * attached. Highlighting the chosen child is left to the group callback.
 */
package com.talvobex.speaking.biz.partner.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class SelectPartnerGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

  private val partnerViews = mutableListOf<SelectPartnerView>()
  private var mOnSelectedCallback: ((SelectPartnerView) -> Unit)? = null

  fun setOnSelectedCallback(callback: (SelectPartnerView) -> Unit) {
    mOnSelectedCallback = callback
  }

  fun addPartnerView(child: View?) {
    if (child is SelectPartnerView) {
      // In the platform ViewGroup, addView(child) itself ends in the three-argument overload, so
      // one add runs addPartnerView twice; this check keeps the list free of duplicates.
      if (child !in partnerViews) partnerViews.add(child)
      child.setOnSelectedCallback { selectPartnerView ->
        mOnSelectedCallback?.invoke(selectPartnerView)

        // 清楚之前的选中状态
        partnerViews.forEach { otherPartnerView ->
          if (otherPartnerView != selectPartnerView) {
            otherPartnerView.setHighlighted(false)
          }
        }
      }
    } else {
      throw IllegalArgumentException("SelectPartnerGroup can only add SelectPartnerView")
    }
  }

  override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
    addPartnerView(child)
    super.addView(child, index, params)
  }

  override fun addView(child: View?) {
    addPartnerView(child)
    super.addView(child)
  }

}
