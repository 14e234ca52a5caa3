/*
 * Shows the questions of one writing category, which arrives as JSON in the "category" extra, and
 * finishes at once when that extra is empty. It first fetches the user's membership state. Only
 * when that state arrives on the main thread are the adapter, click listener and pager attached to
 * the list. When the membership page opened with request code 1212 returns, it fetches the state
 * again and replaces mVip.
 */
package com.talvobex.speaking.biz.write.category

import rx.android.schedulers.AndroidSchedulers

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.tasks.ObservableHelper
import app.recycler.RendererAdapter
import app.util3.AppUtils
import com.talvobex.speaking.R
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.home.api.MineAPI
import com.talvobex.speaking.biz.home.api.MineApiHolder
import com.talvobex.speaking.biz.write.api.WriteApi.Category
import com.talvobex.speaking.databinding.ActivityWriteCategoryBinding
import com.solvilix.base.http.Model
import lifecycle.bind
import logging.Logger
import rx.schedulers.Schedulers

class WriteCategoryActivity: BaseViewBindActivity<ActivityWriteCategoryBinding>() {
    /**
     * This is set in the first membership callback and replaced after returning from the
     * membership page, so reading it before the first callback throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mVip: MineAPI.UserVIP

    companion object {
        val INITIAL_INDEX = 0
    }
    override fun findBaseToolbar(): Toolbar {
        return findViewById(R.id.toolbar)
    }

    override fun initData(savedInstanceState: Bundle?) {
        val categoryJson = intent.getStringExtra("category")
        if (TextUtils.isEmpty(categoryJson)) {
            finish()
            return
        }

        val category = Model.fromJson(categoryJson, Category::class.java)

        // The shared MineAPI service is created here only if nothing has set it yet, before the
        // membership fetch runs.
        if (MineApiHolder.mineApi == null) {
            MineApiHolder.mineApi = AppUtils.createApiService(this, MineAPI::class.java)
        }

        // If this fetch fails, the list is never set up, and onError only dismisses loading and
        // shows the error message or a generic data-error string.
        ObservableHelper.subscribe(MineApiHolder.fetchUserVip().observeOn(AndroidSchedulers.mainThread()).bind(this),
            context = this,
            onNext = { vip ->
                mVip = vip
                mBinding.container.setLayoutManager(LinearLayoutManager(this))

                val adapter = RendererAdapter(this)
                adapter.onItemClickListener = QuestionClickListener(adapter, category, this)
                mBinding.container.setAdapter(adapter)

                mBinding.container.setListener(QuestionPager(this, category, adapter))
                mBinding.container.registerListener()
            },
            onError = {
                loadingUtils.dismissLoading()
                showToast(it?.message ?: LocaleManager.getString(R.string.data_error))
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from the membership page: reload the membership state
        if (requestCode == 1212) {
            // This loading indicator is dismissed in both callbacks below.
            showLoading2()
            if (MineApiHolder.mineApi == null) {
                MineApiHolder.mineApi = AppUtils.createApiService(this, MineAPI::class.java)
            }

            // A failure keeps the previous mVip and only logs a warning.
            ObservableHelper.subscribe(MineApiHolder.fetchUserVip().bind(this),
                context = this,
                onNext = {
                    loadingUtils.dismissLoading()
                    mVip = it
                },
                onError = { _ ->
                    loadingUtils.dismissLoading()
                    Logger.logger.warn("ListenCourseActivity", "refresh vip failed")
                }
            )
        }
    }
}
