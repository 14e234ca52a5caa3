/*
 * Exposes the paragraph list, the balance with VIP status, and the dictation summary as LiveData,
 * each filled by a method that runs a repository call through launchUI. On failure each method
 * shows a toast with the code and message and posts a failure value: null for the balance and the
 * summary, and Resource.Error for the list.
 */
package com.talvobex.speaking.biz.paragraph.mvvm.vm

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.home.api.MineAPI
import com.talvobex.speaking.biz.paragraph.api.ParagraphApi
import com.talvobex.speaking.biz.paragraph.api.launchUI
import com.talvobex.speaking.biz.paragraph.mvvm.data.DetailRepository
import com.talvobex.speaking.biz.paragraph.mvvm.data.ListRepository
import kotlin.Pair
import appcontext.AppContextHolder

/**
 * Each source is exposed as read-only LiveData; only these methods and the list screen's first
 * Loading post values.
 */
class ListViewModel : ViewModel() {
    private val listRepository = ListRepository()
    private val detailRepository = DetailRepository()
    val paragraphsSource = MutableLiveData<Resource<Page<ParagraphApi.ParagraphItem>>>()
    val paragraphs: LiveData<Resource<Page<ParagraphApi.ParagraphItem>>> = paragraphsSource

    private val balanceSource =
        MutableLiveData<Pair<ParagraphApi.ParagraphBalance, MineAPI.UserVIP>>()
    val balance: LiveData<Pair<ParagraphApi.ParagraphBalance, MineAPI.UserVIP>> = balanceSource

    private val dictationSummarySource = MutableLiveData<ParagraphApi.DictationSummary?>()
    val dictationSummary: LiveData<ParagraphApi.DictationSummary?> = dictationSummarySource

    fun getDictationSummary() {
        launchUI(error = { code, msg ->
            Toast.makeText(AppContextHolder.context, "$code,$msg", Toast.LENGTH_SHORT).show()
            dictationSummarySource.value = null
        }) {
            dictationSummarySource.value = detailRepository.getDictationSummary()
        }
    }

    fun getParagraphBalance() {
        launchUI(error = { code, msg ->
            Toast.makeText(AppContextHolder.context, "$code,$msg", Toast.LENGTH_SHORT).show()
            balanceSource.value = null
        }) {
            // The repository returns the balance and the VIP status as one Pair, so observers
            // receive both in a single update.
            balanceSource.value = listRepository.zipBalanceAndVip()
        }
    }

    fun getParagraphs(page: Int, status: Int) {
        launchUI(error = { code, msg ->
            Toast.makeText(AppContextHolder.context, "$code,$msg", Toast.LENGTH_SHORT).show()
            paragraphsSource.value = Resource.Error(Throwable(msg))
        }) {
            val result = listRepository.getParagraphs(page, status)
            // Posted with init left at false. The page number is passed through unchanged, so
            // callers keep track of paging.
            paragraphsSource.value = Resource.Success(result)
        }
    }
}
