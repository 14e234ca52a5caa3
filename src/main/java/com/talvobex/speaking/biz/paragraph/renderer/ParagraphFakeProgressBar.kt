/*
 * A three-step label strip where one step at a time is highlighted. The init block collects the
 * three TextViews in a fixed order. Each updateSelection call then restyles every label, so the
 * one at the given index is bold in selectedColor and the rest are normal and gray.
 */
package com.talvobex.speaking.biz.paragraph.renderer

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.databinding.LayoutParagrahFakeProgressBinding

class ParagraphFakeProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context,attrs,defStyleAttr) {

    private val binding: LayoutParagrahFakeProgressBinding =
        LayoutParagrahFakeProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The list order defines the indices: tvFirstListen is 0, tvSentenceListen is 1 and tvCheck is
     * 2.
     */
    private val textViews = mutableListOf<TextView>()
    private var selectedIndex = 0
    private val selectedColor = ContextCompat.getColor(context, R.color.lottie_color_property_0 )

    private var spaceLeftParams: LinearLayout.LayoutParams
    private var spaceRightParams: LinearLayout.LayoutParams

    init {
        // 初始化文本视图列表
        textViews.add(binding.tvFirstListen)
        textViews.add(binding.tvSentenceListen)
        textViews.add(binding.tvCheck)

        // 初始化 Space 的布局参数
        spaceLeftParams = binding.spaceLeft.layoutParams as LinearLayout.LayoutParams
        spaceRightParams = binding.spaceRight.layoutParams as LinearLayout.LayoutParams

    }

    /**
     * 更新选中状态
     * @param index 选中的索引，1 表示第二个 TextView 选中
     */
    fun updateSelection(index: Int) {
        // Any index other than 1 replaces the middle label's text with the localized
        // paragraph_find_now string. Passing 1 later leaves that replaced text in place, because
        // nothing here sets it back.
        if (index != 1) {
            binding.tvSentenceListen.setText(LocaleManager.getString(R.string.paragraph_find_now))
        }
        // Every label is reset on each call, so an earlier selection never lingers. An index
        // outside 0..2 leaves all three labels gray and normal weight.
        textViews.forEachIndexed { i, textView ->
            if (i == index) {
                textView.setTextColor(selectedColor)
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                textView.setTextColor(Color.parseColor("#999999"))
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }

}
