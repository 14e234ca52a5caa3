/*
 * Shows saved favorite messages in category tabs: an all tab, plus "assistant" and "user" tabs
 * when those roles have entries. initData first fetches the user setting, then three one-item
 * pages just to read each total, and builds the tabs. Each tab's FavoritesCategoryMeta holds its
 * own RendererAdapter and a PageLoader that fetches pages of ten. Rows built by favoritesData2Tab
 * get a callback that places the cancel button above the row and binds it to
 * DeleteFavoriteClickListener, whose handlers use this activity's binding, tab adapter and
 * loadingUtils. The AudioPlayer is handed to every row as player and stopped in onPause and
 * onDestroy.
 */
package com.talvobex.speaking.biz.favorites

import rx.schedulers.Schedulers

import app.recycler.RendererAdapter
import app.tracking2.Tracker
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvobex.speaking.R
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.favorites.api.FavoritesApi
import com.talvobex.speaking.biz.favorites.api.FavoritesService
import com.talvobex.speaking.biz.partner.api.PartnersApiProvider
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.databinding.ActivityFavoritesBinding
import app.util3.AppUtils
import paging.PageLoader
import reactive.subscribeWithLifecycle
import tab.TabBinder
import tab.TabItem
import audio.AudioPlayer

class FavoritesActivity : BaseViewBindActivity<ActivityFavoritesBinding>() {

    companion object {
        /**
         * Index of the all tab, which initData always adds first.
         */
        internal const val DEFAULT_TAB_INDEX = 0

        /**
         * Converts one page into row data; tracker must be non-null and mUserSetting set before
         * this runs, as both are read here.
         */
        internal fun favoritesData2Tab(
            activity: FavoritesActivity,
            page: Page<FavoritesApi.FavoritesMessage>
        ): List<FavoritesRenderer.FavoritesData> {
            val favoritesData = mutableListOf<FavoritesRenderer.FavoritesData>()
            page.objects.forEach {
                favoritesData += FavoritesRenderer.FavoritesData(
                    player = activity.tracker!!,
                    msg = it,
                    userSetting = activity.mUserSetting,
                ) { data, view ->
                    with(activity.location) {
                        // location is a shared field, so it is reset on each call before summing.
                        this[0] = 0
                        this[1] = 0
                    }
                    val container = activity.mBinding.root
                    var child = view
                    // Sum the offsets of the view up to the root to position the cancel button
                    while (true) {
                        val parent = child.parent
                        activity.location[0] += child.left
                        activity.location[1] += child.top
                        if (parent == container) {
                            break
                        } else {
                            child = parent as View
                        }
                    }
                    activity.mBinding.containerCancel.visibility = View.VISIBLE
                    // Centres the button over the row and puts its bottom edge on the row's top:
                    // with location (16, 340), a 300 px wide row and an 80 by 60 px button, x is
                    // 16 + 110 = 126 and y is 280.
                    activity.mBinding.cancel.x = activity.location[0].toFloat() +
                            (view.width - activity.mBinding.cancel.width) / 2f
                    activity.mBinding.cancel.y = (activity.location[1] - activity.mBinding.cancel.height).toFloat()
                    // Each callback replaces the listener, so the button acts on the row that
                    // triggered it last.
                    activity.mBinding.cancel.setOnClickListener(
                        DeleteFavoriteClickListener(
                            activity = activity, favoritesData = data,
                        )
                    )
                }
            }
            return favoritesData
        }
    }

    /**
     * Scratch buffer for the x, y offset computed in the row callback of favoritesData2Tab.
     */
    val location = IntArray(2)

    /**
     * Created in onViewReady; while it is still null, favoritesData2Tab throws on its !!.
     */
    var tracker: AudioPlayer? = null
    /**
     * Assigned when the tabs are built in initData; reading it earlier throws, and it is never
     * assigned when there are no favorites.
     */
    lateinit var mCategoryTabAdapter: TabBinder
    /**
     * Assigned inside the user-setting flatMap, before any row is built from it.
     */
    lateinit var mUserSetting: PartnersApi.UserSetting

    override fun findBaseToolbar(): Toolbar {
        return findViewById(R.id.toolbar)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        tracker = AudioPlayer(this)
        mBinding.container.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        // Tapping the overlay hides it without deleting anything.
        mBinding.containerCancel.setOnClickListener { mBinding.containerCancel.visibility = View.INVISIBLE }
        Tracker.current().createEvent("Moses_CollectListView").apply()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Creates the shared partners API only once; later calls reuse it.
        if (PartnersApiProvider.api == null) {
            PartnersApiProvider.api = AppUtils.createApiService(this, PartnersApi::class.java) as PartnersApi
        }
        // The favorites requests start only after the user setting arrives, since rows need it.
        PartnersApiProvider.getUserSetting().flatMap {
            mUserSetting = it
            // concat keeps source order, so after toList index 0 is the all count (role ""), 1 is
            // assistant and 2 is user; ipp = 1 because only each page's total is used.
            rx.Observable.concat(
                rx.Observable.from(
                    arrayOf(
                        FavoritesService.getInstance(this)
                            .getFavorites(page = 1, ipp = 1, role = "")
                            .subscribeOn(Schedulers.io()),
                        FavoritesService.getInstance(this)
                            .getFavorites(page = 1, ipp = 1, role = "assistant")
                            .subscribeOn(Schedulers.io()),
                        FavoritesService.getInstance(this)
                            .getFavorites(page = 1, ipp = 1, role = "user")
                            .subscribeOn(Schedulers.io()),
                    )
                )
            ).toList()
        }.subscribeWithLifecycle(
            this,
            { messageList ->
                if (messageList[0].total == 0) {
                    // No favorites at all: the empty view is shown and no tabs are built.
                    mBinding.empty.visibility = View.VISIBLE
                    return@subscribeWithLifecycle
                }
                // Category tab
                mBinding.tabCategory.listeners.add(CategoryTabListener(this))
                mBinding.tabCategory.setAdapter(
                    TabBinder(
                        this, com.solvilix.ui.cview.R.layout.cview_tab_item,
                    ).also { adapter ->
                        mCategoryTabAdapter = adapter
                        // Role tabs are added only when their total is non-zero, so one to three
                        // tabs exist and a role tab's position varies; the delete handler
                        // therefore matches tabs by role rather than by index.
                        adapter.refreshTabItems(
                            mutableListOf<TabItem>().also {
                                it += createCategoryTab(
                                    LocaleManager.getString(R.string.all),
                                    "",
                                    messageList[0].total
                                )
                                if (messageList[1].total != 0) {
                                    it += createCategoryTab(
                                        LocaleManager.getString(R.string.partner),
                                        "assistant",
                                        messageList[1].total
                                    )
                                }
                                if (messageList[2].total != 0) {
                                    it += createCategoryTab(
                                        LocaleManager.getString(R.string.user),
                                        "user",
                                        messageList[2].total
                                    )
                                }
                            }
                        )
                    }
                )
                mBinding.tabCategory.setCurrentItem(DEFAULT_TAB_INDEX)
            },
            {
                showToast(it?.message ?: LocaleManager.getString(R.string.unknown_error))
            },
        )
    }

    /**
     * Builds one tab whose tag is the FavoritesCategoryMeta that the delete handlers read back;
     * the all tab passes role "".
     */
    fun createCategoryTab(
        title: String,
        role: String,
        total: Int,
    ): TabItem {
        val favoritesRenderer = RendererAdapter(this)
        val provider = object : PageLoader<Page<FavoritesApi.FavoritesMessage>>() {
            override fun fetchPage(page: Int): rx.Observable<Page<FavoritesApi.FavoritesMessage>> {
                // Pages are fetched ten at a time for this tab's role.
                return FavoritesService.getInstance(this@FavoritesActivity).getFavorites(page, 10, role)
            }

            override fun handleLoadMoreSuccess(
                data: Page<FavoritesApi.FavoritesMessage>
            ) {
                favoritesRenderer.addItems(favoritesData2Tab(activity = this@FavoritesActivity, page = data))
            }

            override fun isLastPage(
                data: Page<FavoritesApi.FavoritesMessage>
            ): Boolean {
                // Loading stops once the adapter holds total rows; e.g. a total of 23 ends after
                // pages of 10, 10 and 3.
                return data.total <= favoritesRenderer.itemCount
            }

            override fun handleRefreshSuccess(
                data: Page<FavoritesApi.FavoritesMessage>
            ) {
                // A refresh replaces the rows, while handleLoadMoreSuccess appends them.
                favoritesRenderer.setItems(favoritesData2Tab(activity = this@FavoritesActivity, page = data))
            }
        }
        // The label starts as title plus "/total", e.g. "User/7", with the suffix span over "/7"
        // only.
        val categoryMeta = FavoritesCategoryMeta(
            spannableStringBuilder = SpannableStringBuilder()
                .append(SpannableString(title))
                .append(
                    SpannableString("/$total").also {
                        it.setSpan(
                            /* what = */ FavoritesSuffixSpan(),
                            /* start = */ 0,
                            /* end = */ it.length,
                            /* flags = */ Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                ),
            total = total,
            header = title,
            role = role,
            renderer = favoritesRenderer,
            provider = provider,
        )
        return TabItem(
            tag = categoryMeta,
            title = categoryMeta.spannableStringBuilder,
        )
    }

    /**
     * Stops playback without telling the rows; onDestroy stops it and tells them.
     */
    override fun onPause() {
        tracker?.stop(tag = "FavoritesActivity.onPause", notify = false)
        super.onPause()
    }

    override fun onDestroy() {
        tracker?.stop(tag = "__release__", notify = true)
        super.onDestroy()
    }
}
