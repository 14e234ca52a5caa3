/*
 * A list row holder draws one incoming chat message: a voice button with its length, text shown on
 * request, a Chinese translation fetched on demand, and a like toggle backed by a favorites
 * service. All state for a row lives in LhsMessageData (integer status fields, the like flag and
 * the favorite id), so it survives recycling. The holder only copies that state into views through
 * its update methods, which bindItem runs together after setting boundData. The holder joins the
 * shared audio player's listeners on bind and attach and leaves on detach. Each network call runs
 * on the io scheduler, reports on the main thread, and is registered with the host for release at
 * its DESTROY state.
 */
package com.talvobex.speaking.biz.moses.msg

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import audio.AudioPlayer
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.api.OssApi
import com.talvobex.speaking.biz.api.OssApiService
import com.talvobex.speaking.biz.favorites.api.FavoritesApi
import com.talvobex.speaking.biz.favorites.api.FavoritesService
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import com.talvobex.speaking.biz.moses.chat.api.TranslateSubscriber
import com.talvobex.speaking.databinding.ItemExamLhsMessageResponseBinding
import com.solvilix.lib.runtime.ui.Renderable
import com.solvilix.tools.media.MediaPlayer
import chat.ChatFragmentHost
import logging.Logger
import app.media.MediaRequest
import app.player.ExoMediaPlayer
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.tracking2.Tracker
import kotlin.math.ceil

class LhsMessageRenderer(binding: ItemExamLhsMessageResponseBinding) :
    BindingViewHolder<ItemExamLhsMessageResponseBinding, RenderItem>(binding),
    View.OnClickListener,
    AudioPlayer.AudioPlayerListener {
    /**
     * Reattaching rebinds the held data, which adds back the audio listener removed in onDetach
     * and redraws any state changed while the row was off screen.
     */
    override fun onAttach() {
        if (boundData != null) {
            bindItem(boundData!!)
        }
    }

    override fun onDetach() {
        if (boundData != null) {
            boundData!!.runtime.audioPlayer.removeListener(this)
        }
    }

    /**
     * The cast fails for any RenderItem other than LhsMessageData. boundData must be set before
     * the update methods below, since each of them dereferences it with !!.
     */
    override fun bindItem(data: RenderItem) {
        val item = data as LhsMessageData
        boundData = item
        item.runtime.audioPlayer.addListener(this)

        val b: ItemExamLhsMessageResponseBinding = binding
        // 音频
        if (item.playbackItem != null) {
            // Whole seconds are rounded up, so 1500 ms gives 1.5, then 2, and shows as 2"; 0 ms
            // shows 0".
            val audioDurationSecond = ceil(item.durationMs / 1000.0).toInt()
            b.tvVoiceDuration.text = "${audioDurationSecond}\""
            b.ivVoice.visibility = View.VISIBLE
        } else {
            b.tvVoiceDuration.text = ""
            // INVISIBLE rather than GONE keeps the button's space in the layout, so rows with and
            // without audio line up.
            b.ivVoice.visibility = View.INVISIBLE
        }
        // One listener serves all four views; onClick tells them apart by comparing view identity.
        b.ivVoice.setOnClickListener(this)
        b.tvVoiceToText.setOnClickListener(this)
        b.ivVoiceTranslation.setOnClickListener(this)
        b.ivVoiceLike.setOnClickListener(this)

        // 文本
        b.tvVoiceContent.text = item.content
        b.tvVoiceContentCn.text = item.chineseContent

        // NO_ID leaves the translation button's current id unchanged; any other value replaces it.
        if (item.viewId != View.NO_ID) {
            b.ivVoiceTranslation.id = item.viewId
        }

        updateToTextState()
        updateTranslationState()
        updateLikeIcon()
        updateVoiceAnimation()
    }

    // Audio

    override fun onPlayStop(item: MediaRequest?) {
        // Requests are compared by reference, so callbacks for other rows' requests, even equal
        // ones, leave this row alone.
        if (item !== boundData!!.playbackItem) {
            return
        }
        boundData!!.voiceStatus = 0
        updateVoiceAnimation()
    }

    override fun onPlayStart(item: MediaRequest) {
        if (item !== boundData!!.playbackItem) {
            return
        }
        // Status 2 marks playing, 1 marks a tap waiting for playback, and 0 marks idle.
        boundData!!.voiceStatus = 2
        updateVoiceAnimation()
    }

    /**
     * Unlike stop and start, an end is not filtered by item, so every bound row returns to the idle
     * icon.
     */
    override fun onPlayEnd(item: MediaRequest?) {
        boundData!!.voiceStatus = 0
        updateVoiceAnimation()
    }

    /**
     * 根据播放状态更新播放控件的UI
     */
    private fun updateVoiceAnimation() {
        val b: ItemExamLhsMessageResponseBinding = binding
        // Both 1 and 2 run the Lottie animation, so the icon animates from the tap onward, not
        // only once audio starts.
        if (boundData!!.voiceStatus == 0) {
            b.ivVoice.cancelAnimation()
            b.ivVoice.setImageResource(R.drawable.ic_audio_yellow)
        } else {
            b.ivVoice.setImageAssetsFolder("assets/lottie/")
            b.ivVoice.setAnimation("lottie/chat_audio_yellow.json")
            b.ivVoice.playAnimation()
        }
    }

    // to text state
    /**
     * 根据转文书的状态更新对应的控件的UI
     */
    private fun updateToTextState() {
        val b: ItemExamLhsMessageResponseBinding = binding
        // Only 0 and 2 are assigned in this file. 0 offers the to-text button and 2 shows the
        // English content, while any other value shows the spinner with the row's shared rotation.
        if (boundData!!.toTextStatus == 0) {
            b.ivToTextLoading.visibility = View.GONE
            b.tvVoiceToText.visibility = View.VISIBLE
            b.tvVoiceContent.visibility = View.GONE
            b.containerMisc.visibility = View.VISIBLE
        } else if (boundData!!.toTextStatus == 2) {
            b.ivToTextLoading.visibility = View.GONE
            b.ivToTextLoading.clearAnimation()
            b.tvVoiceToText.visibility = View.GONE
            b.tvVoiceContent.text = boundData!!.content
            b.tvVoiceContent.visibility = View.VISIBLE
            b.containerMisc.visibility = View.GONE
        } else {
            b.ivToTextLoading.visibility = View.VISIBLE
            b.ivToTextLoading.startAnimation(boundData!!.rotateAnimation)
            b.tvVoiceToText.visibility = View.GONE
            b.tvVoiceContent.visibility = View.GONE
            b.containerMisc.visibility = View.VISIBLE
        }
    }

    // translation state
    /**
     * 根据翻译的状态更新对应的控件的UI
     */
    fun updateTranslationState() {
        val b: ItemExamLhsMessageResponseBinding = binding
        // 0 offers the translate button and 2 shows the Chinese text. Any other value, including
        // the 1 that onClick sets, shows the loading spinner.
        if (boundData!!.translationStatus == 0) {
            b.tvVoiceContentCn.visibility = View.GONE
            b.ivVoiceTranslation.visibility = View.VISIBLE
            b.ivTranslationLoading.visibility = View.GONE
            b.ivTranslationLoading.clearAnimation()
        } else if (boundData!!.translationStatus == 2) {
            b.tvVoiceContentCn.visibility = View.VISIBLE
            b.ivVoiceTranslation.visibility = View.GONE
            b.ivTranslationLoading.visibility = View.GONE
            b.ivTranslationLoading.clearAnimation()
        } else {
            b.tvVoiceContentCn.visibility = View.GONE
            b.ivVoiceTranslation.visibility = View.GONE
            b.ivTranslationLoading.visibility = View.VISIBLE
            b.ivTranslationLoading.startAnimation(boundData!!.rotateAnimation)
        }
    }

    override fun onClick(v: View) {
        if (boundData == null) {
            return
        }
        val b: ItemExamLhsMessageResponseBinding = binding
        if (v === b.ivVoice) {
            // A tap while a request is still waiting is ignored. A tap during playback (status 2)
            // is not, and it restarts the audio through the queue below.
            if (boundData!!.voiceStatus == 1) {
                return
            }
            // 修改状态
            boundData!!.voiceStatus = 1
            updateVoiceAnimation()
            // The queue is cleared so that only this row's audio plays after the tap, ahead of
            // anything queued earlier.
            boundData!!.runtime.audioPlayer.queue.clear()
            if (boundData!!.playbackItem != null) {
                boundData!!.runtime.audioPlayer.enqueue(
                    "lhs_msg",
                    boundData!!.playbackItem!!,
                    boundData!!.runtime.audioSettings!!.audioSpeed
                )
            } else {
                // Without a playback item, loading the media is left to the lazy callback. It must
                // have been assigned, or the lateinit access throws.
                boundData!!.mLazyMedia(boundData!!)
            }
        } else if (v === b.ivVoiceTranslation) {
            // 获取中文文本
            val translateBody = ChatApi.TranslateBody(
                boundData!!.runtime.chatUuid, boundData!!.content, "zh"
            )
            // The spinner shows before the request starts, so a second tap cannot reach the
            // translate button while the request is pending.
            boundData!!.translationStatus = 1
            updateTranslationState()
            ChatApiService.getInstance(boundData!!.runtime.host.context)
            // The translation result is handed to LhsTranslateSubscriber with this holder, and the
            // subscription is released when the host reaches DESTROY.
            boundData!!.runtime.host.registerStateListener(
                Renderable.State.DESTROY,
                Renderable.SubscriptionReleaser(
                    Observable.create<ChatApi.TranslateResp>(
                        TranslateSubscriber(
                            boundData!!.runtime,
                            translateBody
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LhsTranslateSubscriber(boundData!!, this))
                )
            )
        } else if (v === b.tvVoiceToText) {
            // The text is already held locally, so revealing it needs no request; only a tracking
            // event is sent.
            Tracker.current().createEvent("Moses_ENtoCNClick").flush()
            boundData!!.toTextStatus = 2
            updateToTextState()
        } else if (v === b.ivVoiceLike) {
            // The like button is visible only when messageItem is set (see updateLikeIcon), so a
            // click here implies a non-null item.
            val messageItem: FavoritesMessageMeta = boundData!!.messageItem!!
            // The flag and icon change before any network call; a failed upload is only logged and
            // the icon stays as toggled, while a failed request resets them.
            messageItem.like = !messageItem.like
            updateLikeIcon()
            // Unliking calls the server only once an id has come back from FavoriteIdSubscriber;
            // before that, only the local flag changes and the delete runs when the id arrives.
            if (messageItem.like) {
                // 喜欢
                val oss: OssApi.OssToken? = messageItem.oss
                if (oss != null) {
                    favoriteMessage(boundData!!, oss, null)
                } else if (TextUtils.isEmpty(messageItem.audioType)) {
                    // no token
                    favoriteMessage(boundData!!, null, messageItem.audio)
                } else {
                    // The row data is captured locally so the upload callback favorites the
                    // message that was tapped, even if this holder is rebound before the upload
                    // finishes.
                    val data = boundData!!
                    OssApiService.getInstance(data.runtime.host.context)
                        .uploadFile(
                            messageItem.audio, "moses_media_audio", messageItem.audioType!!,
                            { token: OssApi.OssToken -> favoriteMessage(data, token, null) },
                            { error: Throwable ->
                                Logger.getLogger().log("LhsMessage", error)
                            })
                }
            } else if (messageItem.id != null) {
                // 取消喜欢
                boundData!!.runtime.host.registerStateListener(
                    Renderable.State.DESTROY,
                    Renderable.SubscriptionReleaser(
                        FavoritesService.getInstance(boundData!!.runtime.host.context)
                            .deleteFavorite(messageItem.id!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(LhsClearAudioSubscriber(boundData!!))
                    )
                )
            }
        }
    }

    private fun favoriteMessage(data: LhsMessageData, token: OssApi.OssToken?, audio: String?) {
        // The request carries the chat message id, the token key or null, the Chinese text and the
        // raw audio or null. FavoriteIdSubscriber then stores the returned id.
        data.runtime.host.registerStateListener(
            Renderable.State.DESTROY,
            Renderable.SubscriptionReleaser(
                FavoritesService.getInstance(data.runtime.host.context).api
                    .addFavorite(
                        FavoritesApi.FavoritesMessageRequest(
                            data.messageItem!!.chatMessageId, token?.key, null,
                            data.chineseContent, audio
                        )
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError {
                        // doOnError runs before the subscriber's onError logs the failure. It
                        // undoes the optimistic like on the data itself, so the change persists
                        // even if the row scrolled away.
                        data.messageItem!!.like = false
                        // The icon is redrawn only if this holder still shows the same data;
                        // otherwise the next bind picks up the reset flag.
                        if (boundData === data) updateLikeIcon()
                    }
                    .subscribe(FavoriteIdSubscriber(data))
            )
        )
    }

    private fun updateLikeIcon() {
        val b: ItemExamLhsMessageResponseBinding = binding
        // Rows without favorite metadata hide the like button entirely, which also keeps clicks on
        // it from reaching the !! in onClick.
        if (boundData!!.messageItem == null) {
            b.ivVoiceLike.visibility = View.GONE
            return
        }
        // like由用户手动修改，id由网络修改。
        b.ivVoiceLike.visibility = View.VISIBLE
        b.ivVoiceLike.setImageResource(
            if (boundData!!.messageItem!!.like) R.drawable.ic_heart_yellow else R.drawable.ic_heart_empty_yellow
        )
    }

    /**
     * Row state lives on this item, not in the view, so it survives recycling. The holder reads it
     * on each bind.
     */
    @BindRenderer(LhsMessageRenderer::class)
    class LhsMessageData(
        val runtime: ChatFragmentHost,
        val content: String,
        var playbackItem: MediaRequest?,
        var durationMs: Long
    ) : RenderItem() {
        /**
         * The request is offered without clearing the queue. The queue is drained when there is no
         * media player, when it is playing or buffering, or when an ExoPlayer is ready but paused.
         * A player that is idle in any other way keeps the request queued. Returns itself for
         * chaining.
         */
        fun startPlayback(): LhsMessageData {
            val player = runtime.audioPlayer
            player.queue
                .offer(
                    AudioPlayer.PlayRequest(
                        "lhs_msg",
                        playbackItem,
                        runtime.audioSettings!!.audioSpeed
                    )
                )
            var mediaPlayer: MediaPlayer? = player.mediaPlayer
            if (mediaPlayer != null && !mediaPlayer.isPlaying() && !mediaPlayer.isBuffering()) {
                // The lock is on the media player object, and the cast throws if its inner player
                // is not an ExoMediaPlayer.
                synchronized(mediaPlayer) {
                    val player = mediaPlayer.player as ExoMediaPlayer
                    val exoPlayer = player.exoPlayer
                    // Only a ready but paused player is drained below
                    if (!(exoPlayer != null && exoPlayer.playbackState == 3 && !exoPlayer.playWhenReady)) {
                        return this
                    }
                }
            }
            player.drain()
            return this
        }

        /**
         * Every status starts at 0, the idle value the update methods test for.
         */
        var toTextStatus: Int = 0
        var translationStatus: Int = 0
        var voiceStatus: Int = 0

        /**
         * 中文内容
         */
        var chineseContent: String? = null

        /**
         * 消息的内容，包括收藏消息、收藏音频相关的内容
         */
        var messageItem: FavoritesMessageMeta? = null
        /**
         * This is called only from a voice tap when playbackItem is null.
         */
        lateinit var mLazyMedia: (LhsMessageData) -> Unit

        /**
         * 图标动画
         */
        val rotateAnimation: RotateAnimation
        var viewId: Int = View.NO_ID

        init {
            // The animation spins the view a full turn around its own center every 2000 ms,
            // repeats without end, and keeps its last frame when stopped.
            rotateAnimation = RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation.duration = 2000
            rotateAnimation.fillAfter = true
            rotateAnimation.repeatCount = Animation.INFINITE
        }
    }

    /**
     * This stays null until the first bind. onClick checks for null, but the player callbacks and
     * update methods assume a bound item.
     */
    var boundData: LhsMessageData? = null

    /**
     * The subscriber holds the row data, not the holder, so the id lands on the right message even
     * after the view is recycled.
     */
    internal class FavoriteIdSubscriber(private val data: LhsMessageData) :
        Subscriber<FavoritesApi.FavoritesMessage>() {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable) {
            Logger.getLogger().log("LhsMessage", e)
        }

        override fun onNext(message: FavoritesApi.FavoritesMessage) {
            // The id is stored before the like flag is checked, so a later unlike tap can delete
            // by id directly.
            data.messageItem!!.id = message.id
            // Unliked while the add was pending: remove the favourite now that its id is known.
            if (!data.messageItem!!.like) {
                data.runtime.host.registerStateListener(
                    Renderable.State.DESTROY,
                    Renderable.SubscriptionReleaser(
                        FavoritesService.getInstance(data.runtime.host.context).deleteFavorite(message.id!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(LhsClearAudioSubscriber(data))
                    )
                )
            }
        }
    }

    companion object {
        const val UNSET: Int = 0
    }
}
