/*
 * Builds an IELTS home tab: a learning-statistics header, daily picks, a VIP advert, a two-column
 * grid of practice entries and a banner carousel. renderPage starts several independent requests,
 * and their callbacks may finish in any order, each filling only its own views. Every request is
 * bound to DESTROY_VIEW, so no callback runs against a released binding. The first two grid items
 * are speaking parts whose progress is fetched once at render time and fetched again when a
 * question-progress event names one of their ids. Event handling is registered in onCreateView and
 * unregistered in onDestroyView, the same span in which the binding exists.
 */
package com.talvobex.speaking.biz.home.fragement

import rx.android.schedulers.AndroidSchedulers

import rx.schedulers.Schedulers

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.measurement.internal.t_2
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.home.api.HomeApiHolder
import com.talvobex.speaking.biz.home.api.MineAPI
import com.talvobex.speaking.biz.home.api.MineApiHolder
import com.talvobex.speaking.biz.home.banner.BannerAdapter
import com.talvobex.speaking.biz.home.common.HomeLearningItemRenderer
import com.talvobex.speaking.biz.home.lelts.PartRenderer
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApiClient
import com.talvobex.speaking.biz.moses.exam.event.QuestionProgressUpdateEvent
import com.talvobex.speaking.biz.moses.exam.listen.ListenActivity
import com.talvobex.speaking.biz.moses.exam.part.ExamPartActivity
import com.talvobex.speaking.biz.moses.exam.write.WriteActivity
import com.talvobex.speaking.databinding.FragmentLeltsBinding
import com.solvilix.biz.web.activity.SolvilixWebPageActivity
import com.solvilix.biz.web.handler.DefaultWebViewListener
import app.recycler.RendererAdapter
import com.trello.rxlifecycle.android.FragmentEvent
import ui.choice.SpacingDecoration
import analytics.tasks.ObservableHelper
import app.tracking2.Tracker
import app.uservip.UserVipHolder
import app.util.CoreHelper
import viewbind.BaseViewBindFragment

class LeltsFragment: BaseViewBindFragment<FragmentLeltsBinding>() {
    /**
     * Populates the whole page in one pass, building the grid adapter locally and reaching it
     * later only through the RecyclerView.
     */
    override fun renderPage() {
        // The profile container is shown only on success, and the unit label is filled along with
        // the count.
        ObservableHelper.subscribe(
            ExamApiClient.getInstance(requireContext()).api.getLearningStatistics()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)),
            requireContext(),
            { statistics: ExamApi.LeltsLearningStatistics ->
                binding.containerProfile.root.visibility = View.VISIBLE
                binding.containerProfile.unit.text =
                    LocaleManager.getString(R.string.moses_question_unit)
                binding.containerProfile.trend.text = statistics.questionCount.toString()
            }, {
                // On failure the profile container keeps whatever visibility the layout gives it.
                Log.d(logTag,"fetchLeltsLearningStatistics : failure $it")
            })

        // io / main-thread schedulers, retried up to 3 times
        ExamApiClient.getInstance(context).api.getDailyQuestions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(DailyPicksSubscriber(this))

        // The VIP state comes from this fetch and later from UserVipHolder events, and both paths
        // go through renderVipAd.
        ObservableHelper.subscribe(MineApiHolder.getInstance(requireContext()).fetchUserVip()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)),
            requireContext(),
            { vip: MineAPI.UserVIP ->
                renderVipAd(vip)
            }, {
                Log.d(logTag,"fetchUserVIP : failure $it")
            })

        val adapter = RendererAdapter(context)
        val part1 = ExamApi.Part("zkvse", LocaleManager.getString(R.string.moses_lelts_part1))
        // Both speaking entries set the default exam on their shared Part object before each
        // launch, so the part always opens with the default exam.
        adapter.addItem(PartRenderer.Item("Speaking Part 1", "\uD83C\uDF99\uFE0F", part1,
            clickListener = { partData: PartRenderer.Item ->
                partData.part.exam = ExamApi.defaultExam
                startActivity(ExamPartActivity.createIntent(requireContext(), partData.part, partData.title))
            }))
        // This id joins two values with a comma, which is why the progress-event handler matches
        // by contains and not by equality.
        val part2And3 = ExamApi.Part("ksxwl,bbohes", LocaleManager.getString(R.string.moses_lelts_part2))
        adapter.addItem(PartRenderer.Item("Speaking Part 2&3", "\uD83C\uDF99\uFE0F", part2And3) { partData: PartRenderer.Item ->
            partData.part.exam = ExamApi.defaultExam
            startActivity(ExamPartActivity.createIntent(requireContext(), partData.part, partData.title))
        })

        // Listening and Writing entries are plain launch tiles with no progress fetch.
        adapter.addItem(HomeLearningItemRenderer.LearningItemData("Listening", "\uD83C\uDFA7") {
            startActivity(Intent(requireContext(), ListenActivity::class.java))
        })

        adapter.addItem(HomeLearningItemRenderer.LearningItemData("Writing", "\uD83D\uDCC3") {
            startActivity(Intent(requireContext(), WriteActivity::class.java))
        })

        val title = LocaleManager.getString(R.string.Writing_Review)
        adapter.addItem(HomeLearningItemRenderer.LearningItemData(title, "✍") {
            // The click is tracked before the web page is built and opened.
            val event = Tracker.current().createEvent("Moses_HomepageIconClick")
            event.b("title", "IELTS Writing Master")
            event.d()
            val writingUrl = "https://web.app.example/moses/ielts-writing-master?solvilix_immersive_mode=true"
            val intent = Intent(context, SolvilixWebPageActivity::class.java)
            if (!TextUtils.isEmpty(writingUrl)) {
                intent.putExtra("url", writingUrl)
            }
            intent.putExtra("handler", DefaultWebViewListener::class.java.canonicalName)
            if (TextUtils.isEmpty(intent.getStringExtra("url")))
                throw IllegalArgumentException("must specify url")
            if (TextUtils.isEmpty(intent.getStringExtra("handler")))
                throw IllegalArgumentException("must specify handler")
            if (!intent.hasExtra("is_night_mode")) {
                intent.putExtra("is_night_mode", t_2.j())
            }
            startActivity(intent)
        })

        // The grid has two columns, spaced by the horizontal and vertical part-item dimensions.
        binding.leltsPracticeRv.layoutManager = GridLayoutManager(context, 2)
        binding.leltsPracticeRv.adapter = adapter
        binding.leltsPracticeRv.setHasFixedSize(true)
        binding.leltsPracticeRv.addItemDecoration(
            SpacingDecoration(CoreHelper.getDimensionPixelSize2(R.dimen.part_item_spacing_h)
                ,CoreHelper.getDimensionPixelSize2(R.dimen.part_item_spacing_v)))

        // These casts depend on insertion order: the two speaking parts must stay at positions 0
        // and 1, or a ClassCastException is thrown.
        renderPartProgress(adapter, adapter.getItem(0) as PartRenderer.Item)
        renderPartProgress(adapter, adapter.getItem(1) as PartRenderer.Item)

        ObservableHelper.subscribe(
            HomeApiHolder.getInstance(requireContext()).getBanners()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)),
            requireContext(),
            { response ->
                val banners = response.objects
                val count = banners.size
                // With no banners the carousel is hidden and no adapter is set.
                if (count == 0) {
                    binding.scrollBanner.visibility = View.GONE
                } else {
                    val banner = banners[0]
                    // Only the first banner's size sets the carousel height: width 750 and height
                    // 300 give a ratio of 2.5, so a 1080 px screen with a 40 px offset gets (1080
                    // − 40) / 2.5 = 416 px. A zero dimension keeps the layout height.
                    if (banner.imageHeight > 0 && banner.imageWidth > 0) {
                        val ratio = banner.imageWidth.toFloat() / banner.imageHeight.toFloat()
                        val offset = CoreHelper.getDimensionPixelSize2(R.dimen.offset_medium)
                        val height = ((resources.displayMetrics.widthPixels - offset).toFloat() / ratio).toInt()

                        binding.scrollBanner.layoutParams.height = height
                    }

                    binding.scrollBanner.visibility = View.VISIBLE
                    // The offscreen limit equals the banner count, so every page stays created.
                    binding.scrollBanner.offscreenPageLimit = count
                    val bannerAdapter = BannerAdapter(requireContext())
                    bannerAdapter.onItemClick = {
                            title: String, url: String? ->
                        if (url != null) {
                            val event = Tracker.current().createEvent("Moses_BannerClick")
                            event.b("ad_name", title)
                            event.b("url", url)
                            event.d()
                            openWebPage(url)
                        }
                    }
                    bannerAdapter.setBanners(banners)
                    binding.scrollBanner.adapter = bannerAdapter

                    // Auto-scroll runs only when there is more than one page to move between.
                    if (bannerAdapter.count > 1) {
                        binding.scrollBanner.startAutoScroll()
                    } else {
                        binding.scrollBanner.stopAutoScroll()
                    }

                    // Pages change every 4000 ms, and each page transition is slowed by a factor
                    // of 5.
                    binding.scrollBanner.setInterval(4000)
                    binding.scrollBanner.setAutoScrollDurationFactor(5.0)
                }
            }, {
                //ignore failure
            })
    }

    /**
     * Opens a url in SolvilixWebPageActivity. If the url contains the "=true" form of that query
     * pair, it is switched to "=false"; any other url passes unchanged. An empty url is never
     * stored, so the check below throws IllegalArgumentException for it.
     */
    fun openWebPage(url: String) {
        val intent = Intent(requireContext(), SolvilixWebPageActivity::class.java)
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", if (url.contains("bay_is_oinwv=true")) url.replace("bay_is_oinwv=true", "bay_is_oinwv=false") else url)
        }
        intent.putExtra("handler", DefaultWebViewListener::class.java.canonicalName)
        if (TextUtils.isEmpty(intent.getStringExtra("url")))
            throw IllegalArgumentException("must specify url")
        if (TextUtils.isEmpty(intent.getStringExtra("handler")))
            throw IllegalArgumentException("must specify handler")
        if (!intent.hasExtra("is_night_mode")) {
            intent.putExtra("is_night_mode", t_2.j())
        }
        // Started through requireContext(), so the call throws IllegalStateException if the
        // fragment is detached.
        requireContext().startActivity(intent)
    }

    /**
     * Fetches progress for one part's id, stores it on that same item and asks the adapter to
     * redraw that item. Failures are only logged and leave the old progress shown.
     */
    fun renderPartProgress(adapter: RendererAdapter, data: PartRenderer.Item) {
        ObservableHelper.subscribe(
            ExamApiClient.getInstance(requireContext())
                .api.getPartProgress(data.part.id)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)),
            requireContext(),
            { progress: ExamApi.PartProgress ->
                data.progress = progress
                // The item is the same object as the adapter's entry, so updating it in place is
                // enough for the adapter to find it.
                adapter.updateItem(data)
            }, {
                Log.d(logTag,"fetchPartProgress : failure $it")
            })
    }

    /**
     * Re-renders the advert whenever a new VIP state is posted, so it stays correct after a
     * purchase without reloading the page.
     */
    fun onEventMainThread(e: UserVipHolder) {
        renderVipAd(e.vip)
    }

    fun renderVipAd(vip: MineAPI.UserVIP) {
        // Non-VIP users see the advert, and its click listener is attached in both cases.
        binding.vipAd.visibility = if (vip.isVip()) View.GONE else View.VISIBLE
        binding.vipAd.setOnClickListener(LeltsClickListener(this, 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Registered only after super has inflated the view, so event handlers that read binding
        // have a view to work with.
        CoreHelper.register(this)
        return view
    }

    override fun onDestroyView() {
        // Unregistered before super tears down the view, so no event reaches a released binding.
        CoreHelper.unregister(this)
        super.onDestroyView()
    }

    fun onEventMainThread(progress: QuestionProgressUpdateEvent) {
        // This assumes renderPage has already set a RendererAdapter on the grid.
        val adapter = binding.leltsPracticeRv.adapter as RendererAdapter
        for (data in adapter.items) {
            if (data is PartRenderer.Item) {
                val part = data.part
                // The match uses the topic's part id as a substring of the item's id, so a single
                // id refreshes the combined Part 2&3 entry. A topic or part that is null throws
                // here.
                if (part.id.contains(progress.question.topic!!.part!!.id)) {
                    renderPartProgress(adapter, data)
                    // Only the first matching part is refreshed, even if more than one item could
                    // match.
                    break
                }
            }
        }
    }
}
