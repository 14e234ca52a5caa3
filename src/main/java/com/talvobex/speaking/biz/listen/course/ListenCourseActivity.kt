/*
 * Shows a listening course as a paged list, with a course header followed by its lessons. initData
 * loads the course and the user's VIP state together before setting up the list. The paging loader
 * then fetches lessons in pages of ten. A lesson tap either opens the lesson review or, for
 * members-only lessons the user can't access, opens a web page. onActivityResult refreshes the VIP
 * state when that page closes. Lesson update events refresh the changed lesson and then reload the
 * course header.
 */
package com.talvobex.speaking.biz.listen.course

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import rx.schedulers.Schedulers
import com.google.android.gms.measurement.internal.t_2
import com.talvobex.speaking.R
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.home.api.MineAPI
import com.talvobex.speaking.biz.home.api.MineApiHolder
import com.talvobex.speaking.biz.listen.api.ListenApi
import com.talvobex.speaking.biz.listen.api.ListenApiService
import com.talvobex.speaking.biz.listen.review.ListenReviewActivity
import com.talvobex.speaking.databinding.ActivityListenCourseBinding
import com.solvilix.biz.web.activity.SolvilixWebPageActivity
import com.solvilix.biz.web.handler.DefaultWebViewListener
import app.recycler.RendererAdapter as MsgAdapter
import events.CourseUpdateEvent
import ui.recycler.BaseRecyclerAdapter
import event.LessonUpdateEvent
import lifecycle.LifecycleBinder
import logging.Logger
import app.util3.AppUtils
import paging.PageLoader
import analytics.tasks.ObservableHelper.Companion.subscribeKt as subscribeBy
import ui.recycler.IndexHolder
import rx.Observable
import app.util.CoreHelper

class ListenCourseActivity : BaseViewBindActivity<ActivityListenCourseBinding>() {

    /**
     * Set in initData's success callback and replaced by later course reloads; read by the click
     * handler, the page fetcher and the event handler.
     */
    lateinit var mCourse: ListenApi.Course
    /**
     * Holds the VIP state from the initial load, replaced when the membership page returns via
     * onActivityResult.
     */
    lateinit var mVip: MineAPI.UserVIP

    override fun findBaseToolbar(): Toolbar = findViewById(R.id.toolbar)

    override fun initData(savedInstanceState: Bundle?) {
        // Uses the throwable's message, or a localized fallback string when the throwable or its
        // message is null.
        fun errorMessage(throwable: Throwable?) =
            throwable?.message ?: LocaleManager.getString(2131952306)

        val id = intent.getStringExtra("course")
        // Without a course id there is nothing to load, so the screen closes right away.
        if (TextUtils.isEmpty(id)) {
            finish()
            return
        }
        showLoading2()
        // The API holder is created lazily here, before fetchUserVip is called on it.
        if (MineApiHolder.mineApi == null) {
            MineApiHolder.mineApi = AppUtils.createApiService(this, MineAPI::class.java)
        }
        // zip emits one pair only after both the course and the VIP requests succeed. If either
        // fails, the error callback below runs instead and the list is never set up.
        val observable =
            Observable.zip(
                ListenApiService.getInstance(this).fetchCourse(id!!)
                    .subscribeOn(Schedulers.io()),
                MineApiHolder.fetchUserVip().subscribeOn(Schedulers.io()),
                { course, vip -> Pair(course, vip) })
        LifecycleBinder.bindLifecycle(observable, this).subscribeBy(
            this,
            { pair ->
                loadingUtils.dismissLoading()
                mCourse = pair.first
                mVip = pair.second
                // set container
                binding.container.setLayoutManager(LinearLayoutManager(this))
                val adapter = MsgAdapter(this)
                // Only lesson rows react to taps; the header item at position 0 is ignored.
                adapter.onItemClickListener = BaseRecyclerAdapter.OnItemClickListener { i: Int ->
                    val holder = adapter.getItemAt(i) as IndexHolder
                    if (holder is LessonRenderer.LessonItem) {
                        val lesson = holder.lesson
                        // Members-only lessons send non-VIP users to the membership page;
                        // the VIP state is refreshed in onActivityResult.
                        if (mCourse.memberOnly
                            && (!mVip.isVip() && !lesson.isFreeTrial)
                        ) {
                            val url = "https://short.example/t/ZKA"
                            val webIntent = Intent(this, SolvilixWebPageActivity::class.java)
                            if (!TextUtils.isEmpty(url)) {
                                webIntent.putExtra("url", url)
                            }
                            webIntent.putExtra("handler", DefaultWebViewListener::class.java.canonicalName)
                            // These checks throw IllegalArgumentException if the url or handler
                            // extra ends up empty.
                            if (TextUtils.isEmpty(webIntent.getStringExtra("url"))) {
                                throw IllegalArgumentException("must specify url")
                            }
                            if (TextUtils.isEmpty(webIntent.getStringExtra("handler"))) {
                                throw IllegalArgumentException("must specify handler")
                            }
                            // The night mode flag is filled from t_2.j() only when the intent
                            // doesn't already carry one.
                            if (!webIntent.hasExtra("is_night_mode")) {
                                webIntent.putExtra("is_night_mode", t_2.j())
                            }
                            // Request code 1212 is matched in onActivityResult to refresh mVip.
                            startActivityForResult(webIntent, 1212)
                        } else {
                            val intent = Intent(this, ListenReviewActivity::class.java)
                                .putExtra("lesson_id", lesson.id)
                                .putExtra("course_id", lesson.courseId)
                            startActivity(intent)
                        }
                    }
                }
                binding.container.setAdapter(adapter)
                binding.container.setListener(object :
                    PageLoader<Page<ListenApi.Lesson>>() {
                    override fun handleRefreshSuccess(data: Page<ListenApi.Lesson>) {
                        // A refresh rebuilds the whole list with the header first.
                        // onEventMainThread relies on this when it reads the header at index 0.
                        val headerItem = ArrayList<IndexHolder>()
                        headerItem.add(CourseHeaderRenderer.Header(mCourse))
                        data.objects.forEach {
                            // Each row gets pair.second, the VIP snapshot from the initial load,
                            // not the current mVip.
                            headerItem.add(LessonRenderer.LessonItem(it, pair.second))
                        }
                        adapter.setItems(headerItem)
                    }

                    override fun handleLoadMoreSuccess(data: Page<ListenApi.Lesson>) {
                        data.objects.forEach {
                            adapter.addItem(LessonRenderer.LessonItem(it, pair.second))
                        }
                    }

                    override fun isLastPage(data: Page<ListenApi.Lesson>): Boolean {
                        // Paging stops on an empty page or one shorter than the page size of 10.
                        // For example, a page of 7 lessons ends paging, while exactly 10 lessons
                        // requests the next page.
                        return data.objects.isNullOrEmpty() || data.objects.size < 10
                    }

                    override fun fetchPage(offset: Int): Observable<Page<ListenApi.Lesson>> {
                        return ListenApiService
                            .getInstance(this@ListenCourseActivity)
                            .fetchLessons(mCourse.id, offset, 10)
                    }
                })
                binding.container.registerListener()
            },
            {
                loadingUtils.dismissLoading()
                showToast(errorMessage(it))
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The VIP state is refreshed whatever the result code. On failure the old mVip is kept and
        // only a warning is logged.
        if (requestCode == 1212) {
            showLoading2()
            if (MineApiHolder.mineApi == null) {
                MineApiHolder.mineApi = AppUtils.createApiService(this, MineAPI::class.java)
            }
            LifecycleBinder.bindLifecycle(MineApiHolder.fetchUserVip(), this).subscribeBy(
                this,
                {
                    loadingUtils.dismissLoading()
                    mVip = it
                },
                {
                    loadingUtils.dismissLoading()
                    Logger.w("ListenCourseActivity", "refresh vip failed")
                }
            )

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // CoreHelper registration pairs with the unregister in onDestroy, bracketing when this
        // activity receives events such as LessonUpdateEvent.
        CoreHelper.register(this)
    }

    override fun onDestroy() {
        CoreHelper.unregister(this)
        super.onDestroy()
    }

    fun onEventMainThread(event: LessonUpdateEvent) {
        val adapter = binding.container.view.adapter as MsgAdapter
        // Finds the first row whose lesson id matches the event, stores the updated lesson on that
        // row and passes the row to removeItemObject.
        for (i in 0 until adapter.itemCount) {
            val holder: IndexHolder = adapter.getItemAt(i) as IndexHolder
            if (holder is LessonRenderer.LessonItem) {
                if (holder.lesson.id == event.lesson.id) {
                    holder.lesson = event.lesson
                    adapter.removeItemObject(holder)
                    break
                }
            }
        }
        // The course is then fetched again, so header data such as progress reflects the lesson
        // change.
        LifecycleBinder.bindLifecycle(ListenApiService.getInstance(this).fetchCourse(this.mCourse.id), this).subscribeBy(
            this,
            {
                mCourse = it
                // Position 0 is the header placed by handleRefreshSuccess. CourseUpdateEvent is
                // posted only when that item really is a header.
                val header = adapter.getItemAt(0) as IndexHolder
                if (header is CourseHeaderRenderer.Header) {
                    header.course = mCourse
                    adapter.removeItemObject(header)
                    CoreHelper.post(CourseUpdateEvent(it))
                }
            }
        )
    }

}
