/*
 * Listens to MediaService and builds the review subtitle list. On init and on each state change it
 * rebuilds the RecyclerView with a title row followed by one cue row per timeline sentence, but it
 * skips the rebuild for a null or unchanged timeline. A single HighlightState is shared by every
 * cue row, and the visibility switch flips its active flag and redraws all rows. ScrollRunnable
 * smooth-scrolls to a stored position and ignores positions outside the adapter's range.
 */
package com.talvobex.speaking.biz.listen.review.subtitle

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvobex.speaking.biz.listen.review.ListenReviewActivity
import com.talvobex.speaking.biz.listen.review.core.MediaService
import com.talvobex.speaking.databinding.ActivityListenReviewBinding
import app.lesson.HighlightState
import app.lesson.LessonTimeline
import app.lesson.SentenceItem as ReviewCue
import app.lesson.SubtitleAdapterListener
import app.recycler.RendererAdapter
import ui.recycler.IndexHolder

@SuppressLint("RestrictedApi")
class SubtitleController(
    val activity: ListenReviewActivity,
    val binding: ActivityListenReviewBinding
) : View.OnClickListener, MediaService.Listener {

    /**
     * Every CueRenderer.Data built here holds this same instance, so changing it affects all rows
     * on their next bind and keeps each cue's cached span reusable.
     */
    val renderOption: HighlightState = HighlightState()
    var adapter: RendererAdapter? = null
    var curSubtitle: ReviewCue? = null
    private var currentData: LessonTimeline? = null
    var scrollRunnable: ScrollRunnable? = null

    /**
     * Set position before running. With no adapter, a negative position or one at or past
     * itemCount, run does nothing; for example, position 10 with 10 items is ignored.
     */
    inner class ScrollRunnable : Runnable {
        var position: Int = 0

        override fun run() {
            val adapter: RecyclerView.Adapter<*> = binding.rv.adapter ?: return
            if(position < 0 || position >= adapter.itemCount) {
                return
            }
            binding.rv.smoothScrollToPosition(position)
        }
    }

    override fun onClick(view: View) {
        if (view == binding.switchCueVisibility) {
            val selected = !binding.switchCueVisibility.isSelected
            renderOption.active = selected
            binding.switchCueVisibility.setSelected(selected)
            // A full rebind is needed because every cue row reads the shared option.
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onStateChanged(timeline: LessonTimeline?, state: MediaService.State) {
        renderSubtitles(timeline)
    }

    override fun onInit(
        timeline: LessonTimeline?,
        loopMode: MediaService.LoopMode,
        speed: MediaService.Speed,
        state: MediaService.State
    ) {
       renderSubtitles(timeline)

       // The switch gets its listener only here, so taps do nothing before onInit has run.
       binding.switchCueVisibility.setOnClickListener(this)
    }

    override fun onPlaybackListState(state: MediaService.PlaybackListState)  {

    }

    override fun onBuffering(timeline: LessonTimeline?, buffering: Boolean) {

    }

    override fun onProgress(
        timeline: LessonTimeline?,
        sentence: ReviewCue?,
        progressPosition: Long,
        duration: Long
    ) {

    }

    private fun renderSubtitles(timeline: LessonTimeline?) {
        if (timeline == null)
            return

        // An equal timeline keeps the existing adapter instead of rebuilding it on every state
        // change.
        if (timeline == currentData)
            return

        binding.rv.setLayoutManager(SubtitleLayoutManager(activity))
        // With no layout animation and no item animator, rows appear and update without animation.
        binding.rv.setLayoutAnimation(null)
        binding.rv.setItemAnimator(null)
        val adapter = RendererAdapter(activity)

        val items: MutableList<IndexHolder> = mutableListOf()

        val lesson = timeline.lesson
        items.add(TitleRenderer.Data(lesson.title))
        
        // sentences follow the title row
        val size = items.size
        for (i: Int in timeline.sentences.indices) {
            val sentence = timeline.sentences[i] as ReviewCue
            // The index counts the title row, so sentence 0 gets 1 and sentence 3 gets 4.
            sentence.pendingIndex = i + size
            items.add(CueRenderer.Data(renderOption, sentence))
        }
        adapter.setItems(items)
        adapter.onItemClickListener = SubtitleAdapterListener(adapter)
        // RecyclerView rejects setHasStableIds once the adapter has observers, so this call must
        // come before setAdapter.
        adapter.setHasStableIds(true)
        this.adapter = adapter
        binding.rv.setAdapter(adapter)
        // The timeline is recorded only after the adapter is installed, so a null timeline never
        // changes it.
        this.currentData = timeline
    }
}
