/*
 * Handles a tap on a writing-category row by opening WriteCategoryActivity and recording a
 * tracking event. onItemClick looks up the tapped item in the RendererAdapter. Only
 * WriteCategoryRenderer.Data items act, and other item types are ignored. The category is
 * serialized to JSON under the "category" extra, then an event is built from the category's name,
 * id and type name.
 */
package com.talvobex.speaking.biz.moses.exam.write

import android.content.Intent
import com.talvobex.speaking.biz.write.WriteCategoryRenderer
import com.talvobex.speaking.biz.write.category.WriteCategoryActivity
import com.solvilix.base.http.Model
import ui.recycler.BaseRecyclerAdapter as ItemAdapter
import app.recycler.RendererAdapter
import app.tracking2.Tracker

class CategoryClickListener (val adapter: RendererAdapter,
                             val activity: WriteActivity)
  : ItemAdapter.OnItemClickListener {
  override fun onItemClick(position: Int) {
    adapter.apply {
      getItem(position).also {
        if (it is WriteCategoryRenderer.Data) {
          val intent = Intent(activity, WriteCategoryActivity::class.java)
          intent.putExtra("category", Model.toJson(it.category))
          activity.startActivity(intent)
          val eve = Tracker.current().createEvent("Moses_IELTSWritingTopicClick")
          eve.b("topic_name", it.category.name)
          eve.b("Topic_id", it.category.id)
          eve.b("test_type", it.category.typeName)
          eve.d()
        }
      }
    }
  }
}
