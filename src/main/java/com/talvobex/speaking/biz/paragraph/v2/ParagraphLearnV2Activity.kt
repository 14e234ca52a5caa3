package com.talvobex.speaking.biz.paragraph.v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.media.MediaRequest
import app.player.AbstractAudioFocusPlayer
import app.player2.PlayerControlsHolder
import com.talvobex.speaking.base.SpeakingActivity
import com.talvobex.speaking.biz.moses.chat.review.board.ClickDispatcher
import com.talvobex.speaking.biz.paragraph.api.ParagraphApi
import com.talvobex.speaking.biz.paragraph.mvvm.vm.DetailViewModel
import com.talvobex.speaking.biz.paragraph.sentence.parseTimeToMillis
import com.talvobex.speaking.databinding.ActivityParagraphLearnPracticeV2Binding
import com.solvilix.tools.media.MediaPlayer

/**
 * Learns one paragraph (its id in "extra_detail_id") in three steps, as the fake progress bar
 * shows them: the whole paragraph is heard once and the user chooses how much was understood
 * (level of stage 1); it is practised sentence by sentence (PracticeView), each sentence pausing
 * at its end; it is heard once more and the user chooses again (stage 2). The reply to the second
 * level opens the finish screen.
 */
class ParagraphLearnV2Activity : SpeakingActivity() {

    companion object {
        fun createIntent(context: Context, id: String): Intent {
            val intent = Intent(context, ParagraphLearnV2Activity::class.java)
            intent.putExtra("extra_detail_id", id)
            return intent
        }
    }

    /** Cleared when the screen is destroyed. */
    var binding: ActivityParagraphLearnPracticeV2Binding? = null

    val viewModel: DetailViewModel by lazy { ViewModelProvider(this).get(DetailViewModel::class.java) }

    val videoPlayer by lazy { MediaPlayer(this) }

    var playbackPosition = 0L

    var hasFinishedPlaying = false

    var isLastSentence = false

    /** The sentence being practised; the sentence step pauses playback at its end. */
    val sentenceData = SentenceData()

    private var sentence: ParagraphApi.Sentence? = null

    class SentenceData(var text: String? = null, var endTime: Long? = null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityParagraphLearnPracticeV2Binding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        supportActionBar?.hide()
        binding.toolbar.setOnClickListener { finish() }
        val id = intent.getStringExtra("extra_detail_id")!!

        binding.containerPractice.initObserver(this, viewModel)
        binding.containerPractice.setPracticeListener(PracticeResultListener(this))
        binding.containerChoose.viewModel = viewModel
        binding.containerChoose.lifecycleOwner = this
        binding.containerChoose.initObserver()
        val chooseResult = ChooseResultListener(this)
        binding.containerChoose.setOnChooseListener(object : ChooseView.ChooseListener {
            // The level chosen is posted for its stage. The first one starts the practice; the
            // reply to the second one ends the paragraph (NoScreenplayTrackObserver).
            override fun onConfirm() {
                val stage = viewModel.stage.value!! + 1
                viewModel.postUserChooseLevel(id, binding.containerChoose.selectedIndex + 1, stage)
                if (stage == 1) {
                    chooseResult.onConfirm()
                    binding.fakeProgressBar.updateSelection(1)
                    viewModel.nextSentence()
                }
            }

            override fun onCancel() = chooseResult.onCancel()
        })
        viewModel.chooseResult.observe(this, NoScreenplayTrackObserver(binding.containerChoose))

        val playClick = ClickDispatcher(this, 1)
        binding.play.setOnClickListener {
            viewModel.playClick++
            playClick.onClick(it)
        }
        (videoPlayer.player as AbstractAudioFocusPlayer).playerCallback = PlayerControlsHolder(binding.root)
        videoPlayer.setEventListener(PlaybackProgressListener(this))
        binding.fakeProgressBar.updateSelection(0)
        binding.indicatorContainer.showLoading()

        viewModel.paragraph.observe(this) { paragraph ->
            if (paragraph == null) {
                binding.indicatorContainer.showFailure()
                return@observe
            }
            binding.indicatorContainer.showContent()
            binding.videoTitle.text = paragraph.enTitle
            if (paragraph.mediaType != 2) {
                binding.videoView.visibility = View.VISIBLE
                videoPlayer.bindRenderer(binding.videoView)
            }
            val request = MediaRequest.Builder().apply {
                // Media type 2 plays the audio URL, any other type the video URL.
                extraUrls.add(if (paragraph.mediaType == 2) paragraph.audio else paragraph.video)
                tag = paragraph
            }.build()
            // The whole paragraph plays once before the first choice.
            videoPlayer.prepare(request)
            viewModel.updatePlayState(true)
        }
        viewModel.sentence.observe(this) { next ->
            sentence = next
            if (next == null) return@observe
            sentenceData.text = next.content
            sentenceData.endTime = parseTimeToMillis(next.end)
            isLastSentence = viewModel.paragraph.value?.sentences?.lastOrNull() == next
            playSentence(true, true)
        }
        viewModel.playAgain.observe(this) { again ->
            if (again == true) playSentence(true, true)
        }
        viewModel.learnStatus.observe(this) { status ->
            if (status == DetailViewModel.LearnStatus.KNOW) viewModel.showRandomPraise(true)
            if (status == DetailViewModel.LearnStatus.FINISH) {
                // Practice done: the paragraph plays once more from its start, then the second
                // choice follows (PracticeResultListener).
                (viewModel.stage as MutableLiveData<Int>).value = 1
                viewModel.fetchSecondChooseLevel(id)
                binding.fakeProgressBar.updateSelection(2)
                playSentence(true, true)
            }
        }
        viewModel.praise.observe(this) { (word, show) ->
            if (!show) return@observe
            binding.tvGreat.text = word
            binding.tvGreat.animate().alpha(1f).translationY(0f).setDuration(600)
                .setListener(GreatAnimationListener(this)).start()
        }
        viewModel.fetchDetail(id)
        viewModel.fetchFirstChooseLevel(id)
    }

    /**
     * With play true the current sentence plays (the whole paragraph between sentences), from its
     * start when fromStart is set; with play false playback pauses.
     */
    fun playSentence(play: Boolean, fromStart: Boolean) {
        if (!play) {
            videoPlayer.pause()
            viewModel.updatePlayState(false)
            return
        }
        if (fromStart) {
            videoPlayer.seekTo(sentence?.let { parseTimeToMillis(it.start) } ?: 0L)
        }
        videoPlayer.play()
        viewModel.updatePlayState(true)
    }

    override fun onDestroy() {
        videoPlayer.release()
        binding = null
        super.onDestroy()
    }
}
