/*
 * Drives the subtitle list of the review page. On construction and on each lesson change, it
 * builds a SubtitleTimeline and a fresh adapter whose rows are a title followed by the cues, or
 * one placeholder when there are none. On each playback progress tick, it finds the cue at that
 * position, rebinds the old and new rows and scrolls to the new one. Every cue row shares one
 * SubtitleStyle, so highlight and mode reach the rows by setting its fields and notifying the
 * adapter. The mode button opens a dialog that is built once and restyled on each show.
 */
package com.talvobex.speaking.biz.extensive.review.subtitle

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvobex.speaking.biz.extensive.api.UserLesson
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient.SubtitleMode
import com.talvobex.speaking.biz.extensive.review.SubtitleChangeDialog
import com.talvobex.speaking.biz.listen.review.subtitle.SubtitleLayoutManager
import com.talvobex.speaking.biz.listen.review.subtitle.TitleRenderer
import com.talvobex.speaking.databinding.ActivityExtensiveReviewBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.base.android.BaseActivity
import com.solvilix.lib.runtime.ui.Renderable
import mvp.MvpView
import playback.PlaybackCallback
import app.recycler.RendererAdapter
import ui.recycler.IndexHolder

/**
 * Shows the subtitle cues of a lesson and follows the playback progress.
 */
@SuppressLint("RestrictedApi")
class ExtensiveSubtitleWidget(
    private val page: MvpView,
    private val binding: ActivityExtensiveReviewBinding,
    private val coreClient: ExtensiveCoreClient,
    lesson: UserLesson
) : PlaybackCallback(),
    View.OnClickListener {

    /**
     * updateLesson in init always assigns this, so it is non-null once construction ends.
     */
    private var subtitle: SubtitleTimeline? = null
    var modePopup: SubtitleChangeDialog? = null
    private var hideTipsRunnable: Runnable? = null
    /**
     * The cue highlighted last. Each new position is compared with it, so rows are rebound only
     * when the playing cue changes.
     */
    private var currentCue: SubtitleSentenceCue? = null
    private var scrollRunnable: ScrollRunnable? = null
    private val renderOption = SubtitleStyle()

    private var adapter: RendererAdapter? = null

    init {
        // The page must be a BaseActivity; the cast throws otherwise.
        val safeContext = (page as BaseActivity)

        binding.rv.run {
            layoutManager = SubtitleLayoutManager(safeContext)
            layoutAnimation = null
            itemAnimator = null
        }

        updateLesson(lesson)

        coreClient.withHandle {
            it.controller.addCallback(this@ExtensiveSubtitleWidget)
        }

        binding.switchCueVisibility.setOnClickListener(this)
    }

    override fun onProgress(position: Long, duration: Long) {
        val subtitle = subtitle ?: return
        val cue = subtitle.findSubtitleAt(position)
        // Progress ticks at 1200 and 1400 ms that fall inside the same cue do nothing here. A move
        // to a position where findSubtitleAt returns null clears the highlight once.
        if (currentCue != cue) {
            val adapter = adapter ?: return
            if (cue != null) {
                renderOption.selectedIndex = cue.sequence
                // cue.index is the adapter position assigned in updateLesson (the list index plus
                // the title row), not the index in the cue list.
                adapter.notifyItemChangedAt(cue.index)
            } else {
                renderOption.selectedIndex = -1
            }
            // The previous row is rebound after selectedIndex has changed, so it redraws without
            // the highlight.
            currentCue?.let { old ->
                adapter.notifyItemChangedAt(old.index)
            }
            currentCue = cue

            // No auto-scroll happens while the user drags the list, but the highlight still moves.
            if (cue != null &&
                binding.rv.scrollState != RecyclerView.SCROLL_STATE_DRAGGING
            ) {
                val index = cue.index
                if (index < 0) return
                // A single ScrollRunnable is reused. Setting its position before posting means any
                // scroll still queued runs with the latest cue.
                if (scrollRunnable === null) {
                    scrollRunnable = ScrollRunnable()
                }
                val scrollRunnable = scrollRunnable!!
                scrollRunnable.position = index
                binding.rv.post(scrollRunnable)
            }
        }
    }

    override fun onLessonChanged(lesson: UserLesson) {
        updateLesson(lesson)
    }

    private fun updateLesson(lesson: UserLesson) {
        val this_ = subtitle
        // The same lesson id means no rebuild, which keeps the current adapter, highlight and
        // cached paragraphs.
        if (this_ != null && this_.lesson.id == lesson.id) return
        val newSubtitle = SubtitleTimeline(
            lesson,
            lesson.sentences.map { SubtitleSentenceCue(it) })
        if (newSubtitle == subtitle) return
        val context = page.context
        val adapter = RendererAdapter(context).apply {
            val result = ArrayList<IndexHolder>()

            // prefix counts the rows before the first cue: here 1, for the title. So cue i sits at
            // adapter position i + 1; for example, the third cue (i = 2) gets index 3.
            val prefix = run {
                result += TitleRenderer.Data(newSubtitle.lesson.title)
                result.size
            }

            val cues = newSubtitle.getCues()
            if (cues.isEmpty()) {
                // With no cues, the list shows one placeholder row, and the mode button is
                // disabled further down.
                result += NoSubtitleRenderer.NoSubtitleData()
            } else {
                for (i in cues.indices) {
                    val cue = cues[i]
                    cue.index = i + prefix
                    result += ExtensiveCueRenderer.CueData(
                        renderOption,
                        cue
                    )
                }
            }

            setItems(result)
            onItemClickListener = CueClickListener(this, context)
            // RecyclerView.Adapter rejects setHasStableIds once observers are registered, so this
            // must stay before the adapter is attached to binding.rv.
            setHasStableIds(true)

            this@ExtensiveSubtitleWidget.adapter = this
            binding.rv.adapter = this
            binding.switchCueVisibility.isEnabled = cues.isNotEmpty()
            subtitle = newSubtitle
            showTranslateTips()
        }
    }

    /**
     * Each call restarts the 3000 ms timer. The pending runnable is removed first, so the tips
     * hide 3 s after the latest call, not the first one.
     */
    private fun showTranslateTips() {
        binding.translateTips.run {
            visibility = View.VISIBLE
            if (hideTipsRunnable == null) {
                hideTipsRunnable = Runnable { visibility = View.GONE }
            }
            removeCallbacks(hideTipsRunnable)
            postDelayed(hideTipsRunnable, 3000)
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (v === binding.switchCueVisibility) {
            // The dialog and its DESTROY listener are created only on the first click and reused
            // after that.
            if (modePopup === null) {
                val context = page.context
                modePopup = SubtitleChangeDialog(context, object :
                    SubtitleChangeDialog.SubtitleChangeListener {
                    override fun onSubtitleModeSelected(mode: SubtitleMode) {
                        if (mode === SubtitleMode.ALL ||
                            mode === SubtitleMode.CN
                        ) {
                            showTranslateTips()
                        }
                        // The shared style takes the new mode before the rows are rebound and the
                        // mode code is stored.
                        renderOption.subtitleMode = mode
                        // Rebinds every row so each reads the new mode from the shared style.
                        adapter?.notifyDataSetChanged()
                        coreClient.withHandle { it.impl.seekTo(mode.code) }
                    }
                })
                page.addStateListener(Renderable.State.DESTROY, DialogDismissListener(this))
            }
            coreClient.withHandle { core ->
                val popup = modePopup!!
                val lesson = subtitle!!.lesson
                // The progress value is read as a mode code, the same value that seekTo(mode.code)
                // stores on selection, to find the current choice.
                val current = ExtensiveCoreClient.subtitleModeFromCode(core.impl.getProgress())
                // show() runs before the view updates below. Those updates reset every label and
                // icon, then apply this lesson's supported and current modes.
                popup.show()
                popup.subtitleModes = lesson.getSupportSubtitleModes()
                // Every label goes back to normal weight and the base color, and every check icon
                // is hidden, because the reused dialog keeps the state of its previous show.
                popup.subtitleViews.forEach { tv ->
                    tv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    tv.setTextColor(-10000537)
                }
                popup.iconViews.forEach { iv -> iv.visibility = View.GONE }
                // Modes the lesson supports get a second text color; unsupported modes keep the
                // base color set above.
                popup.subtitleModes!!.forEach {
                    when (it) {
                        SubtitleMode.ALL -> {
                            popup.binding.tvAll.setTextColor(-3355444)
                        }
                        SubtitleMode.EN -> {
                            popup.binding.tvEnglish.setTextColor(-3355444)
                        }
                        SubtitleMode.CN -> {
                            popup.binding.tvChinese.setTextColor(-3355444)
                        }
                        SubtitleMode.NONE -> {
                            popup.binding.tvHideAll.setTextColor(-3355444)
                        }
                        else -> {}
                    }
                }
                // Only the current mode gets a visible check icon and a bold label; any other
                // value leaves every entry unmarked.
                when (current) {
                    SubtitleMode.ALL -> {
                        popup.binding.ivAll.visibility = View.VISIBLE
                        popup.binding.tvAll.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }
                    SubtitleMode.EN -> {
                        popup.binding.ivEnglish.visibility = View.VISIBLE
                        popup.binding.tvEnglish.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }
                    SubtitleMode.CN -> {
                        popup.binding.ivChinese.visibility = View.VISIBLE
                        popup.binding.tvChinese.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }
                    SubtitleMode.NONE -> {
                        popup.binding.ivHideAll.visibility = View.VISIBLE
                        popup.binding.tvHideAll.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }
                    else -> {}
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private inner class ScrollRunnable : Runnable {
        var position = 0
        override fun run() {
            // to avoid position is greater than adapter's count
            val adapter = binding.rv.adapter ?: return
            // The adapter may have been replaced before this posted run, so an index outside 0
            // until itemCount, such as 12 in a 10-row list, is skipped.
            if (position in 0 until adapter.itemCount) {
                binding.rv.smoothScrollToPosition(position)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
