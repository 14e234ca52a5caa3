/*
 * Drives the home screen: one loadContent pass fires independent Rx requests for the speech quota,
 * the partner setting, banners, VIP status, trending cards and two tabbed content pages, each
 * bound to the fragment lifecycle so late results are dropped. Partner setup and web pages are
 * launched from here, and request code 100 links PartnerActivity back to onActivityResult, which
 * reloads the avatar. The Speaking and Listening pages are built separately, then concatenated
 * into one list that feeds the top-level tab bar and the shared recycler container. VIP state is
 * rendered both from the fetch and from onEventMainThread, and registration with CoreHelper
 * follows the view's lifetime.
 */
package com.talvobex.speaking.biz.home.fragement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.cview.DynamicGridLayoutManager
import com.talvobex.speaking.biz.extensive.api.ExtensiveApiService
import com.talvobex.speaking.biz.extensive.course.ExtensiveCourseActivity
import com.talvobex.speaking.biz.home.api.HomeApiHolder
import com.talvobex.speaking.biz.home.api.MineAPI
import com.talvobex.speaking.biz.home.api.MineApiHolder
import com.talvobex.speaking.biz.home.banner.BannerAdapter
import com.talvobex.speaking.biz.home.extensive.ExtensiveCategoryRenderer
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import com.talvobex.speaking.biz.partner.PartnerActivity
import com.talvobex.speaking.biz.partner.api.PartnersApiProvider
import com.talvobex.speaking.databinding.FragmentHomeV2Binding
import com.solvilix.base.http.resp.v3.RespException
import com.solvilix.biz.web.activity.SolvilixWebPageActivity
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.ui.cview.tablayout.TabLayout
import com.trello.rxlifecycle.android.FragmentEvent
import ui.choice.SpacingDecoration
import imagepool.CoverImageLoader
import logging.Logger
import app.recycler.RendererAdapter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import analytics.tasks.ObservableHelper.Companion.subscribeKt as applyNoError
import tab.TabBinder
import tab.TabItem
import app.tracking2.Tracker
import app.util.CoreHelper
import viewbind.BaseViewBindFragment
import app.uservip.UserVipHolder

/**
 * Most requests here are bound until DESTROY_VIEW, so their callbacks, which write to binding,
 * stop once the view is destroyed; the combined page request is bound until DESTROY instead.
 */
class HomeFragment : BaseViewBindFragment<FragmentHomeV2Binding>() {

    /**
     * Every request starts at once and none waits on another, so the sections fill in whatever
     * order responses arrive.
     */
    override fun loadContent() {
        renderQuotas()

        // The user's language is applied first; then a user with no default partner is sent to
        // setup, otherwise that partner's avatar is shown as the entry point for changing it.
        PartnersApiProvider.getPartnersApi(requireContext()).getUserSetting()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .applyNoError(requireContext(),
                { userSetting ->
                    LocaleManager.setLanguage(activity, userSetting.langCode, true)
                    // With no default partner the avatar container is not touched here, and the
                    // setup screen opens instead.
                    if (userSetting.defaultPartner == null) {
                        openPartnerSetup()
                    } else {

                        CoverImageLoader(Glide.with(this@HomeFragment))
                            .load(userSetting.defaultPartner.imageUrl)
                            .imageView(binding.containerProfile.ivHeadPartner).show()


                        binding.containerProfile.containerAvatar.visibility =
                            View.VISIBLE
                        // The click hands the whole current setting to PartnerActivity, with the
                        // flag false marking that a setting exists, the opposite of
                        // openPartnerSetup.
                        binding.containerProfile.containerAvatar.setOnClickListener { v ->
                            val intent = Intent(
                                requireContext(),
                                PartnerActivity::class.java
                            )
                            intent.putExtra("key_is_no_user_setting", false)
                            intent.putExtra("key_user_setting", userSetting)
                            // Request code 100 is shared with openPartnerSetup, so
                            // onActivityResult handles a RESULT_OK from either launch the same
                            // way.
                            startActivityForResult(intent, 100)
                        }
                    }
                }, { throwable ->
                    if (throwable is RespException) {
                        if (throwable.httpCode == 404) {
                            val errorBody = throwable.errorBody
                            if ((errorBody != null) && "UserSetting record not found" == errorBody.message) {
                                progressDialog.dismiss()
                                openPartnerSetup()
                            }
                        }
                    }
                })

        val homeApi = HomeApiHolder.getInstance(requireContext())
        homeApi.getBanners().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .applyNoError(requireContext(),
                { banners ->
                    val count = banners.objects.size
                    // An empty banner list hides the carousel entirely.
                    if (count == 0) {
                        binding.scrollBanner.visibility = View.GONE
                    } else {
                        val banner = banners.objects[0]
                        // Height follows the first banner's aspect ratio, only when both
                        // dimensions are positive, which also keeps the division off zero.
                        // Example: a 750x375 image gives ratio 2; with a 1080-pixel screen width
                        // and an inset of 40, the height is (1080 - 40) / 2 = 520.
                        if ((banner.imageHeight > 0) && (banner.imageWidth > 0)) {
                            val ratio = banner.imageWidth / banner.imageHeight

                            val length =
                                ((requireContext().resources.displayMetrics.widthPixels - CoreHelper.getDimensionPixelSize2(
                                    2131167471
                                )) / ratio).toInt()
                            binding.scrollBanner.layoutParams.height = length
                        }
                        binding.scrollBanner.visibility = View.VISIBLE

                        // The offscreen limit equals the banner count, so every banner page stays
                        // built.
                        binding.scrollBanner.setOffscreenPageLimit(count)
                        val adapter: BannerAdapter = BannerAdapter(requireContext())
                        // Clicks without a URL are ignored; otherwise the banner title and URL are
                        // attached to a tracking event, each while holding the event's monitor,
                        // before the page opens.
                        adapter.onItemClick = { title: String, url: String? ->
                            if (url != null) {
                                val event = Tracker.current().createEvent("Moses_BannerClick")
                                synchronized(event) {
                                    event.b("ad_name", title)
                                }
                                synchronized(event) {
                                    event.b("url", url)
                                }
                                event.d()
                                openWebPage(url)
                            }
                        }
                        adapter.setBanners(banners.objects)
                        binding.scrollBanner.setAdapter(adapter)

                        // Auto-scroll runs only when the adapter holds at least two banners.
                        if (adapter.count <= 1) {
                            binding.scrollBanner.stopAutoScroll()
                        } else {
                            binding.scrollBanner.startAutoScroll()
                        }

                        binding.scrollBanner.setInterval(4000)
                        binding.scrollBanner.setAutoScrollDurationFactor(5.0)
                    }
                }, { })

        // A failed VIP fetch is only logged, and renderVip is not called for it.
        MineApiHolder.getInstance(requireContext()).fetchUserVip()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .applyNoError(requireContext(),
                { vip -> renderVip(vip) },
                { err -> Log.d(logTag, "fetchUserVIP : failure $err") })

        // Only chat, AI interview and personalized-scene cards are kept, matching the three
        // branches TrendingOnNextAction handles. The request runs on the IO scheduler and
        // TrendingCardsSubscriber gets the filtered list on the main thread; a null chatApi throws
        // here.
        ChatApiService.getInstance(requireContext())
            .chatApi!!.getTrendingCards()
            .map {
                it.objects.filter { card ->
                    card.type == ChatApi.TrendingCard.TYPE_CHAT || card.type == ChatApi.TrendingCard.TYPE_AI_INTERVIEW || card.type == ChatApi.TrendingCard.TYPE_PERSONALIZED_SCENE
                }
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TrendingCardsSubscriber(this))

        // Builds the Speaking page: a fresh adapter plus a tab pager whose tabs are the scene
        // categories keyed by id, with CategoryTabSelectListener given both the adapter and the
        // pager.
        val fetchSpeakPage = HomeApiHolder.getInstance(requireContext()).getSceneCategories().map { categories ->
            val adapter = RendererAdapter(requireContext())
            val pager = TabBinder(requireContext(), R.layout.pager_fragment_recycler_view)

            val listener = CategoryTabSelectListener(this@HomeFragment, adapter, pager)
            pager.tabLayout?.selectedPosition = -1
            pager.setItems(categories.objects.map {
                TabItem(it.id, it.name)
            })
            Page(
                tabs = pager,
                tabListener = listener,
                adapter = adapter,
                name = LocaleManager.getString(R.string.Speaking)
            )
        }

        // Builds the Listening page, where each tab carries its render data directly instead of a
        // category id.
        val fetchListenPage = ExtensiveApiService.getInstance(requireContext()).api.getHomeCourses()
            .map { page ->
                val categories = page.objects

                // allItems is handed to the first tab, ALL, before the loop appends every
                // category's courses to it in category order.
                val allItems: MutableList<Any> = mutableListOf()
                val listenAdapter = RendererAdapter(requireContext())
                val listenPager = TabBinder(requireContext(), R.layout.pager_fragment_recycler_view)
                val listener = TabSelectedListener(listenAdapter, listenPager)
                listenPager.tabLayout?.selectedPosition = -1
                listenPager.setItems(mutableListOf<TabItem>().apply {
                    add(TabItem(allItems, "ALL"))
                    for (category in categories) {
                        // Each course becomes a renderer item whose click opens
                        // ExtensiveCourseActivity with that course's id under courseId.
                        val renderData: List<Any> = category.objects.map { course ->
                            ExtensiveCategoryRenderer.ExtensiveCategory(course) { ec ->
                                Tracker.current().createEvent("Moses_Homepage_Listening_Click").d()
                                val intent = Intent(requireContext(), ExtensiveCourseActivity::class.java)
                                intent.putExtra("courseId", ec.course.id)
                                startActivity(intent)
                            }
                        }
                        add(TabItem(renderData, category.categoryName))
                        allItems.addAll(renderData)
                    }
                })
                Page(
                    tabs = listenPager,
                    tabListener = listener,
                    adapter = listenAdapter,
                    name = LocaleManager.getString(R.string.Listening)
                )
            }

        // concat starts the Listening request only after the Speaking one completes, so Speaking
        // comes first in the list toList emits and DEFAULT_INDEX relies on that order. If either
        // request fails, no pages are built and the failure is only logged.
        Observable.concat(
                fetchSpeakPage,
                fetchListenPage,
            )
            .toList()
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .applyNoError(requireContext(), { pages ->
                val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.home_page_content_padding_left_right)
                val spaceSize =  resources.getDimensionPixelSize(R.dimen.buy_vip_item)

                // With clipping off and padding on the sides and bottom, items can draw into the
                // padded area while scrolling.
                binding.rvContainer.view.clipToPadding = false
                binding.rvContainer.view.clipChildren = false

                binding.rvContainer.view.setPadding(paddingHorizontal, 0, paddingHorizontal, paddingHorizontal)
                binding.rvContainer.recyclerView.addItemDecoration(SpacingDecoration(spaceSize, paddingHorizontal))

                binding.rvContainer.setLayoutManager(
                    DynamicGridLayoutManager(
                        requireContext(),
                        resources.getDimensionPixelSize(R.dimen.home_page_recommend_item_width)
                    )
                )
                // setHasFixedSize tells RecyclerView that adapter changes do not resize the
                // container itself.
                binding.rvContainer.view.setHasFixedSize(true)

                // Each top-level tab carries its whole Page as data, labelled by Page.name.
                val tabAdapter = TabBinder(requireContext(), R.layout.home_tab_layout)
                tabAdapter.setItems(pages.map {
                    TabItem(it, it.name)
                }.toMutableList())

                // The page listener is added before setCurrentItem, so it is already registered
                // when the default tab is selected.
                val pagerListener = TabPageBinder(this, tabAdapter)
                binding.tab.setAdapter(tabAdapter)
                binding.tab.listeners.add(pagerListener)
                binding.tab.setCurrentItem(DEFAULT_INDEX)
            }, { e ->
                Logger.logger.log("HomeFragment", "fetchSenseCategories : failure $e")
            })
    }

    /**
     * One top-level home page: its own tab strip, the listener for that strip, the adapter holding
     * its items and its label; index is mutable and starts at 0.
     */
    data class Page(
        val tabs: TabBinder,
        val tabListener: TabLayout.OnTabSelectedListener,
        val adapter: RendererAdapter,
        val name: String,
        var index: Int = 0,
    )

    /**
     * Opens partner setup flagged as having no user setting yet, under the same request code as
     * the avatar click.
     */
    private fun openPartnerSetup() {
        val intent = Intent(requireContext(), PartnerActivity::class.java)
        intent.putExtra("key_is_no_user_setting", true)
        startActivityForResult(intent, 100)
    }

    /**
     * Opens a URL in SolvilixWebPageActivity. Every occurrence of the one query flag checked here
     * is rewritten from true to false, and other URLs pass unchanged. An empty url never gets the
     * url extra, so the check below throws IllegalArgumentException instead of starting the
     * activity.
     */
    fun openWebPage(url: String) {
        val intent = Intent(
            requireContext(),
            SolvilixWebPageActivity::class.java
        )
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(
                "url", if (url.contains("bay_is_oinwv=true"))
                    url.replace("bay_is_oinwv=true", "bay_is_oinwv=false") else url
            )
        }

        intent.putExtra(
            "handler",
            DefaultWebViewListener::class.java.getCanonicalName()
        )

        if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
            throw IllegalArgumentException("must specify url")
        }
        if (TextUtils.isEmpty(intent.getStringExtra("handler"))) {
            throw IllegalArgumentException("must specify handler")
        }

        if (!intent.hasExtra("is_night_mode")) {
            intent.putExtra(
                "is_night_mode",
                com.google.android.gms.measurement.internal.t_2.j()
            )
        }

        requireContext().startActivity(intent)
    }

    /**
     * Shows the used speech quota divided by 60 beside the localized minute unit; it runs from
     * loadContent and again on every onResume, and a failed fetch leaves the previous text in
     * place.
     */
    fun renderQuotas() {
        val service = ChatApiService.getInstance(requireContext())
        service.chatApi!!.fetchSpeechQuota()
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .applyNoError(
                requireContext(), { quota ->
                    binding.containerProfile.unit.text =
                        LocaleManager.getString(
                            R.string.min
                        )

                    binding.containerProfile.trend.text =
                        (quota.usedSpeechQuota / 60).toString()
                }, { })
    }

    /**
     * The VIP banner shows only for non-VIP users; the paragraph container is made visible in both
     * cases, but only non-VIP users get the free-trial button text. Each call replaces both click
     * listeners, so repeated VIP events do not stack handlers.
     */
    fun renderVip(userVIP: MineAPI.UserVIP) {
        val isVip = userVIP.isVip()
        binding.vipAd.visibility = if (isVip) View.GONE else View.VISIBLE
        binding.vipAd.setOnClickListener { v: View? ->
            com.google.android.gms.measurement.internal.t_2.e()
        }

        if (!isVip) {
            binding.containerParagraph.root.visibility = View.VISIBLE
            binding.containerParagraph.btn.text =
                LocaleManager.getString(R.string.free_trial)
        } else {
            binding.containerParagraph.root.visibility = View.VISIBLE
        }
        binding.containerParagraph.root.setOnClickListener { v ->
            com.google.android.gms.measurement.internal.t_2.c(
                requireContext()
            )
        }
    }

    /**
     * Only RESULT_OK with code 100 refetches the setting to refresh the avatar; a failed refetch
     * is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 100) && (resultCode == Activity.RESULT_OK)) {
            PartnersApiProvider.getPartnersApi(requireContext()).getUserSetting()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .applyNoError(requireContext(),
                    { userSetting ->
                        CoverImageLoader(Glide.with(this@HomeFragment))
                            .load(userSetting.defaultPartner.imageUrl)
                            .imageView(binding.containerProfile.ivHeadPartner).show()
                    }, { })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view: View = super.onCreateView(inflater, container, savedInstanceState)

        // Registering here and unregistering in onDestroyView limits CoreHelper's hold on this
        // fragment to the view's lifetime, which onEventMainThread needs because renderVip writes
        // to binding.
        CoreHelper.register(this)
        return view
    }

    override fun onDestroyView() {
        CoreHelper.unregister(this)
        super.onDestroyView()
    }


    /**
     * Re-renders the VIP views whenever a UserVipHolder event arrives, separately from the initial
     * fetch.
     */
    fun onEventMainThread(event: UserVipHolder) {
        renderVip(event.vip)
    }

    /**
     * Refreshes the quota figure each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        renderQuotas()
    }

    companion object {
        /**
         * Top-level tab selected once the pages load; given the concat order, 0 is the Speaking
         * page.
         */
        const val DEFAULT_INDEX = 0
    }
}
