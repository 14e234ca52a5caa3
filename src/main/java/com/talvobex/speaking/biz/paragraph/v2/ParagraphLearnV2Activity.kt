package com.talvobex.speaking.biz.paragraph.v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.media.MediaRequest
import app.media.PlayerCallback
import com.talvobex.speaking.base.SpeakingActivity
import com.talvobex.speaking.biz.paragraph.api.ParagraphApi
import com.talvobex.speaking.biz.paragraph.mvvm.vm.DetailViewModel
import com.talvobex.speaking.biz.paragraph.sentence.parseTimeToMillis
import com.solvilix.tools.media.MediaPlayer

/**
 * Learns one paragraph sentence by sentence: the paragraph's media plays one sentence at a time
 * and the practice panel asks whether it was understood. The paragraph id comes in
 * "extra_detail_id".
 */
class ParagraphLearnV2Activity : SpeakingActivity() {

    companion object {
        fun createIntent(context: Context, id: String): Intent {
            val intent = Intent(context, ParagraphLearnV2Activity::class.java)
            intent.putExtra("extra_detail_id", id)
            return intent
        }
    }

    val viewModel: DetailViewModel by lazy { ViewModelProvider(this).get(DetailViewModel::class.java) }

    val videoPlayer by lazy { MediaPlayer(this) }

    var playbackPosition = 0L

    var hasFinishedPlaying = false

    var isLastSentence = false

    private var sentence: ParagraphApi.Sentence? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val practiceView = PracticeView(this)
        setContentView(practiceView)
        practiceView.initObserver(this, viewModel)

        videoPlayer.setEventListener(object : PlayerCallback {
            override fun onPrepare(request: MediaRequest) = Unit
            override fun onBuffering(isBuffering: Boolean) = Unit
            override fun onStart(request: MediaRequest) = Unit
            override fun onError(error: Throwable) {
                viewModel.updatePlayState(false)
            }

            override fun onFinish(request: MediaRequest) {
                if (isLastSentence) {
                    hasFinishedPlaying = true
                }
                viewModel.updatePlayState(false)
            }

            override fun onProgress(currentTime: Long, totalTime: Long) {
                playbackPosition = currentTime
                viewModel.progress.setValue(currentTime)
                // Each sentence stops at its own end, so the panel can ask about it.
                val current = sentence ?: return
                if (currentTime >= parseTimeToMillis(current.end) && !isLastSentence) {
                    videoPlayer.pause()
                    viewModel.updatePlayState(false)
                }
            }
        })

        viewModel.paragraph.observe(this) { paragraph ->
            if (paragraph == null) return@observe
            val request = MediaRequest.Builder().apply {
                // Media type 2 plays the audio URL, any other type the video URL.
                extraUrls.add(if (paragraph.mediaType == 2) paragraph.audio else paragraph.video)
                tag = paragraph
            }.build()
            videoPlayer.prepare(request)
            videoPlayer.pause()
            viewModel.nextSentence()
        }
        viewModel.sentence.observe(this) { next ->
            if (next == null) return@observe
            sentence = next
            isLastSentence = viewModel.paragraph.value?.sentences?.lastOrNull() == next
            playSentence(true, true)
        }
        viewModel.playAgain.observe(this) { again ->
            if (again == true) playSentence(true, true)
        }
        viewModel.fetchDetail(intent.getStringExtra("extra_detail_id")!!)
    }

    /**
     * With play true the current sentence plays, from its start when fromStart is set; with play
     * false playback pauses.
     */
    fun playSentence(play: Boolean, fromStart: Boolean) {
        if (!play) {
            videoPlayer.pause()
            viewModel.updatePlayState(false)
            return
        }
        val current = sentence ?: return
        if (fromStart) {
            videoPlayer.seekTo(parseTimeToMillis(current.start))
        }
        videoPlayer.play()
        viewModel.updatePlayState(true)
    }

    override fun onDestroy() {
        videoPlayer.release()
        super.onDestroy()
    }
}
