/*
 * Drives a one-sentence listening-practice card. A sentence arrives from the view model, its timed
 * words are aligned with the sentence text, and it is drawn under a shadow that hides it until the
 * learner reveals it. Two buttons move a LearnStep state machine: each click reads the current
 * step and calls setCurrentStep, which rewrites button labels, translation visibility and shadow
 * and reports status to the view model. Playback progress highlights words as their start times
 * pass, and the end of playback reveals the buttons. initObserver must run before any click, since
 * the handlers and setCurrentStep use the lateinit viewModel.
 */
package com.talvobex.speaking.biz.paragraph.v2

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.paragraph.api.ParagraphApi
import com.talvobex.speaking.biz.paragraph.mvvm.vm.DetailViewModel
import com.talvobex.speaking.biz.paragraph.renderer.ParagraphRenderOption
import com.talvobex.speaking.biz.paragraph.sentence.ParagraphSource
import com.talvobex.speaking.biz.paragraph.sentence.parseTimeToMillis
import com.talvobex.speaking.databinding.FragmentParagraphPracticeBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.solvilix.biz.common.utils.TypefaceCache
import app.tracking2.Tracker
import app.util4.PreferenceUtils

/**
 * Host wiring is initObserver, plus setPracticeListener to hear when the last sentence is checked.
 */
class PracticeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * KNOWN and UNKNOWN_AGAIN reveal the text and translation, and UNKNOWN keeps them hidden.
     * PLAY_AGAIN, NEXT and CHECK mostly act as commands that setCurrentStep runs on entry.
     */
    enum class LearnStep {
        INIT,
        KNOWN,
        UNKNOWN,
        UNKNOWN_AGAIN,
        NEXT,
        PLAY_AGAIN,
        CHECK
    }

    /**
     * Assigned only in initObserver, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: DetailViewModel
    private var lifecycleOwner: LifecycleOwner? = null
    private val binding =
        FragmentParagraphPracticeBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until the first sentence arrives, so progress updates before then do nothing. Its
     * rawWords hold the aligned list built in the sentence observer.
     */
    private var currentSentence: ParagraphApi.Sentence? = null
    /**
     * Mutated in place and followed by binding.sentence.redraw(). The same instance is passed to
     * every ParagraphSource.
     */
    private val renderState = ParagraphRenderOption()
    /**
     * Both click handlers read it to pick the transition, and only setCurrentStep writes it.
     */
    private var step = LearnStep.INIT  // 从最初的状态开始
    /**
     * Recomputed for each sentence. It selects CHECK over NEXT and the done label over the next
     * label.
     */
    private var isLastSentence = false  // 最后一句不显示”下一句“按钮

    init {
        // Left button transitions: INIT goes to UNKNOWN, UNKNOWN to UNKNOWN_AGAIN, and KNOWN,
        // UNKNOWN_AGAIN and PLAY_AGAIN go to PLAY_AGAIN. NEXT and CHECK ignore the click.
        binding.leftBtn.setOnClickListener { view ->
            binding.unknownGuide.isVisible = false
            when (step) {
                LearnStep.INIT -> {
                    setCurrentStep(LearnStep.UNKNOWN)
                    // The flag defaults to true and is written false as soon as the guide shows,
                    // so this guide appears only the first time.
                    if (PreferenceUtils.getBoolean(context, "com.solvilix.mojo.speaking.paragraph.again_guide", true)) {
                        binding.tvUnknownGuide.text = LocaleManager.getString(
                            R.string.biz_speaking_paragraph_unknown_guide_again
                        )
                        binding.unknownGuide.isVisible = true
                        PreferenceUtils.putBoolean(context, "com.solvilix.mojo.speaking.paragraph.again_guide", false)
                    }
                    val event = Tracker.current().createEvent("Moses_Listen_Paragraph_SentencesClick")
                    synchronized(event) { event.b("icon_name", "没听懂") }
                    event.d()
                }
                LearnStep.KNOWN -> {
                    setCurrentStep(LearnStep.PLAY_AGAIN)
                    val event = Tracker.current().createEvent("Moses_Listen_Paragraph_SentencesClick")
                    synchronized(event) { event.b("icon_name", "再听") }
                    event.d()
                }
                LearnStep.UNKNOWN -> {
                    setCurrentStep(LearnStep.UNKNOWN_AGAIN)
                    val event = Tracker.current().createEvent("Moses_Listen_Paragraph_SentencesClick")
                    synchronized(event) { event.b("icon_name", "没听懂") }
                    event.d()
                }
                LearnStep.UNKNOWN_AGAIN -> {
                    setCurrentStep(LearnStep.PLAY_AGAIN)
                    val event = Tracker.current().createEvent("Moses_Listen_Paragraph_SentencesClick")
                    synchronized(event) { event.b("icon_name", "再听") }
                    event.d()
                }
                LearnStep.NEXT -> Unit
                LearnStep.CHECK -> Unit
                // Re-entering PLAY_AGAIN sets playAgain again, so every further click requests
                // another playback.
                LearnStep.PLAY_AGAIN -> {
                    setCurrentStep(LearnStep.PLAY_AGAIN)
                    val event = Tracker.current().createEvent("Moses_Listen_Paragraph_SentencesClick")
                    event.a("icon_name", "再听")
                    event.d()
                }
            }
            // Runs after every branch, including the ignored NEXT and CHECK clicks.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Right button transitions: INIT and UNKNOWN go to KNOWN with a vibration and
        // holdCurrentSentence(true). KNOWN, UNKNOWN_AGAIN and PLAY_AGAIN release the hold, then go
        // to CHECK on the last sentence or NEXT otherwise.
        binding.rightBtn.setOnClickListener { view ->
            binding.unknownGuide.isVisible = false
            when (step) {
                LearnStep.INIT -> {
                    viewModel.holdCurrentSentence(true)
                    setCurrentStep(LearnStep.KNOWN)
                    vibrate()
                    val event = Tracker.current().createEvent("Moses_Listen_Paragraph_SentencesClick")
                    synchronized(event) { event.b("icon_name", "听懂了") }
                    event.d()
                }
                LearnStep.KNOWN -> {
                    viewModel.holdCurrentSentence(false)
                    // The hold is released before setCurrentStep, because entering NEXT or CHECK
                    // calls viewModel.nextSentence().
                    setCurrentStep(if (isLastSentence) LearnStep.CHECK else LearnStep.NEXT)
                    val event = Tracker.current().createEvent("Moses_Listen_Paragraph_SentencesClick")
                    synchronized(event) { event.b("icon_name", "下一句") }
                    event.d()
                }
                LearnStep.UNKNOWN -> {
                    viewModel.holdCurrentSentence(true)
                    setCurrentStep(LearnStep.KNOWN)
                    vibrate()
                    val event = Tracker.current().createEvent("Moses_Listen_Paragraph_SentencesClick")
                    synchronized(event) { event.b("icon_name", "听懂了") }
                    event.d()
                }
                LearnStep.UNKNOWN_AGAIN -> {
                    viewModel.holdCurrentSentence(false)
                    setCurrentStep(if (isLastSentence) LearnStep.CHECK else LearnStep.NEXT)
                    val event = Tracker.current().createEvent("Moses_Listen_Paragraph_SentencesClick")
                    synchronized(event) { event.b("icon_name", "下一句") }
                    event.d()
                }
                LearnStep.PLAY_AGAIN -> {
                    viewModel.holdCurrentSentence(false)
                    setCurrentStep(if (isLastSentence) LearnStep.CHECK else LearnStep.NEXT)
                    val event = Tracker.current().createEvent("Moses_Listen_Paragraph_SentencesClick")
                    event.a("icon_name", "下一句")
                    event.d()
                }
                LearnStep.NEXT -> Unit
                LearnStep.CHECK -> Unit
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Each call registers three more observers tied to lifecycleOwner, so it is meant to run once
     * per view.
     */
    fun initObserver(lifecycleOwner: LifecycleOwner, viewModel: DetailViewModel) {
        this.lifecycleOwner = lifecycleOwner
        this.viewModel = viewModel

        // Highlight every word whose start time has been reached
        viewModel.progress.observe(lifecycleOwner) { time ->
            currentSentence?.let { sentence ->
                sentence.rawWords?.forEachIndexed { index, item ->
                    if (time >= item.start && renderState.highLightIndex < index) {
                        // Words are scanned in order and highLightIndex only grows. With starts 0,
                        // 400 and 900, time 500 leaves index 1, and a later 950 moves it to 2. A
                        // redraw happens for each step forward.
                        renderState.highLightIndex = index
                        binding.sentence.redraw()
                    }
                }
            }
        }

        // INIT hides both buttons, so they appear only once playback stops. The cleared highlight
        // also removes any leftover word colouring.
        viewModel.isPlaying.observe(lifecycleOwner) { playing ->
            if (!playing) {
                renderState.highLightIndex = -1
                binding.sentence.redraw()
                binding.leftBtn.isVisible = true
                binding.rightBtn.isVisible = true
                // Same show-once pattern as the again guide, under a separate flag.
                if (PreferenceUtils.getBoolean(context, "com.solvilix.mojo.speaking.paragraph.first_guide", true)) {
                    binding.tvUnknownGuide.text = LocaleManager.getString(
                        R.string.biz_speaking_paragraph_unknown_guide_first
                    )
                    binding.unknownGuide.isVisible = true
                    PreferenceUtils.putBoolean(context, "com.solvilix.mojo.speaking.paragraph.first_guide", false)
                }
            }
        }

        // Runs for each new sentence. It resets to INIT, which hides the buttons and reports
        // PART_LISTEN, then aligns words and rebuilds the rendered source.
        viewModel.sentence.observe(lifecycleOwner) { newSentence ->
            if (newSentence == null) return@observe
            // Compared with the paragraph's last sentence. If the paragraph is not loaded yet, the
            // left side is null and the result is false.
            isLastSentence = this.viewModel.paragraph.value?.sentences?.lastOrNull() == newSentence
            setCurrentStep(LearnStep.INIT)

            // Pair each word of the text with its timed word, shifted by the sentence start
            val rawText = newSentence.content.split(" ")
            // Word times are shifted by the sentence start in milliseconds so they compare
            // directly with viewModel.progress.
            val offset = parseTimeToMillis(newSentence.start)
            val trueWords = mutableListOf<ParagraphApi.Word>()
            var wordIterator = 0
            var trueWordIterator = 0
            // Two-pointer alignment: the timed-word index advances every pass, and the text-word
            // index advances only on a match. For "Hello, world!" with tokens "Hello", "," and
            // "world", the result is two words shown as "Hello," and "world!". Unmatched tokens
            // are dropped, and text words left after the tokens run out get no timing.
            while (wordIterator < rawText.size && trueWordIterator < newSentence.rawWords.size) {
                val baseWord = rawText[wordIterator]
                val trueWord = newSentence.rawWords[trueWordIterator]
                // An empty token would match any word through contains(""). A lone punctuation
                // token such as an opening quote would otherwise consume the quoted word ahead of
                // its real token.
                if (trueWord.text.isNotEmpty() && baseWord.contains(trueWord.text) && !isPunctuation(trueWord.text)) {
                    trueWords.add(
                        ParagraphApi.Word(
                            trueWord.start + offset.toInt(),
                            trueWord.end + offset.toInt(),
                            baseWord,
                            trueWord.text
                        )
                    )
                    wordIterator++
                }
                trueWordIterator++
            }
            // After this, list index equals text-word index, which the progress observer relies on
            // for highlighting. The LiveData's sentence object is modified in place.
            newSentence.rawWords = trueWords
            currentSentence = newSentence

            // setCurrentStep(INIT) leaves renderState alone, so the new sentence's hidden,
            // unhighlighted state is set here.
            renderState.apply {
                isShowShaDow = true
                highLightIndex = -1
            }
            val paragraphV2 = ParagraphSource(newSentence, renderState)

            binding.sentence.updateProperties {
                typeface = TypefaceCache.getTypeface(context, "fonts/Roboto-Medium.otf")
            }
            binding.sentence.setSource(paragraphV2)

            // Stays hidden until KNOWN or UNKNOWN_AGAIN shows it.
            binding.tvTranslate.isVisible = false
            binding.tvTranslate.text = newSentence.translation
        }
    }

    /**
     * On S and above it uses the VibratorManager default vibrator; below S it uses the Vibrator
     * service and returns silently if that is absent. Q and above plays the predefined click, O to
     * P plays 100 ms at default amplitude (-1), and older versions use the legacy 100 ms call.
     */
    private fun vibrate() {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                ContextCompat.getSystemService(context, VibratorManager::class.java) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            ContextCompat.getSystemService(context, Vibrator::class.java) ?: return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val vibe =
                    VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
                vibrator.vibrate(vibe)
            } else {
                @Suppress("DEPRECATION") val vibe =
                    VibrationEffect.createOneShot(100, -1)
                vibrator.vibrate(vibe)
            }
        } else {
            @Suppress("DEPRECATION") vibrator.vibrate(100)
        }
    }

    /**
     * Stores the step first, then applies that step's UI and view-model side effects. NEXT may
     * re-enter with KNOWN.
     */
    private fun setCurrentStep(step: LearnStep) {
        this.step = step
        when (step) {
            LearnStep.INIT -> {
                binding.leftBtn.text = LocaleManager.getString(R.string.biz_speaking_paragraph_no)
                binding.rightBtn.text = LocaleManager.getString(R.string.biz_speaking_paragraph_yes)
                binding.leftBtn.isVisible = false
                binding.rightBtn.isVisible = false
                // The isPlaying observer makes the buttons visible again when playback stops.
                viewModel.updateLearnStatus(DetailViewModel.LearnStatus.PART_LISTEN)
            }
            LearnStep.KNOWN -> {
                binding.tvTranslate.isVisible = true
                renderState.isShowShaDow = false
                binding.sentence.redraw()
                binding.leftBtn.text =
                    LocaleManager.getString(R.string.biz_speaking_paragraph_vocabulary_show_list)
                if (isLastSentence) {
                    binding.rightBtn.text =
                        LocaleManager.getString(R.string.biz_speaking_paragraph_vocabulary_done)
                } else {
                    binding.rightBtn.text =
                        LocaleManager.getString(R.string.biz_speaking_paragraph_vocabulary_next)
                }
                viewModel.updateLearnStatus(DetailViewModel.LearnStatus.KNOW)
            }
            LearnStep.UNKNOWN -> {
                binding.leftBtn.text = LocaleManager.getString(R.string.biz_speaking_paragraph_no)
                binding.tvTranslate.isVisible = false
                // Redraws only when the shadow flag actually changes.
                if (!renderState.isShowShaDow) {
                    renderState.isShowShaDow = true
                    binding.sentence.redraw()
                }
                // No branch here calls markUnknown(false), so a later KNOWN keeps this mark.
                viewModel.markUnknown(true)
                viewModel.updateLearnStatus(DetailViewModel.LearnStatus.UNKNOWN)
            }
            LearnStep.UNKNOWN_AGAIN -> {
                binding.leftBtn.text =
                    LocaleManager.getString(R.string.biz_speaking_paragraph_vocabulary_show_list)
                binding.tvTranslate.isVisible = true
                if (isLastSentence) {
                    binding.rightBtn.text =
                        LocaleManager.getString(R.string.biz_speaking_paragraph_vocabulary_done)
                } else {
                    binding.rightBtn.text =
                        LocaleManager.getString(R.string.biz_speaking_paragraph_vocabulary_next)
                }
                // Reveals the text and drops any highlight in one redraw.
                if (renderState.isShowShaDow) {
                    renderState.highLightIndex = -1
                    renderState.isShowShaDow = false
                    binding.sentence.redraw()
                }
                viewModel.markUnknown(true)
            }
            LearnStep.PLAY_AGAIN -> {
                // Changes no views and only requests a replay. The buttons keep their current
                // labels.
                viewModel.playAgain.setValue(true)
            }
            LearnStep.NEXT -> {
                if (!isLastSentence) {
                    viewModel.nextSentence()
                } else {
                    setCurrentStep(LearnStep.KNOWN)
                }
            }
            // It also calls nextSentence before reporting FINISH, then notifies the listener if
            // one is set.
            LearnStep.CHECK -> {
                viewModel.nextSentence()
                viewModel.updateLearnStatus(DetailViewModel.LearnStatus.FINISH)
                listener?.onFinished()
            }
        }
    }

    // A single punctuation, symbol or modifier-letter character
    private fun isPunctuation(text: String): Boolean {
        // Only single-character tokens qualify, so a multi-character token such as "..." can still
        // match a word.
        if (text.length != 1) return false
        // Character.getType returns an Int while the category constants are Byte, hence the
        // toInt() on each.
        return when (Character.getType(text.codePointAt(0))) {
            Character.CONNECTOR_PUNCTUATION.toInt(),
            Character.DASH_PUNCTUATION.toInt(),
            Character.END_PUNCTUATION.toInt(),
            Character.FINAL_QUOTE_PUNCTUATION.toInt(),
            Character.INITIAL_QUOTE_PUNCTUATION.toInt(),
            Character.OTHER_PUNCTUATION.toInt(),
            Character.START_PUNCTUATION.toInt(),
            Character.MATH_SYMBOL.toInt(),
            Character.CURRENCY_SYMBOL.toInt(),
            Character.MODIFIER_SYMBOL.toInt(),
            Character.OTHER_SYMBOL.toInt(),
            Character.MODIFIER_LETTER.toInt() -> true
            else -> false
        }
    }

    /**
     * Optional; while it is null, CHECK finishes without notifying anyone.
     */
    private var listener: PracticeListener? = null

    fun setPracticeListener(practiceListener: PracticeListener) {
        this.listener = practiceListener
    }

    /**
     * onFinished fires on each entry into CHECK.
     */
    interface PracticeListener {
        fun onFinished()
    }

}
