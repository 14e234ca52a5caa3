package com.talvobex.speaking.biz.paragraph.mvvm.vm

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.b0_2
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.paragraph.api.ParagraphApi
import com.talvobex.speaking.biz.paragraph.api.launchUI
import com.talvobex.speaking.biz.paragraph.mvvm.data.DetailRepository
import appcontext.AppContextHolder
import java.util.concurrent.atomic.AtomicInteger

class DetailViewModel : ViewModel() {
    internal val repository = DetailRepository()
    /**
     * Starts at -1 so that the first nextSentence call moves to index 0.
     */
    private val sentenceIndex = AtomicInteger(-1)
    private val mutableParagraph = b0_2<ParagraphApi.Paragraph?>()
    val paragraph: LiveData<ParagraphApi.Paragraph?> = mutableParagraph
    private val mutableSentence = b0_2<ParagraphApi.Sentence?>()
    val sentence: LiveData<ParagraphApi.Sentence?> = mutableSentence
    internal val mutableNextParagraphId = b0_2<String?>()
    private val mutableNextParagraph = b0_2<ParagraphApi.Paragraph?>()
    val nextParagraph: LiveData<ParagraphApi.Paragraph?> = mutableNextParagraph
    private val mutableHasNext = b0_2<Boolean>()
    val hasNext: LiveData<Boolean> = mutableHasNext
    private val mutableFirstLevel = b0_2<Int?>()
    val firstLevel: LiveData<Int?> = mutableFirstLevel
    private val mutableSecondLevel = b0_2<Int?>()
    val secondLevel: LiveData<Int?> = mutableSecondLevel
    private val mutableChooseResult = b0_2<Any?>()
    val chooseResult: LiveData<Any?> = mutableChooseResult
    private val mutableSubmitted = b0_2<Boolean>()
    val submitted: LiveData<Boolean> = mutableSubmitted
    private val mutableLoading = b0_2<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading
    private val mutableLearnStatus = b0_2<LearnStatus>()
    val learnStatus: LiveData<LearnStatus> = mutableLearnStatus
    private val mutableAnswered = b0_2<Boolean>()
    val answered: LiveData<Boolean> = mutableAnswered
    val stage: LiveData<Int> = b0_2<Int>().apply { k(0) }
    private val mutableDuration = b0_2<Long>()
    val duration: LiveData<Long> = mutableDuration
    var pendingStage: Int = 0

    private val mutablePraise = b0_2<Pair<String, Boolean>>()
    val praise: LiveData<Pair<String, Boolean>> = mutablePraise
    private val praiseWords = listOf("great!", "Awesome!", "Good job!", "Amazing!", "Nice job!", "Wonderful!", "Excellent!", "Terrific!", "Wow!", "Well done!")

    private val mutableDictationSummary = b0_2<ParagraphApi.DictationSummary?>()
    val dictationSummary: LiveData<ParagraphApi.DictationSummary?> = mutableDictationSummary

    init {
        // Created but never stored
        b0_2<Any?>()
    }

    fun fetchDetail(id: String) {
        launchUI({ code, msg ->
            Toast.makeText(AppContextHolder.context, "$code,$msg", Toast.LENGTH_SHORT).show()
            // On failure the paragraph is cleared, so nextSentence returns early until a later
            // load succeeds.
            mutableParagraph.l(null)
        }, {
            // These are reset before the request, so a newly loaded paragraph is stepped through
            // from its first sentence, and stale sentence and choice results do not carry over.
            sentenceIndex.set(-1)
            mutableSentence.l(null)
            mutableChooseResult.l(null)
            val result = repository.getParagraphDetail(id)
            mutableParagraph.l(result)
        })
    }

    fun nextSentence() {
        // Without a paragraph the index is left unchanged.
        val result = mutableParagraph.d() ?: return
        val index = sentenceIndex.incrementAndGet()
        // Past the end the index keeps growing and every further call yields null. For example,
        // with 3 sentences, calls one to three give indices 0 to 2 and the fourth gives null.
        val temp = if(index >= result.sentences.size){
            null
        }else{
            result.sentences[index]
        }
        mutableSentence.l(temp)
    }

    enum class LearnStatus {
        INIT, LISTEN, PART_LISTEN, KNOW, UNKNOWN, FINISH
    }

    fun fetchFirstChooseLevel(id: String) {
        launchUI({ _, _ ->
            mutableFirstLevel.l(null)
        }, {
            mutableFirstLevel.l(repository.getUserChooseLevel(id, 1)?.level)
        })
    }

    fun fetchSecondChooseLevel(id: String) {
        launchUI({ _, _ ->
            mutableSecondLevel.l(null)
        }, {
            mutableSecondLevel.l(repository.getUserChooseLevel(id, 2)?.level)
        })
    }

    fun getDictationSummary() {
        launchUI({code, msg ->
            Toast.makeText(AppContextHolder.context, "$code,$msg", Toast.LENGTH_SHORT).show()
            mutableDictationSummary.l(null)
        },{
            mutableDictationSummary.l(repository.getDictationSummary())
        })
    }

    /**
     * Two requests run in order: first the next id, then its detail. A failure in either one
     * leaves nextParagraph null.
     */
    fun getNextParagraphInfo() {
        launchUI({ code, msg ->
            when (code) {
                // 400 is the only error code that touches hasNext, and it sets it to true.
                400 -> {
                    mutableHasNext.l(true)
                }

                404 -> {
                    Toast.makeText(AppContextHolder.context, LocaleManager.getString(R.string.no_had_permission), Toast.LENGTH_SHORT).show()
                }

                else -> {
                    Toast.makeText(AppContextHolder.context, "errorCode:$code,$msg", Toast.LENGTH_SHORT).show()
                }
            }
            mutableNextParagraph.l(null)
        }) {
            val next = repository.getNextParagraph()
            // A missing result, or one without an id, leaves hasNext unchanged.
            if(next?.paragraphId == null){
                mutableNextParagraph.l(null)
            }else{
                // hasNext becomes false only once a next id exists.
                mutableHasNext.l(false)
                mutableNextParagraph.l(repository.getParagraphDetail(next.paragraphId))
            }
        }
    }

    fun postUserChooseLevel(id: String, level: Int, stage: Int) {
        launchUI({ code, msg ->
            Toast.makeText(AppContextHolder.context, "$code,$msg", Toast.LENGTH_SHORT).show()
        }, {
            // The first-stage level is set before the request and is not rolled back if the
            // request fails.
            if(stage == 1){
                mutableFirstLevel.l(level)
            }
            val result = repository.postUserChooseLevel(id, level, stage)
            // Only the second stage publishes the server response as chooseResult.
            if(stage == 2){
                mutableChooseResult.l(result)
            }
        })
    }

    fun setLoading(loading: Boolean) {
        mutableLoading.l(loading)
    }

    fun setSubmitted(submitted: Boolean) {
        mutableSubmitted.l(submitted)
    }

    fun showRandomPraise(show: Boolean){
        if(show) {
            // Math.random is in [0, 1), so the index is always 0 to 9. For example, 0.97 * 10 =
            // 9.7, which truncates to 9.
            val index = (Math.random() * praiseWords.size).toInt()
            mutablePraise.l(praiseWords[index] to true)
        }else{
            // Hiding pairs an empty word with the false flag.
            mutablePraise.l("" to false)
        }
    }

    fun setLearnStatus(status: LearnStatus) {
        mutableLearnStatus.l(status)
    }
}
