/*
 * Holds the state of one paragraph-learning screen as LiveData that views observe, with most
 * public LiveData backed by a private mutable field that only this class writes. The fetch methods
 * run repository requests through launchUI. Its first lambda gets a failed request's code and
 * message, and its second performs the request. Both publish results with setValue. Once
 * fetchDetail has stored a paragraph, nextSentence walks its sentences in order. The playback,
 * praise, loading and status methods simply post the value they are given.
 */
package com.talvobex.speaking.biz.paragraph.mvvm.vm

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.paragraph.api.ParagraphApi
import com.talvobex.speaking.biz.paragraph.api.launchUI
import com.talvobex.speaking.biz.paragraph.mvvm.data.DetailRepository
import appcontext.AppContextHolder
import java.util.concurrent.atomic.AtomicInteger

class DetailViewModel : ViewModel() {
    /**
     * Internal so the extension functions in this package can call the repository directly.
     */
    internal val repository = DetailRepository()
    /**
     * A value of -1 means no sentence has been shown yet, so the first nextSentence increments it
     * to 0. The atomic increment gives each call its own index.
     */
    private val sentenceIndex = AtomicInteger(-1)
    private val mutableParagraph = MutableLiveData<ParagraphApi.Paragraph?>()
    val paragraph: LiveData<ParagraphApi.Paragraph?> = mutableParagraph
    private val mutableSentence = MutableLiveData<ParagraphApi.Sentence?>()
    val sentence: LiveData<ParagraphApi.Sentence?> = mutableSentence
    /**
     * Internal so the next-paragraph loader and error-handler extensions can write it. It is null
     * after a failed or empty lookup.
     */
    internal val mutableNextParagraphId = MutableLiveData<String?>()
    private val mutableNextParagraph = MutableLiveData<ParagraphApi.Paragraph?>()
    val nextParagraph: LiveData<ParagraphApi.Paragraph?> = mutableNextParagraph
    private val mutableHasNext = MutableLiveData<Boolean>()
    val hasNext: LiveData<Boolean> = mutableHasNext
    private val mutableFirstLevel = MutableLiveData<Int?>()
    val firstLevel: LiveData<Int?> = mutableFirstLevel
    private val mutableSecondLevel = MutableLiveData<Int?>()
    val secondLevel: LiveData<Int?> = mutableSecondLevel
    private val mutableChooseResult = MutableLiveData<Any?>()
    val chooseResult: LiveData<Any?> = mutableChooseResult
    private val mutableSubmitted = MutableLiveData<Boolean>()
    val submitted: LiveData<Boolean> = mutableSubmitted
    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading
    private val mutableLearnStatus = MutableLiveData<LearnStatus>()
    val learnStatus: LiveData<LearnStatus> = mutableLearnStatus
    private val mutableAnswered = MutableLiveData<Boolean>()
    val answered: LiveData<Boolean> = mutableAnswered
    val stage: LiveData<Int> = MutableLiveData<Int>().apply { setValue(0) }
    private val mutableDuration = MutableLiveData<Long>()
    val duration: LiveData<Long> = mutableDuration
    var pendingStage: Int = 0
    /** Playback position in ms, fed by the player; PracticeView highlights words up to it. */
    val progress = Progress()
    /** Taps on the play button while learning this paragraph, sent with the finish event. */
    var playClick = 0
    private val mutableIsPlaying = MutableLiveData<Boolean>()
    val isPlaying: LiveData<Boolean> = mutableIsPlaying
    /** Set to ask the player to replay the current sentence. */
    val playAgain = MutableLiveData<Boolean>()
    /** While true the player stays on the current sentence instead of moving on. */
    var holdSentence = false
        private set
    private val mutableUnknown = MutableLiveData<Boolean>()
    val unknown: LiveData<Boolean> = mutableUnknown

    /**
     * The first value is the text to show and the second is whether to show it.
     */
    private val mutablePraise = MutableLiveData<Pair<String, Boolean>>()
    val praise: LiveData<Pair<String, Boolean>> = mutablePraise
    private val praiseWords = listOf("great!", "Awesome!", "Good job!", "Amazing!", "Nice job!", "Wonderful!", "Excellent!", "Terrific!", "Wow!", "Well done!")

    private val mutableDictationSummary = MutableLiveData<ParagraphApi.DictationSummary?>()
    val dictationSummary: LiveData<ParagraphApi.DictationSummary?> = mutableDictationSummary
    /** True once the next paragraph is refused for want of VIP (404): its button then offers VIP. */
    private val mutableVipStatus = MutableLiveData<Boolean>()
    val vipStatus: LiveData<Boolean> = mutableVipStatus

    init {
        // Created but never stored
        MutableLiveData<Any?>()
    }

    /**
     * Clears the sentence cursor, the current sentence and the choose result before the request,
     * so observers drop the previous paragraph's state. On failure it toasts the code and message
     * and posts a null paragraph. Call nextSentence afterwards to get the first sentence.
     */
    fun fetchDetail(id: String) {
        launchUI({ code, msg ->
            Toast.makeText(AppContextHolder.context, "$code,$msg", Toast.LENGTH_SHORT).show()
            mutableParagraph.setValue(null)
        }, {
            sentenceIndex.set(-1)
            mutableSentence.setValue(null)
            mutableChooseResult.setValue(null)
            val result = repository.getParagraphDetail(id)
            mutableParagraph.setValue(result)
        })
    }

    fun nextSentence() {
        // Until a paragraph is loaded this does nothing, and the index does not advance either.
        val result = mutableParagraph.getValue() ?: return
        val index = sentenceIndex.incrementAndGet()
        // Past the end it posts null while the index keeps growing: with 3 sentences, calls give
        // indexes 0, 1 and 2, then null for 3, 4 and so on.
        val temp = if(index >= result.sentences.size){
            null
        }else{
            result.sentences[index]
        }
        mutableSentence.setValue(temp)
    }

    enum class LearnStatus {
        INIT, LISTEN, PART_LISTEN, KNOW, UNKNOWN, FINISH
    }

    fun fetchFirstChooseLevel(id: String) {
        launchUI({ _, _ ->
            mutableFirstLevel.setValue(null)
        }, {
            // A response without a level and a failed request both post null.
            mutableFirstLevel.setValue(repository.getUserChooseLevel(id, 1)?.level)
        })
    }

    fun fetchSecondChooseLevel(id: String) {
        launchUI({ _, _ ->
            mutableSecondLevel.setValue(null)
        }, {
            // Same as the first level, but for stage 2.
            mutableSecondLevel.setValue(repository.getUserChooseLevel(id, 2)?.level)
        })
    }

    /**
     * Posts the summary, or null after a failure that has been toasted.
     */
    fun getDictationSummary() {
        launchUI({code, msg ->
            Toast.makeText(AppContextHolder.context, "$code,$msg", Toast.LENGTH_SHORT).show()
            mutableDictationSummary.setValue(null)
        },{
            mutableDictationSummary.setValue(repository.getDictationSummary())
        })
    }

    /**
     * On failure, 400 posts hasNext true, 404 toasts the permission message and sets vipStatus
     * true, and other codes toast the raw code and message. Every failure posts a null next
     * paragraph.
     */
    fun getNextParagraphInfo() {
        launchUI({ code, msg ->
            when (code) {
                400 -> {
                    mutableHasNext.setValue(true)
                }

                404 -> {
                    Toast.makeText(AppContextHolder.context, LocaleManager.getString(R.string.no_had_permission), Toast.LENGTH_SHORT).show()
                    mutableVipStatus.setValue(true)
                }

                else -> {
                    Toast.makeText(AppContextHolder.context, "errorCode:$code,$msg", Toast.LENGTH_SHORT).show()
                }
            }
            mutableNextParagraph.setValue(null)
        }) {
            val next = repository.getNextParagraph()
            // With no next id it only posts null, and hasNext keeps its value. Otherwise hasNext
            // becomes false and a second request loads the full detail of that id.
            if(next?.paragraphId == null){
                mutableNextParagraph.setValue(null)
            }else{
                mutableHasNext.setValue(false)
                mutableNextParagraph.setValue(repository.getParagraphDetail(next.paragraphId))
            }
        }
    }

    /**
     * Stage 1 posts the level before the request, so firstLevel keeps it even if the request
     * fails. Stage 2 posts the server result only on success. Any other stage only sends the
     * request.
     */
    fun postUserChooseLevel(id: String, level: Int, stage: Int) {
        launchUI({ code, msg ->
            Toast.makeText(AppContextHolder.context, "$code,$msg", Toast.LENGTH_SHORT).show()
        }, {
            if(stage == 1){
                mutableFirstLevel.setValue(level)
            }
            val result = repository.postUserChooseLevel(id, level, stage)
            if(stage == 2){
                mutableChooseResult.setValue(result)
            }
        })
    }

    fun setLoading(loading: Boolean) {
        mutableLoading.setValue(loading)
    }

    fun setSubmitted(submitted: Boolean) {
        mutableSubmitted.setValue(submitted)
    }

    fun showRandomPraise(show: Boolean){
        if(show) {
            // Math.random is in [0, 1), so multiplying by the 10 entries and truncating gives 0 to
            // 9: 0.37 gives 3.7, which is index 3, "Amazing!".
            val index = (Math.random() * praiseWords.size).toInt()
            mutablePraise.setValue(praiseWords[index] to true)
        }else{
            // Hiding posts an empty text with false.
            mutablePraise.setValue("" to false)
        }
    }

    fun updateLearnStatus(status: LearnStatus) {
        mutableLearnStatus.setValue(status)
    }

    fun updatePlayState(playing: Boolean) {
        mutableIsPlaying.setValue(playing)
    }

    /**
     * This is the only writer of holdSentence, since its setter is private.
     */
    fun holdCurrentSentence(hold: Boolean) {
        holdSentence = hold
    }

    fun markUnknown(unknown: Boolean) {
        mutableUnknown.setValue(unknown)
    }

    /** The playback position, which the player's listeners set as its progress. */
    class Progress : MutableLiveData<Long>() {
        /**
         * Reads 0 before any position is set. Writes go through setValue, so they must come from
         * the main thread.
         */
        var progress: Long
            get() = value ?: 0
            set(position) = setValue(position)
    }
}
