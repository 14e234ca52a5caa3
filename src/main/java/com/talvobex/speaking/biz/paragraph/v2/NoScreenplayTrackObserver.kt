/*
 * Observes a LiveData. On any non-null value it cancels the choose view through its listener, then
 * records a no-screenplay event with the lesson id, playClick, a fixed position and the selected
 * option's subtitle.
 */
package com.talvobex.speaking.biz.paragraph.v2

import androidx.lifecycle.Observer
import app.tracking2.Tracker

class NoScreenplayTrackObserver(private val chooseView: ChooseView) : Observer<Any?> {
    override fun onChanged(any: Any?) {
        if (any == null) return
        chooseView.listener?.onCancel()

        val no_screenplay = Tracker.current().createEvent("Moses_Listen_Paragraph_Noscreenplay")
        // Uses an empty id when no paragraph is loaded.
        val lesson_id = chooseView.viewModel.paragraph.value?.id ?: ""
        synchronized(no_screenplay) { no_screenplay.b("lesson_id", lesson_id) }
        synchronized(no_screenplay) { no_screenplay.b("playclick", chooseView.viewModel.playClick) }
        synchronized(no_screenplay) { no_screenplay.b("position", "resultcheck") }
        // Throws if selectedIndex is outside options.
        val listen_level = chooseView.options[chooseView.selectedIndex].subtitle
        synchronized(no_screenplay) { no_screenplay.b("listen_level", listen_level) }
        no_screenplay.d()
    }
}
