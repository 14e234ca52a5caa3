/*
 * Lets the user pick a conversation partner and a speaking speed, previewing each choice by
 * playing that partner's sample audio. onCreate fetches partners and speed options together,
 * builds one SelectPartnerView and one SpeakSpeedModeView per entry, and builds a MediaRequest for
 * each partner. After a short delay it preselects either defaults or the saved UserSetting.
 * Selecting a partner or a speed updates selectedPartnerView or selectedSpeedView and replays
 * audio through playAudio. onSureClick saves both choices and finishes. PartnerAudioListener reads
 * speakSpeedViews and selectedSpeedView to animate the icon of the chosen speed.
 */
package com.talvobex.speaking.biz.partner

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.speak.audio.SpeakAudioPlayer
import com.alibaba.sdk.android.oss.common.utils.a_2
import com.bumptech.glide.Glide
import com.talvobex.speaking.R
import com.talvobex.speaking.base.SpeakingActivity
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.biz.partner.api.PartnersApiProvider
import com.talvobex.speaking.biz.partner.view.SelectPartnerView
import com.talvobex.speaking.biz.partner.view.SpeakSpeedModeView
import com.talvobex.speaking.databinding.ActivityPartnerBinding
import com.solvilix.biz.common.constant.AudioType
import app.util5.AppUtils.Companion.dpToPxInt
import imagepool.CoverImageLoader
import app.media.MediaRequest
import reactive.subscribeWithLifecycle
import rx.Observable
import app.tracking2.Tracker
import app.util3.AppUtils
import java.io.File

class PartnerActivity : SpeakingActivity() {
    lateinit var mBinding: ActivityPartnerBinding

    companion object {
        const val DEFAULT_INDEX = 0
    }


    /**
     * Created on first access; onCreate attaches the listener before any playback can start.
     */
    private val mAudioPlayer: SpeakAudioPlayer by lazy {
        SpeakAudioPlayer(this)
    }

    /**
     * Last request given to playAudio, so a speed change can replay it; null until the first
     * playback.
     */
    private var currentAudio: MediaRequest? = null

    /**
     * Read by PartnerAudioListener to choose which icon animates; its audioSpeedLevel is what
     * onSureClick saves.
     */
    var selectedSpeedView: SpeakSpeedModeView? = null

    private var selectedPartnerView: SelectPartnerView? = null

    /**
     * True when the "key_is_no_user_setting" extra is set: shows the welcome views, forces the
     * default selection and makes back presses do nothing.
     */
    var noUserSetting: Boolean = false

    /**
     * Each partner view is 120 dp wide with a 50 dp left margin.
     */
    private val itemWidth: Int = dpToPxInt(120)

    private val itemMargin: Int = dpToPxInt(50)

    val speakSpeedViews = ArrayList<SpeakSpeedModeView>()

    private val partnerViews = ArrayList<SelectPartnerView>()

    /**
     * Saved choice from the intent; it is preselected only when present and noUserSetting is
     * false.
     */
    private var userSetting: PartnersApi.UserSetting? = null

    // key: partnerId, value: request for the partner's sample audio
    private val audioSources = HashMap<String, MediaRequest>()

    /**
     * Runs the delayed preselection; onDestroy clears it so the runnable cannot fire after
     * destruction.
     */
    private val delayHandler = Handler(Looper.getMainLooper())

    private fun getAudioPlayer(): SpeakAudioPlayer {
        return mAudioPlayer
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityPartnerBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        noUserSetting = intent.getBooleanExtra("key_is_no_user_setting", false)
        mBinding.ivHeadTalvobex.visibility = if (noUserSetting) View.VISIBLE else View.GONE
        mBinding.tvWelcome.visibility = if (noUserSetting) View.VISIBLE else View.GONE
        mBinding.viewEmpty32dp.visibility = if (noUserSetting) View.VISIBLE else View.GONE
        userSetting = intent.getSerializableExtra("key_user_setting") as? PartnersApi.UserSetting


        mBinding.tvSelecteSure.setOnClickListener { onSureClick(it) }

        mAudioPlayer.listener = PartnerAudioListener(this)

        // The speed notification stays visible only when the app language is "zh".
        if (!TextUtils.equals(LocaleManager.getLanguage(), "zh")) {
            mBinding.cnSpeedNotification.visibility = View.GONE
        }

        showLoading2()
        // zip emits only after both requests succeed; if either fails, the error handler below
        // closes the screen.
        Observable.zip(
            PartnersApiProvider.getPartnersApi(this).getPartners(),
            PartnersApiProvider.getPartnersApi(this).getAudioSpeedInfos(),
            { partnerInfos: PartnersApi.Partners, audioSpeedInfos: PartnersApi.AudioSpeedInfos ->
                Pair(
                    partnerInfos,
                    audioSpeedInfos
                )
            }
        ).subscribeWithLifecycle(this, {
            val partnerInfos = it.first.objects
            mBinding.selectPartnerGroup.removeAllViews()
            partnerInfos.forEach { partner ->
                val partnerView = SelectPartnerView(this)
                partnerView.bind(partner)
                // One request per partner, keyed by id; a duplicate id overwrites the earlier
                // entry.
                audioSources[partner.id] = MediaRequest.Builder().apply {
                    val filename = if (AudioType.US == AudioType.UK) {
                        partner.audioUrl + "uk.word"

                    } else partner.audioUrl + "us.word"
                    val filePath = File(a_2.i(1), filename).absolutePath
                    extraUrls.add(partner.audioUrl)
                    this.filePath = filePath
                    mediaId = a_2.i(1)
                    // The name is the MD5 hex of the file name, so the same partner audio URL
                    // always gives the same name.
                    name = AppUtils.md5Hex(filename)
                }.build()
                val params = FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.leftMargin = itemMargin
                partnerView.layoutParams = params
                partnerViews.add(partnerView)
                mBinding.selectPartnerGroup.addView(partnerView)
            }
            // Called when the user picks a partner: updates the header image and the selection,
            // then plays that partner's sample.
            mBinding.selectPartnerGroup.setOnSelectedCallback { partnerView: SelectPartnerView ->
                selectedPartnerView = partnerView
                Glide.with(this).apply {
                    val requestHelper =
                        CoverImageLoader(this)
                    requestHelper.url(partnerView.partner.imageUrl)
                    requestHelper.imageView = mBinding.ivHeadPartner
                    requestHelper.load()
                }
                // 更换ai，立即播放语料
                val request = audioSources[partnerView.getPartnerId()]
                if (request != null) {
                    playAudio(request)
                }
            }

            val audioSpeedInfos = it.second.objects

            speakSpeedViews.clear()
            audioSpeedInfos.forEach { info ->
                val speed = SpeakSpeedModeView(this)
                mBinding.llSpeakModeContainer.addView(speed)
                // Called when a speed is clicked: sets the player volume from the option's
                // audioSpeed, replays the current sample if there is one, and keeps exactly one
                // speed view selected.
                speed.setClickCallback { view: SpeakSpeedModeView ->
                    selectedSpeedView = view
                    val request = currentAudio
                    getAudioPlayer().volume = view.audioSpeedInfo.audioSpeed
                    if (request != null) {
                        playAudio(request)
                    }
                    speakSpeedViews.forEach { speakSpeedView: SpeakSpeedModeView ->
                        speakSpeedView.isSelected = speakSpeedView == view
                    }
                }
                speed.audioSpeedInfo = info
                speed.binding.tvSpeakMode.text = info.label
                speakSpeedViews.add(speed)
            }

            val handler = delayHandler
            // Preselection runs 400 ms later on the main looper, after loading is dismissed.
            handler.postDelayed({
                loadingUtils.dismissLoading()
                // The default branch needs at least one partner and two speed options; otherwise
                // the index access throws.
                if (noUserSetting || userSetting == null) {
                    // defaults: first partner and the second speed option
                    partnerViews[DEFAULT_INDEX].setHighlighted(true)
                    Glide.with(this).apply {
                        val requestHelper =
                            CoverImageLoader(this)
                        requestHelper.url(partnerViews[DEFAULT_INDEX].partner.imageUrl)
                        requestHelper.imageView = mBinding.ivHeadPartner
                        requestHelper.load()
                    }
                    speakSpeedViews[1].isSelected = true
                    selectedSpeedView = speakSpeedViews[1]
                    selectedPartnerView = partnerViews[DEFAULT_INDEX]
                    audioSources[partnerViews[DEFAULT_INDEX].getPartnerId()]?.let { request ->
                        getAudioPlayer().volume = selectedSpeedView!!.audioSpeedInfo.audioSpeed
                        playAudio(request)
                    }
                } else {
                    val userSetting = userSetting!!
                    partnerViews.forEach {
                        // Matching is by partner id; if none matches, selectedPartnerView stays
                        // null and the confirm button does nothing until the user picks one. If
                        // several match, the last one wins.
                        if (it.getPartnerId() == userSetting.partnerId) {
                            it.setHighlighted(true)
                            Glide.with(this).apply {
                                val requestHelper =
                                    CoverImageLoader(this)
                                // The header uses the saved defaultPartner image, not the matched
                                // view's partner.
                                requestHelper.url(userSetting.defaultPartner.imageUrl)
                                requestHelper.imageView = mBinding.ivHeadPartner
                                requestHelper.load()
                            }
                            selectedPartnerView = it
                        }
                    }
                    speakSpeedViews.forEach {
                        if (it.audioSpeedInfo.audioSpeedLevel == userSetting.audioSpeedLevel) {
                            it.isSelected = true
                            selectedSpeedView = it
                        }
                    }
                    // Playback uses the saved audioSpeed as volume, not the matched speed view's
                    // value.
                    audioSources[userSetting.partnerId]?.let { request ->
                        getAudioPlayer().volume = userSetting.audioSpeed
                        playAudio(request)
                    }

                }
            }, 400)
        }, {
            // Any failure from either request ends the screen without a result.
            Log.d(className, "fetchDate: failure")
            loadingUtils.dismissLoading()
            finish()
        })

    }

    /**
     * Records the request before playing so speed clicks can replay it.
     */
    private fun playAudio(request: MediaRequest) {
        currentAudio = request
        getAudioPlayer().playAndHold(request, 0)
    }

    /**
     * Saves the selection; it needs both a partner and a speed, and otherwise returns without a
     * request.
     */
    fun onSureClick(view: View?) {
        if (selectedPartnerView == null) {
            return
        }
        selectedSpeedView?.run {
            val speedLevel = selectedSpeedView?.audioSpeedInfo?.audioSpeedLevel
            val userSetting =
                PartnersApi.SaveUserSettingBody(speedLevel!!, selectedPartnerView?.getPartnerId()!!)
            PartnersApiProvider.getPartnersApi(this@PartnerActivity).saveUserSetting(userSetting)
                .subscribeWithLifecycle(this@PartnerActivity, {
                    setResult(RESULT_OK)
                    val partnerName =
                        selectedPartnerView!!.partner.name
                    Tracker.current()
                        .createEvent("Moses_ChooseAI").apply {
                        b("AI_name", partnerName)
                    }.d()
                    finish()
                }, {
                    // On failure, only logs, so the screen stays open for another try.
                    Log.d(className, "saveUserSetting: failure")
                })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 100 closes this screen, whatever the result code.
        if (requestCode == 100) {
            finish()
        }
    }

    override fun onDestroy() {
        // Pending preselection is removed before the media player is released and cleared.
        delayHandler.removeCallbacksAndMessages(null)
        getAudioPlayer().mediaPlayer?.release()
        getAudioPlayer().mediaPlayer = null
        super.onDestroy()
    }

    /**
     * In first-run mode (noUserSetting), back is ignored, so the screen can only close through a
     * saved choice or a load failure.
     */
    override fun onBackPressed() {
        if (!noUserSetting) {
            super.onBackPressed()
        }
    }

    /**
     * Puts every speed view back to the static icon, stopping the GIF drawables already loaded.
     */
    fun stopAllGifs() {
        speakSpeedViews.forEach {
            it.getSpeakGifDrawable()?.stop()
            it.binding.ivSpeakGif.setImageResource(R.drawable.ic_audio_icon)
        }
    }

}
