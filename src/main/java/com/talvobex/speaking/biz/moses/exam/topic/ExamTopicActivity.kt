/*
 * Lists the questions of one exam topic, which arrives as JSON in the "topic" extra, below a
 * header row for the topic itself. initData first fetches the user's VIP state and only then wires
 * TopicQuestionLoader, TopicAdapter and TopicItemClickListener into the container and starts
 * loading, because the click listener reads mVip. When a result with request code 1212 comes back,
 * the VIP state is fetched again. While registered with CoreHelper, the activity handles question
 * progress updates by refreshing the progress of both the header topic and the matching question
 * row.
 */
package com.talvobex.speaking.biz.moses.exam.topic

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util3.AppUtils
import com.talvobex.speaking.R
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.home.api.MineAPI
import com.talvobex.speaking.biz.home.api.MineApiHolder
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApiClient
import com.talvobex.speaking.biz.moses.exam.event.QuestionProgressUpdateEvent
import com.talvobex.speaking.biz.moses.exam.event.TopicProgressUpdateEvent
import com.talvobex.speaking.biz.moses.exam.topic.TopicAdapter.TopicItem as Header
import com.talvobex.speaking.biz.moses.exam.topic.TopicAdapter.QuestionItem
import com.talvobex.speaking.databinding.ActivityExamTopicBinding
import com.solvilix.base.http.Model
import lifecycle.LifecycleBinder
import logging.Logger
import analytics.tasks.ObservableHelper
import app.util.CoreHelper

class ExamTopicActivity : BaseViewBindActivity<ActivityExamTopicBinding>() {
    override fun findBaseToolbar(): Toolbar {
        return findViewById(R.id.toolbar)
    }

    /**
     * Set only by the VIP requests; reading it before the first one succeeds throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mVip: MineAPI.UserVIP

    /**
     * The loader and the click listener both reach this adapter through the activity, so all three
     * share one item list.
     */
    val mAdapter by lazy { TopicAdapter(this) }

    override fun initData(savedInstanceState: Bundle?) {
        val payload = intent.getStringExtra("topic")
        // A missing or empty topic payload ends the activity before any request is made.
        if (TextUtils.isEmpty(payload)) {
            finish()
            return
        }

        val topic = Model.fromJson(
            payload,
            ExamApi.Topic::class.java
        )

        // The API service is created lazily and kept in MineApiHolder, so it is built only when no
        // earlier caller has set it.
        if (MineApiHolder.mineApi == null) {
            MineApiHolder.mineApi =
                AppUtils.createApiService(this, MineAPI::class.java)
        }

        // The request is bound to this activity's lifecycle. The list, adapter and click listener
        // are set up only on success, so no question can be clicked while mVip is unset; on
        // failure the list stays empty and a toast is shown.
        ObservableHelper.subscribe(
            LifecycleBinder.bindLifecycle(MineApiHolder.fetchUserVip(), this),
            this@ExamTopicActivity,
            {
                mVip = it
                //设置auto-load-more监听器
                binding.container.setListener(
                    TopicQuestionLoader(
                        this@ExamTopicActivity,
                        topic
                    )
                )

                //设置adapter
                binding.container.setAdapter(mAdapter)
                //设置列表布局
                binding.container.setLayoutManager(
                    LinearLayoutManager(
                        this@ExamTopicActivity,
                        RecyclerView.VERTICAL,
                        false
                    )
                )

                mAdapter.onItemClickListener = TopicItemClickListener(this@ExamTopicActivity,topic)
                //刷新第一页数据
                binding.container.registerListener()
            },
            {
                loadingUtils.dismissLoading()
                showToast(it?.message ?: LocaleManager.getString(R.string.request_failed))
            }
        )
    }


    companion object {
        /**
         * Position of the topic header, which TopicQuestionLoader places first on every refresh.
         */
        const val DEFAULT_INDEX = 0
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 开通会员
        if (requestCode == 1212) {
            // 1212 is the request code TopicItemClickListener uses for the membership page. VIP
            // state is fetched again whatever the result code, so the next click sees a fresh
            // value; on failure mVip keeps its old value.
            showLoading2()
            if (MineApiHolder.mineApi == null) {
                MineApiHolder.mineApi =
                    AppUtils.createApiService(this, MineAPI::class.java)
            }

            ObservableHelper.subscribe(
                LifecycleBinder.bindLifecycle(MineApiHolder.fetchUserVip(), this),
                this@ExamTopicActivity,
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

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, this bounds the span in which onEventMainThread
        // can be invoked.
        CoreHelper.register(this)
    }

    public override fun onDestroy() {
        CoreHelper.unregister(this)
        super.onDestroy()
    }


    public fun onEventMainThread(event: QuestionProgressUpdateEvent) {
        val data = mAdapter.items
        if (data.isEmpty()) {
            return
        }

        // Assumes item 0 is the header, which holds after any refresh because handleRefreshSuccess
        // puts it there.
        val topic = data[DEFAULT_INDEX] as Header

        //刷新所属Topic进度
        val topicId = topic.topic.id
        // The two progress requests run independently. The topic result takes the first returned
        // object, repaints the header and is reposted as TopicProgressUpdateEvent.
        ObservableHelper.subscribe(
            LifecycleBinder.bindLifecycle(
                ExamApiClient.getInstance(this)
                    .api.getTopicProgress(topicId),
                this
            ),
            this,
            {
                topic.topic.progress = it.objects[0]
                mAdapter.notifyItemChanged(DEFAULT_INDEX)
                CoreHelper.post(TopicProgressUpdateEvent(topic.topic))
            }
        )

        //刷新Question进度
        val questionId = event.question.id
        ObservableHelper.subscribe(
            LifecycleBinder.bindLifecycle(
                ExamApiClient.getInstance(this)
                    .api.getQuestionProgress(questionId),
                this
            ),
            this,
            {
                // The first QuestionItem with the event's id gets the new progress, which is also
                // copied onto the event's question, and only that row is repainted. No match
                // changes nothing.
                for (i in data.indices) {
                    val item = data[i]
                    if (item is QuestionItem) {
                        if (item.question.id == event.question.id) {
                            event.question.progress = it.objects[0]
                            item.question.progress = event.question.progress
                            mAdapter.notifyItemChanged(i)
                            break
                        }
                    }
                }
            }
        )
    }


}
