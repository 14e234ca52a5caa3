/*
 * Fills the fragment's daily-picks list when a page of results arrives. onNext shows the title and
 * list, wraps each entry in a renderer item that opens the question on click, and sets up a
 * horizontal list with spacing between items. Completion and errors are ignored, so on failure the
 * title and list keep whatever visibility they already had.
 */
package com.talvobex.speaking.biz.home.fragement

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvobex.speaking.R
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.home.lelts.DailyQuestionRenderer
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.databinding.FragmentLeltsBinding
import ui.choice.SpacingDecoration
import app.recycler.RendererAdapter
import rx.Subscriber
import app.util.CoreHelper

class DailyPicksSubscriber(val fragment: LeltsFragment) : Subscriber<Any>() {
    override fun onCompleted() {}

    override fun onError(e: Throwable) {}

    override fun onNext(o1: Any) {
        // The emitted value must be a Page whose entries are all ExamApi.DailyLelts; any other
        // type throws ClassCastException in onNext.
        val page = o1 as Page<*>;
        (fragment.binding as FragmentLeltsBinding).dailyPicksTitle.visibility = View.VISIBLE
        (fragment.binding as FragmentLeltsBinding).dailyPicksRv.visibility = View.VISIBLE
        val adapter = RendererAdapter(fragment.context)
        adapter.onItemClickListener = DailyQuestionClickListener(adapter, fragment)
        for (item in page.objects) {
            val lelts = item as ExamApi.DailyLelts
            adapter.addItem(DailyQuestionRenderer.DailyQuestionData(lelts))
        }
        (fragment.binding as FragmentLeltsBinding).dailyPicksRv.adapter = adapter
        (fragment.binding as FragmentLeltsBinding).dailyPicksRv.layoutManager = LinearLayoutManager(fragment.context, LinearLayoutManager.HORIZONTAL, false)
        (fragment.binding as FragmentLeltsBinding).dailyPicksRv.addItemDecoration(SpacingDecoration(CoreHelper.getDimensionPixelSize2(R.dimen.x16),0))
        (fragment.binding as FragmentLeltsBinding).dailyPicksRv.setHasFixedSize(true)
    }
}
