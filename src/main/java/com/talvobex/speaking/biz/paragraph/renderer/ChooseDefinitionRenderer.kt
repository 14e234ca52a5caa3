/*
 * Binds a ChooseDefinitionItem into a recycler row. The border color follows the selected flag,
 * the icon and text come from the item, and the showBefore and showAfter flags pick which side
 * label is visible.
 */
package com.talvobex.speaking.biz.paragraph.renderer

import android.graphics.Color
import android.view.View
import com.google.android.gms.measurement.internal.t_2
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import com.talvobex.speaking.databinding.ItemDefinitionChooseBinding

class ChooseDefinitionRenderer(private val itemBinding: ItemDefinitionChooseBinding) :
    BindingViewHolder<ItemDefinitionChooseBinding, RenderItem>(itemBinding) {
    /**
     * This is lazy, so t_2.j() is evaluated once per holder, at the first unselected bind, and the
     * result is reused afterwards.
     */
    private val unSelectedColor by lazy {
        if (t_2.j()) Color.TRANSPARENT else Color.parseColor("#FFFFFF")
    }

    @BindRenderer(ChooseDefinitionRenderer::class)
    class ChooseDefinitionItem(
        val iconResId: Int,
        val text: String,
        val subtitle: String,
        var selected: Boolean = false,
        var showBefore: Boolean = false,
        var showAfter: Boolean = false
    ) : RenderItem()

    override fun bindItem(item: RenderItem) {
        /**
         * The cast throws if any other RenderItem subtype is bound to this holder.
         */
        val data = (item as ChooseDefinitionItem)
        if (data.selected) {
            itemBinding.containerRoot.setBorderColor(0xFFF9DF57.toInt())
        } else {
            itemBinding.containerRoot.setBorderColor(unSelectedColor)
        }
        itemBinding.ivDefinitionIcon.setImageResource(data.iconResId)
        itemBinding.tvDefinition.setText(data.text)
        /**
         * If both flags are true, the showAfter block runs last and wins, so only tvAfter shows.
         * If neither is set, both labels are hidden, which also resets a recycled row.
         */
        if (data.showBefore) {
            itemBinding.tvBefore.visibility = View.VISIBLE
            itemBinding.tvAfter.visibility = View.GONE
        }
        if (data.showAfter) {
            itemBinding.tvBefore.visibility = View.GONE
            itemBinding.tvAfter.visibility = View.VISIBLE
        }
        if (!data.showAfter && !data.showBefore) {
            itemBinding.tvBefore.visibility = View.GONE
            itemBinding.tvAfter.visibility = View.GONE
        }
    }
}
