/*
 * Handles a click on a subtitle row. It seeks playback to the start time of the cue at that row.
 * Rows whose holder is not an ExtensiveCueRenderer.CueData, including a null lookup, are ignored.
 */
package com.talvobex.speaking.biz.extensive.review.subtitle

import android.content.Context
import app.recycler.RendererAdapter
import app.timeline.TimedItem
import com.talvobex.speaking.biz.listen.review.core.MediaService
import ui.recycler.IndexHolder
import ui.recycler.BaseRecyclerAdapter as RecyclerAdapter

class CueClickListener(private val cueList: RendererAdapter, private val context: Context) :
  RecyclerAdapter.OnItemClickListener {
  override fun onItemClick(index: Int) {
    val holder: IndexHolder? = cueList.getItem(index)
    if (holder is ExtensiveCueRenderer.CueData) {
      val cue: TimedItem = holder.cue
      MediaService.seekTo(this.context, cue.startTime)
    }
  }
}
