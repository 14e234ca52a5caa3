/*
 * Shows the user's personalized scenarios by loading a profile asynchronously, or shows an
 * entrance page when none exist yet. A successful load builds a list whose rows share one Glide
 * request manager, and ScenarioClickListener handles taps on those rows. A not-found error shows
 * the entrance screen with an animated background instead. Both screens have a button that opens
 * the customized-scene web page, and a new intent reruns the whole load.
 */
package com.talvobex.speaking.biz.moses.ps.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.gms.measurement.internal.t_2
import com.talvobex.speaking.R
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.moses.ps.api.PersonalizedScenariosApiService
import com.talvobex.speaking.databinding.ActivityPersonalizedScenariosHomeBinding
import com.solvilix.biz.web.activity.SolvilixWebPageActivity
import com.solvilix.biz.web.handler.DefaultWebViewListener
import imagepool.CoverImageLoader
import app.util3.AppUtils
import ui.recycler.IndexHolder
import app.recycler.RendererAdapter
import analytics.tasks.ObservableHelper

class PersonalizedScenariosHomeActivity : BaseViewBindActivity<ActivityPersonalizedScenariosHomeBinding>() {
    override fun findBaseToolbar(): Toolbar {
        return mBinding.toolbar
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The loading indicator appears before the request, and each callback dismisses it first.
        showLoading2()

        ObservableHelper.subscribe(
            PersonalizedScenariosApiService.getInstance(this).fetchPersonalizedScenariosProfile(),
            this,
            { data ->
                loadingUtils.dismissLoading()
                // Both containers are set explicitly, so a reload that now finds data hides an
                // entrance page shown earlier.
                mBinding.containerScenarios.visibility = View.VISIBLE
                mBinding.containerEntrance.visibility = View.GONE

                supportActionBar?.title = LocaleManager.getString(R.string.page_title_personalized_scenarios_home)

                // Glide tied to this activity keeps every row's image request within the activity
                // lifecycle.
                val requestManager = Glide.with(this)
                val items: MutableList<IndexHolder> = ArrayList()
                for (scenario in data.userPersonalizedScenes) {
                    items.add(PersonalizedScenariosRenderer.Data(requestManager, scenario))
                }
                // A new adapter replaces the old one on each load, so repeated loads through
                // onNewIntent do not duplicate rows.
                val adapter = RendererAdapter(this)
                adapter.setItems(items)

                mBinding.rv.adapter = adapter
                mBinding.rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

                // The listener gets the adapter so it can map a tapped position back to its row
                // data.
                adapter.onItemClickListener = ScenarioClickListener(adapter, this)

                mBinding.desc.text = data.content

                mBinding.edit.setOnClickListener {
                    openCustomizedScene()
                }
            },
            {
                loadingUtils.dismissLoading()
                // no scenarios yet: show the entrance page
                if (AppUtils.isNotFound(it)) {
                    mBinding.containerEntrance.visibility = View.VISIBLE
                    mBinding.containerScenarios.visibility = View.GONE

                    mBinding.start.setOnClickListener {
                        openCustomizedScene()
                    }

                    val imageLoader = CoverImageLoader(Glide.with(this))
                    imageLoader.resId = R.drawable.bg_personalized_scenarios_entry
                    imageLoader.imageView = mBinding.bg
                    imageLoader.load()

                    mBinding.containerSpam.setDuration(1200)
                    mBinding.containerSpam.animateChildrenAlpha(true)
                } else {
                    showToast(LocaleManager.getString(R.string.network_error))
                }
            })
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // initData ignores its bundle, so passing null just reloads the profile and rebuilds
        // whichever screen applies.
        initData(null)
    }

    fun openCustomizedScene() {
        val intent = Intent(this, SolvilixWebPageActivity::class.java)
        val url = "https://web.company.example/moses/op/customized_scene"
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url)
        }
        intent.putExtra("handler", DefaultWebViewListener::class.java.getCanonicalName())
        // If either the url or the handler extra is empty, these checks throw
        // IllegalArgumentException before anything is started.
        if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
            throw IllegalArgumentException("must specify url")
        }
        if (TextUtils.isEmpty(intent.getStringExtra("handler"))) {
            throw IllegalArgumentException("must specify handler")
        }
        // The intent is created fresh above, so this extra is always filled from t_2.j().
        if (!intent.hasExtra("is_night_mode")) {
            intent.putExtra("is_night_mode", t_2.j())
        }
        startActivity(intent)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
