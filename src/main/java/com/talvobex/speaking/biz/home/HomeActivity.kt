/*
 * Hosts four tab fragments in one container and keeps all of them alive, so a bottom-bar tap only
 * hides the current fragment and shows the chosen one. The selected tab is saved and restored when
 * the activity is recreated. On first creation it also logs an entry event, runs an update check
 * at most once per calendar day, and verifies unacknowledged purchases. It also attaches to the
 * extensive playback core, which drives a floating playback bar. Each resume refetches VIP data
 * and posts it through CoreHelper; a LessonEvent switches to the lelts tab. The CoreHelper
 * registration in onCreate is paired with the unregister in onDestroy.
 */
package com.talvobex.speaking.biz.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.navigation.NavigationBarView
import com.talvobex.speaking.R
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.biz.ab.IeltsAd
import com.talvobex.speaking.biz.extensive.api.UserLesson
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreHandle
import com.talvobex.speaking.biz.extensive.core.service.ExtensiveCoreState
import com.talvobex.speaking.biz.extensive.review.ExtensiveReviewActivity
import com.talvobex.speaking.biz.home.api.MineAPI
import com.talvobex.speaking.biz.home.api.MineApiHolder
import com.talvobex.speaking.biz.home.extensive.ExtensivePlayBackView
import com.talvobex.speaking.biz.home.fragement.HomeFragment
import com.talvobex.speaking.biz.home.fragement.LearningFragment
import com.talvobex.speaking.biz.home.fragement.LeltsFragment
import com.talvobex.speaking.biz.home.fragement.MineFragment
import com.talvobex.speaking.databinding.ActivityHomeBinding
import com.solvilix.lib.appupdater.api.AppUpdateClient
import com.solvilix.payment.google.GooglePaymentHelper
import app.util.CoreHelper
import app.uservip.LessonEvent
import app.uservip.UserVipHolder
import app.util3.AppUtils
import analytics.tasks.ObservableHelper
import playback.PlaybackCallback
import app.util4.PreferenceUtils
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import net.melsatia.ApiSubscriber
import app.tracking2.Tracker
import app.updater.AppUpdateFlow as AppUpdater
import app.updater.UpdateCheckSubscriber
import app.updater.UpdateCheckResult as UpdateResultHandler
import appupdate.UpdateSettings
import appupdate.AppUpdateCallback
import app.updater.AppUpdateConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class HomeActivity : BaseViewBindActivity<ActivityHomeBinding>() {
    // 子Fragment
    private lateinit var leltsFragment: LeltsFragment
    private lateinit var homeFragment: HomeFragment
    private lateinit var mineFragment: MineFragment
    private lateinit var learningFragment: LearningFragment

    // 当前Fragment
    private lateinit var currentFragment: Fragment

    // 图片加载器
    private lateinit var _glide: RequestManager

    /**
     * On a fresh start, creates the four fragments and adds them under fixed tags. All but home
     * are hidden, so home is the visible default. After recreation the fragment manager has
     * already restored them, so they are looked up by the same tags instead of being added twice.
     */
    override fun onViewReady(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            leltsFragment = LeltsFragment()
            homeFragment = HomeFragment()
            mineFragment = MineFragment()
            learningFragment = LearningFragment()

            supportFragmentManager.beginTransaction().apply {
                setReorderingAllowed(true)
                add(R.id.nav_host_fragment, leltsFragment, "lelts")
                add(R.id.nav_host_fragment, homeFragment, "home")
                add(R.id.nav_host_fragment, mineFragment, "mine")
                add(R.id.nav_host_fragment, learningFragment, "learning")
                hide(learningFragment)
                hide(mineFragment)
                hide(leltsFragment)
                commit()
            }
        } else {
            // These tags must match those passed to add above; a missing tag gives null, and
            // casting null to a non-null fragment type throws.
            leltsFragment = supportFragmentManager.findFragmentByTag("lelts") as LeltsFragment
            homeFragment = supportFragmentManager.findFragmentByTag("home") as HomeFragment
            mineFragment = supportFragmentManager.findFragmentByTag("mine") as MineFragment
            learningFragment = supportFragmentManager.findFragmentByTag("learning") as LearningFragment
        }
        val bottomNavView: NavigationBarView = mBinding.bottomNavView
        // Returning true marks the tapped item as selected; switching itself is left to
        // switchFragment.
        bottomNavView.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.homeFragment -> switchFragment(homeFragment)
                R.id.learningFragment -> switchFragment(learningFragment)
                R.id.leltsFragment -> switchFragment(leltsFragment)
                R.id.mineFragment -> switchFragment(mineFragment)
            }
            true
        }

        // Example: if the mine tab was saved, selectItemId is R.id.mineFragment and
        // currentFragment becomes mineFragment. Without a saved state both fall back to home,
        // which matches the fragment left visible above.
        val selectItemId = savedInstanceState?.getInt(FOCUS_ID_KEY, R.id.homeFragment) ?: R.id.homeFragment
        // currentFragment must be assigned before selectedItemId is set, so the listener's
        // switchFragment compares against the fragment actually on screen.
        currentFragment = when (selectItemId) {
            R.id.homeFragment -> homeFragment
            R.id.learningFragment -> learningFragment
            R.id.leltsFragment -> leltsFragment
            R.id.mineFragment -> mineFragment
            else -> homeFragment
        }
        bottomNavView.selectedItemId = selectItemId
    }

    /**
     * Does nothing when the target is already current. Otherwise one transaction hides the current
     * fragment and shows the target, and then the target is recorded as current.
     */
    private fun switchFragment(fragment: Fragment) {
        if (fragment == currentFragment) {
            return
        }
        supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            hide(currentFragment)
            show(fragment)
            commit()
        }

        currentFragment = fragment
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Closes the activity directly instead of running the default back handling.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // HomePageEnter
        Tracker.current().createEvent("Moses_HomePageEnter").flush()

        // Update APP
        if (savedInstanceState == null && UpdateSettings.enabled) {
            val activity: Activity = getActivity()
            val updater = AppUpdater(activity)
            val callback = AppUpdateCallback(activity, this)
            val config = AppUpdateConfig.current
            // The check runs only when the config has an app key, a version name and a non-zero
            // version code.
            if (config != null && config.versionName != null && config.versionCode != 0 && config.appKey != null) {
                // The "1970-01-01" default can never equal today, so a check runs when no date has
                // been stored.
                val lastCheckDate = PreferenceUtils.getString(updater.context, "key_home_last_check_date", "1970-01-01")
                // Check at most once a day
                val checkedToday = try {
                    val date: Date = SimpleDateFormat("yyyy-MM-dd").parse(lastCheckDate)
                    val last = Calendar.getInstance()
                    last.time = date
                    val now = Calendar.getInstance()
                    // Counts as checked today only when year, month and day of month all match the
                    // current date.
                    now.get(Calendar.YEAR) == last.get(Calendar.YEAR) &&
                        now.get(Calendar.MONTH) == last.get(Calendar.MONTH) &&
                        now.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH)
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
                if (!checkedToday) {
                    updater.isManualCheck = false
                    val context: Context = updater.context
                    val appKey = config.appKey
                    val resultHandler = UpdateResultHandler(updater, false, callback)
                    // Requests update info on an IO thread and delivers the result on the main
                    // thread. The result passes through ApiSubscriber and UpdateCheckSubscriber to
                    // resultHandler, which is built as a non-manual check.
                    AppUpdateClient.getInstance(context).api.getUpdateInfo(appKey)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ApiSubscriber.create(context, UpdateCheckSubscriber(context, resultHandler)))
                }
            }
        }

        // Check Ielts
        IeltsAd.ad(this)

        // Check Payment
        GooglePaymentHelper.verifyUnacknowledgedPurchases(true)
        // Called once with each flag value.
        GooglePaymentHelper.verifyUnacknowledgedPurchases(false)

        // Lesson Event
        CoreHelper.register(this)
        // One request manager tied to this activity, reused by showPlaybackLesson for every lesson
        // shown on the bar.
        _glide = Glide.with(this)
        // With the attached client and its current state, wires the bar's buttons, shows any
        // lesson already loaded and mirrors its play state. It then adds a playback callback so
        // later player changes keep the bar in sync.
        ExtensiveCoreClient.attach(this, "Home") { client: ExtensiveCoreClient, state: ExtensiveCoreState ->
            // 底部浮窗
            mBinding.extensivePlayback.setOnPlayClickListener(object : ExtensivePlayBackView.OnPlayClickListener {
                override fun onCloseClick() {
                    // Closing hides the bar and also stops the player, so playback does not
                    // continue out of sight.
                    mBinding.extensivePlayback.visibility = View.GONE
                    client.withHandle { core: ExtensiveCoreHandle -> core.controller.player.stop() }
                }

                override fun onPlayClick() {
                    client.withHandle { core: ExtensiveCoreHandle -> core.controller.player.toggle() }
                }

                override fun onLessonClick(lesson: UserLesson) {
                    startActivity(ExtensiveReviewActivity.createIntent(this@HomeActivity, lesson.id))
                }
            })
            // With no lesson, the bar's visibility is left unchanged until onLessonChanged shows
            // it.
            val lesson = state.lesson
            if (lesson != null) {
                showPlaybackLesson(lesson)
            }
            mBinding.extensivePlayback.setPlayingState(state.isPlaying)
            client.withHandle { core: ExtensiveCoreHandle ->
                core.controller.addCallback(object : PlaybackCallback() {
                    override fun onLessonChanged(lesson: UserLesson) {
                        showPlaybackLesson(lesson)
                        mBinding.extensivePlayback.setPlayingState(true)
                    }

                    override fun onLessonFinished(lesson: UserLesson?) {
                        mBinding.extensivePlayback.setPlayingState(false)
                    }

                    override fun onProgress(position: Long, duration: Long) {
                        // toInt keeps only the low 32 bits, so positions or durations beyond the
                        // Int range would wrap.
                        mBinding.extensivePlayback.playbackView.setProgress(position.toInt(), duration.toInt())
                    }

                    override fun onError(msg: String) {
                        mBinding.extensivePlayback.setPlayingState(false)
                    }

                    override fun onPlaybackStopped() {
                        mBinding.extensivePlayback.setPlayingState(false)
                    }
                })
            }
        }
    }

    override fun onDestroy() {
        CoreHelper.unregister(this)
        super.onDestroy()
    }

    fun onEventMainThread(event: LessonEvent) {
        // The isInitialized check avoids reading the lateinit field before onViewReady has
        // assigned it. Setting selectedItemId goes through the bottom-bar listener, so
        // switchFragment performs the swap.
        if (::leltsFragment.isInitialized && currentFragment != leltsFragment) {
            mBinding.bottomNavView.selectedItemId = R.id.leltsFragment
        }
    }

    /**
     * Loads the lesson into the bar with the shared Glide manager and makes the bar visible.
     */
    private fun showPlaybackLesson(lesson: UserLesson) {
        mBinding.extensivePlayback.setUserLesson(lesson, _glide)
        mBinding.extensivePlayback.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Get VIP
        if (MineApiHolder.mineApi == null) {
            val service = AppUtils.createApiService(this, MineAPI::class.java)
            MineApiHolder.mineApi = service
        }

        // Runs on every resume, so VIP data is refreshed after returning from other screens. On
        // success a UserVipHolder is posted through CoreHelper for subscribers.
        ObservableHelper.subscribe(
            MineApiHolder.fetchUserVip(),
            this,
            { vip: MineAPI.UserVIP? ->
                CoreHelper.post(
                    UserVipHolder(
                        vip!!
                    )
                )
            },
            { e: Throwable? ->
                loadingUtils.dismissLoading()
                // On failure the loading indicator is dismissed and the error is only logged; no
                // VIP update is posted.
                Log.d(className, "fetchUserVIP : failure $e")
            }
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the selected item id; onViewReady reads it back to choose both the current
        // fragment and the selected tab.
        outState.putInt(FOCUS_ID_KEY, mBinding.bottomNavView.getSelectedItemId())
    }


    companion object {
        private const val FOCUS_ID_KEY = "solvilix.home.focus_id"
    }
}
