/*
 * Shows one course's detail screen. It fetches the course, its lesson tags, its lesson id list and
 * the user's VIP state in parallel, and once all four arrive it fills the header, the tabs and a
 * paged lesson list. Playback events from the attached ExtensiveCoreClient keep each row's playing
 * and finished flags in step with the player. Tapping a row goes through openLesson, which starts
 * the lesson review screen or sends a non-member to a membership web page. Returning from that
 * page refetches the VIP state into the shared Data object.
 */
package com.talvobex.speaking.biz.extensive.course

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.measurement.internal.t_2
import com.talvobex.speaking.R
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.extensive.api.ExtensiveApi
import com.talvobex.speaking.biz.extensive.api.ExtensiveApiService
import com.talvobex.speaking.biz.extensive.api.LessonIds
import com.talvobex.speaking.biz.extensive.api.UserLesson
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient
import com.talvobex.speaking.biz.extensive.review.ExtensiveReviewActivity
import com.talvobex.speaking.biz.home.api.MineAPI
import com.talvobex.speaking.biz.home.api.MineApiHolder
import com.talvobex.speaking.databinding.ActivityExtensiveCourseBinding
import com.solvilix.biz.web.activity.SolvilixWebPageActivity
import com.solvilix.biz.web.handler.DefaultWebViewListener
import app.recycler.RendererAdapter as MsgAdapter
import com.trello.rxlifecycle.android.ActivityEvent
import imagepool.CoverImageLoader
import lifecycle.LifecycleBinder
import logging.Logger
import paging.PageLoader
import playback.PlaybackCallback
import playback.PlaybackListener
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import analytics.tasks.ObservableHelper
import tab.TabBinder
import tab.TabItem
import app.util3.AppUtils

class ExtensiveCourseActivity : BaseViewBindActivity<ActivityExtensiveCourseBinding>() {

    companion object {
        /**
         * Tab index selected after the tabs are bound, so the first tag's lessons are shown first.
         */
        const val DEFAULT_POSITION = 0

        /**
         * Decides where a tapped lesson goes. It reads data.vip when the tap happens, not when the
         * row was built, so a VIP refresh stored in the same Data object takes effect on later
         * taps.
         */
        fun openLesson(
            activity: ExtensiveCourseActivity,
            data: Data,
            lesson: ExtensiveApi.UserLessonClipped
        ) {
            // The web page opens only when all three hold. For example, a member-only course, a
            // non-VIP user and a lesson that is not a free trial. If any one of them fails, such
            // as a free-trial lesson in a member-only course, the review screen opens instead.
            if (data.course.memberOnly && !data.vip.isVip() && !lesson.isFreeTrial) {
                // Members-only lesson without VIP: open the membership page instead
                val url = "https://short.example/t/iKA"
                val intent = Intent(activity, SolvilixWebPageActivity::class.java)
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("url", url)
                }
                // The web activity receives the handler class by its canonical name as a string
                // extra, and both extras are checked as non-empty before launch.
                intent.putExtra("handler", DefaultWebViewListener::class.java.canonicalName)
                if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
                    throw IllegalArgumentException("must specify url")
                }
                if (TextUtils.isEmpty(intent.getStringExtra("handler"))) {
                    throw IllegalArgumentException("must specify handler")
                }
                // The night-mode extra is filled from t_2.j() only when no caller has already put
                // one on the intent.
                if (!intent.hasExtra("is_night_mode")) {
                    intent.putExtra("is_night_mode", t_2.j())
                }
                // Started for a result so that onActivityResult can tell this return by the same
                // request code and refresh the VIP state.
                activity.startActivityForResult(intent, 1212)
            } else {
                val intent = Intent(activity, ExtensiveReviewActivity::class.java)
                intent.putExtra("lessonId", lesson.id)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Set once the combined load succeeds. It stays null until then, and onActivityResult skips
     * the VIP refresh while it is null.
     */
    private var courseData: Data? = null

    private lateinit var _adapter: MsgAdapter

    /**
     * Assigned inside the attach callback. The paging handlers in renderLesson read it, so they
     * must not run before attach has delivered a client.
     */
    private lateinit var _client: ExtensiveCoreClient

    override fun initData(savedInstanceState: Bundle?) {
        binding.toolbarLayout.setCollapsedTitleTextColor(Color.WHITE)
        binding.toolbarLayout.setExpandedTitleColor(Color.TRANSPARENT)
        binding.toolbarLayout.isTitleEnabled = false
        // The offset listener is added before any data loads, so the collapsing header reacts from
        // the first scroll.
        binding.appBarLayout.addOnOffsetChangedListener(CourseAppBarListener(this))

        binding.recyclerView.setLayoutManager(
            LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        _adapter = MsgAdapter(this)
        binding.recyclerView.setAdapter(_adapter)

        // A missing extra becomes an empty id, which is still sent to all three course requests.
        val courseId = intent.getStringExtra("courseId") ?: ""

        val scheduler = Schedulers.io()

        val courseObs = ExtensiveApiService.Companion.getInstance(this)
            .api
            .getCourse(courseId)
            .subscribeOn(scheduler)

        val tagsObs = ExtensiveApiService.Companion.getInstance(this)
            .api
            .getLessonTags(courseId)
            .subscribeOn(scheduler)

        val lessonIdsObs = ExtensiveApiService.Companion.getInstance(this)
            .api
            .getLessonIds(courseId)
            .subscribeOn(scheduler)

        // Creates the shared MineAPI service on first use, so the holder has one before
        // fetchUserVip is subscribed.
        if (MineApiHolder.mineApi == null) {
            MineApiHolder.mineApi =
                AppUtils.createApiService(
                    this, MineAPI::class.java
                )
        }
        val vipObs = MineApiHolder.fetchUserVip().subscribeOn(scheduler)

        // combineLatest emits only after each of the four sources has produced a value. If any
        // source fails, onError shows a toast and no screen data is set. Results are delivered on
        // the main thread and dropped after the activity is destroyed.
        Observable.combineLatest(courseObs, tagsObs, lessonIdsObs, vipObs
        ) { course: ExtensiveApi.Course,
            tags: Page<ExtensiveApi.LessonTag>,
            ids: LessonIds,
            vip: MineAPI.UserVIP ->
            Data(course, tags.objects, ids.lessonIds, vip)
        }.subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(
                bindUntilEvent<Data>(
                    ActivityEvent.DESTROY
                )
            )
            .subscribe(object : Subscriber<Data>() {
                override fun onNext(t: Data) {
                    // All screen setup happens inside the attach callback, after _client is
                    // stored, so the renderLesson call below can safely use it.
                    ExtensiveCoreClient.Companion.attach(this@ExtensiveCourseActivity,
                        "Course"
                    ) { client, _ ->
                        _client = client
                        client.withHandle { core ->
                            core.controller.addCallback(object : PlaybackCallback() {
                                override fun onLessonChanged(
                                    lesson: UserLesson
                                ) {
                                    // Only rows whose playing flag actually changes are redrawn.
                                    // Moving from lesson A to lesson B redraws the old A row and
                                    // the new B row.
                                    forEachItem { i, item ->
                                        val active = item.lesson.id == lesson.id
                                        if (active != item.isPlaying) {
                                            item.isPlaying = active
                                            _adapter.notifyItemChangedAt(i)
                                        }
                                    }
                                }
                            })
                            // The same listener object is kept in core.listeners and also
                            // registered with core.impl.
                            object : PlaybackListener() {
                                override fun onLessonFinished(
                                    lesson: UserLesson
                                ) {
                                    forEachItem { i, item ->
                                        if (item.lesson.id == lesson.id) {
                                            item.lesson.hasFinished = true
                                            _adapter.notifyItemChangedAt(i)
                                            // Only the first matching item is updated
                                            return
                                        }
                                    }
                                }
                            }.also {
                                core.listeners.add(it)
                                core.impl.registerPlaybackListener(it)
                            }
                        }

                        // Kept in the field so that onActivityResult can later replace its vip in
                        // place.
                        courseData = t

                        binding.toolbarLayout.title = t.course.title

                        binding.containerCourseDetail.title.text = t.course.title

                        // Shows the total id count, not the number of loaded rows. For example, 12
                        // ids display as "12" followed by the localized part_lesson text.
                        binding.containerCourseDetail.tvLessonCount.text =
                            t.lessonIds.size.toString() + LocaleManager.getString(R.string.part_lesson)

                        // With no tags, lessons are loaded unfiltered, and the tab bar and its
                        // divider line are hidden.
                        if (t.tags.isNullOrEmpty()) {
                            renderLesson(t, null)
                            binding.tabLayout.visibility = View.GONE
                            binding.line.visibility = View.GONE
                        } else {
                            val tabBinder = TabBinder(
                                this@ExtensiveCourseActivity,
                                R.layout.item_lesson_tag
                            )
                            tabBinder.refreshTabItems(t.tags.map { tag ->
                                TabItem(
                                    tag, tag.title
                                )
                            })
                            binding.tabLayout.setAdapter(tabBinder)

                            // The listener receives the same Data instance, t, that is stored in
                            // courseData.
                            binding.tabLayout.listeners.add(CourseTabListener(tabBinder,
                                this@ExtensiveCourseActivity, t))
                            binding.tabLayout.currentItem =
                                DEFAULT_POSITION
                        }

                        val requestManager = Glide.with(this@ExtensiveCourseActivity)

                        // Both loaders share one Glide RequestManager and the same cover URL. One
                        // draws the detail cover; the other draws the header background with a
                        // fade-in.
                        val coverLoader = CoverImageLoader(requestManager)
                        coverLoader.url = (t.course.coverUrl)
                        coverLoader.target = binding.containerCourseDetail.cover
                        coverLoader.load()

                        val bgLoader = CoverImageLoader(requestManager)
                        bgLoader.url = (t.course.coverUrl)
                        bgLoader.target = binding.coverBackground
                        bgLoader.fadeIn = true
                        bgLoader.load()
                    }
                }

                // Reports the failure with the application context. A null error or message falls
                // back to a fixed text.
                override fun onError(e: Throwable?) {
                    Toast.makeText(
                        application,
                        e?.message ?: "unknown error",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onCompleted() {
                }
            })
    }

    /**
     * Attaches a page loader to the list for one tag, or for all lessons when tag is null. Each
     * page requests 10 lessons, and rows are marked playing by comparing them with the core's
     * current lesson.
     */
    fun renderLesson(
        courseData: Data,
        tag: ExtensiveApi.LessonTag?
    ) {
        val loader: PageLoader<ExtensiveApi.UserLessonPage> = object : PageLoader<ExtensiveApi.UserLessonPage>() {
            override fun fetchPage(page: Int): Observable<ExtensiveApi.UserLessonPage> {
                // A null tag is sent as an empty tag id. courseData here is the Data captured when
                // renderLesson was called.
                return ExtensiveApiService.Companion.getInstance(this@ExtensiveCourseActivity)
                    .api
                    .getUserLessons(
                        courseData.course.id,
                        tag?.id ?: "",
                        10, page
                    )
            }

            // A refresh replaces every row. New rows are built from the page while the core handle
            // is held, so the playing flag matches the current lesson.
            override fun handleRefreshSuccess(page: ExtensiveApi.UserLessonPage) {
                _client.withHandle { core ->
                    val currentLesson = core.state.lesson
                    val items: MutableList<ExtensiveLessonRenderer.ExtensiveLesson> = ArrayList()
                    for (lesson in page.objects) {
                        items.add(
                            ExtensiveLessonRenderer.ExtensiveLesson(
                                lesson, courseData.vip,
                                currentLesson?.id == lesson.id
                            ) {
                                // Each row's click passes the same Data object into openLesson.
                                openLesson(
                                    this@ExtensiveCourseActivity,
                                    courseData, it
                                )
                            })
                    }
                    _adapter.setItems(items)
                }
            }

            // Later pages are appended one item at a time, and their rows are marked against the
            // current lesson in the same way.
            override fun handleLoadMoreSuccess(page: ExtensiveApi.UserLessonPage) {
                _client.withHandle { core ->
                    val currentLesson = core.state.lesson
                    for (lesson in page.objects) {
                        _adapter.addItem(
                            ExtensiveLessonRenderer.ExtensiveLesson(
                                lesson, courseData.vip,
                                currentLesson?.id == lesson.id
                            ) {
                                openLesson(
                                    this@ExtensiveCourseActivity,
                                    courseData, it
                                )
                            })
                    }
                }
            }

            // A page shorter than the page size of 10 ends paging. For example, with 23 lessons,
            // pages of 10, 10 and 3 arrive, and the third is the last. With exactly 20 lessons, a
            // third, empty page is fetched and ends it.
            override fun isLastPage(data: ExtensiveApi.UserLessonPage): Boolean {
                return (data.objects.isNullOrEmpty()
                        || data.objects.size < 10)
            }
        }
        binding.recyclerView.setListener(loader)
        binding.recyclerView.registerListener()
    }

    /**
     * Walks the adapter currently set on the list and casts every item to ExtensiveLesson, so the
     * list must hold only those rows. Because the function is inline, a return inside action
     * leaves the enclosing caller.
     */
    private inline fun forEachItem(action: (Int, ExtensiveLessonRenderer.ExtensiveLesson) -> Unit) {
        val adapter = binding.recyclerView.getView().adapter as MsgAdapter
        for (i in 0 until adapter.itemCount) {
            val item = adapter.getItem(i) as ExtensiveLessonRenderer.ExtensiveLesson
            action.invoke(i, item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the membership page: refresh the VIP state
        if (requestCode == 1212 && courseData != null) {
            // The loading indicator is dismissed in both the success and the failure handler.
            showLoading2()
            if (MineApiHolder.mineApi == null) {
                MineApiHolder.mineApi =
                    AppUtils.createApiService(
                        this, MineAPI::class.java
                    )
            }
            ObservableHelper.subscribe(
                LifecycleBinder.bindLifecycle(MineApiHolder.fetchUserVip(), this),
                this,
                {
                    loadingUtils.dismissLoading()
                    // Replaces vip on the shared Data object, so later taps and newly loaded pages
                    // see the refreshed state. Rows that were already built keep the vip they were
                    // constructed with.
                    courseData?.vip = (it)
                },
                {
                    loadingUtils.dismissLoading()
                    Logger.w("ListenCourseActivity", "refresh vip failed")
                })
        }
    }

    /**
     * vip is a var so that a refreshed VIP state can be swapped in without rebuilding the rest of
     * the loaded course data.
     */
    data class Data(
        val course: ExtensiveApi.Course,
        val tags: List<ExtensiveApi.LessonTag>,
        val lessonIds: List<String>,
        var vip: MineAPI.UserVIP
    )
}
