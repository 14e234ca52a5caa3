/*
 * Opens the learn screen for the tapped paragraph, passing its id, and then records a
 * paragraph-click event.
 */
package com.talvobex.speaking.biz.paragraph.v2

import android.content.Intent
import app.tracking2.Tracker
import com.talvobex.speaking.biz.paragraph.renderer.ParagraphItemRender
import ui.recycler.BaseRecyclerAdapter as ItemAdapter

class ParagraphItemClickListener(private val activity: ParagraphListActivity) : ItemAdapter.OnItemClickListener{
    override fun onItemClick(position: Int) {
        // The cast throws unless the item at position is ParagraphItemData. position must lie within
        // adapter.items.
        val item = activity.adapter.items[position] as ParagraphItemRender.ParagraphItemData
        val id = item.item.id
        val intent = Intent(activity, ParagraphLearnV2Activity::class.java)
        // This is the same extra key that PracticeAgainClickListener uses when it launches
        // ParagraphLearnV2Activity, so both entry points hand over the id the same way.
        intent.putExtra("extra_detail_id", id)
        activity.startActivity(intent)

        Tracker.current().createEvent("Moses_Listen_Home_ParagraphClick").d()
    }
}
