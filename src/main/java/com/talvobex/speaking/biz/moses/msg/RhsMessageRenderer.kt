/*
 * Renders a chat message with its text, an optional voice clip and a like toggle that adds the
 * message to favorites or removes it. The holder registers with the host's shared audioPlayer on
 * bind and unregisters on detach, and the player callbacks change voiceState and the animation
 * only for this item's own audio. Liking first obtains an OSS token or an audio value, then
 * saveToFavorites posts the request; FavoriteIdSubscriber stores the returned id, which unliking
 * needs for the delete. Each favorite request is tied to the host's DESTROY state, so its
 * subscription is released with the host.
 */
package com.talvobex.speaking.biz.moses.msg

import android.text.TextUtils
import android.view.View
import chat.ChatFragmentHost
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.api.OssApi
import com.talvobex.speaking.biz.api.OssApiService
import com.talvobex.speaking.biz.favorites.api.FavoritesApi
import com.talvobex.speaking.biz.favorites.api.FavoritesService
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.databinding.ItemExamReviewRhsMessageBinding
import com.solvilix.lib.runtime.ui.Renderable
import logging.Logger
import rx.android.schedulers.AndroidSchedulers
import app.media.MediaRequest
import audio.AudioPlayer
import rx.Subscriber
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem
import rx.schedulers.Schedulers

class RhsMessageRenderer(binding: ItemExamReviewRhsMessageBinding) : BindingViewHolder<ItemExamReviewRhsMessageBinding, RhsMessageRenderer.RhsMessageData>(binding), View.OnClickListener, AudioPlayer.AudioPlayerListener {

    /**
     * Last bound item; callbacks compare against it so they ignore events meant for other
     * messages.
     */
    private var currentData: RhsMessageData? = null

    @BindRenderer(RhsMessageRenderer::class)
    data class RhsMessageData(
        val runtime: ChatFragmentHost,
        var text: CharSequence,
        var audio: MediaRequest?,
        var durationSec: Long
    ) : RenderItem() {
        // 0 停止, 1 播放中
        internal var voiceState: Int = 0

        /**
         * Favorite metadata. When it is null the like icon is hidden, while the like branch of
         * onClick expects it to be set.
         */
        internal var audioMessage: FavoritesMessageMeta? = null

        /**
         * Computed once at construction, so durationSec 12 gives 12" and later changes to
         * durationSec do not update it.
         */
        internal val durationText: String = "$durationSec\""
    }

    override fun onAttach() {
        // Rebinding on attach re-adds the player listener that onDetach removed and refreshes the
        // views from the item's state.
        currentData?.let { bindItem(it) }
    }

    override fun onDetach() {
        val item = currentData ?: return
        item.runtime.audioPlayer.removeListener(this)
    }

    override fun bindItem(item: RhsMessageData) {
        currentData = item

        binding.apply {
            ivVoice.setOnClickListener(this@RhsMessageRenderer)
            tvVoiceDuration.text = item.durationText
            // Registered on every bind; onDetach removes it, so a detached holder stops receiving
            // play events.
            item.runtime.audioPlayer.addListener(this@RhsMessageRenderer)

            tvContent.text = item.text

            ivVoiceLike.setOnClickListener(this@RhsMessageRenderer)

            // INVISIBLE rather than GONE keeps the bubble's space when there is no audio.
            messageContainer.visibility = if (item.audio != null) View.VISIBLE else View.INVISIBLE

            updateLikeIcon(item)
            // The misc row disappears only when there is neither audio nor favorite metadata.
            binding.containerMisc.visibility = if (item.audioMessage == null && item.audio == null) View.GONE else View.VISIBLE
        }
    }

    fun updateLikeIcon(item: RhsMessageData) {
        binding.apply {
            if (item.audioMessage == null) {
                ivVoiceLike.visibility = View.INVISIBLE
                return
            }
            ivVoiceLike.visibility = View.VISIBLE
            ivVoiceLike.setImageResource(if (item.audioMessage!!.like) R.drawable.exam_review_chat_like_active else R.drawable.exam_review_chat_like)
        }
    }

    fun updateVoiceAnimation() {
        // Assumes an item has been bound. voiceState 0 shows the static icon, and any other value
        // plays the animation.
        val item = currentData!!
        binding.run {
            if (item.voiceState == 0) {
                ivVoice.cancelAnimation()
                ivVoice.setImageResource(R.drawable.exam_review_chat_audio)
            } else {
                ivVoice.setImageAssetsFolder("assets/lottie/")
                ivVoice.setAnimation("lottie/chat_audio_white.json")
                ivVoice.playAnimation()
            }
        }
    }

    fun saveToFavorites(item: RhsMessageData, oss: OssApi.OssToken?, audio: String?) {
        // The request carries either the OSS key or the raw audio value, whichever the caller
        // passed.
        val request = FavoritesApi.FavoritesMessageRequest(item.audioMessage!!.chatMessageId, oss?.key, null, null, audio)
        val deferred = item.audioMessage!!.grammarAsyncValue
        // Adds the grammar result only when the async check already holds a value that reports an
        // error; an unfinished or clean check adds nothing.
        if (deferred != null) {
            val chatMessage = deferred.value as ChatApi.GrammarCheckResp?
            if (chatMessage != null && chatMessage.hasGrammarError) {
                request.grammarCheckResult = chatMessage.content
            }
        }
        item.runtime.host.registerStateListener(
            Renderable.State.DESTROY,
            Renderable.SubscriptionReleaser(
                FavoritesService.getInstance(item.runtime.host.context).api.addFavorite(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError {
                        // Reverts the optimistic like. The icon is refreshed only if this holder
                        // still shows the same item, since it may have been rebound meanwhile.
                        item.audioMessage!!.like = false
                        if (currentData === item) updateLikeIcon(item)
                    }
                    .subscribe(FavoriteIdSubscriber(item))
            )
        )
    }


    /**
     * Receives the created favorite; failures are handled by doOnError in saveToFavorites.
     */
    class FavoriteIdSubscriber(private val item: RhsMessageData) : Subscriber<Any>() {
        override fun onNext(chatMessage: Any) {
            val message = chatMessage as FavoritesApi.FavoritesMessage
            // The id is stored before the like check, because both the delete below and a later
            // unlike in onClick need it.
            item.audioMessage!!.id = message.id
            // Unliked while the add was pending: remove the favourite now that its id is known.
            if (!item.audioMessage!!.like) {
                item.runtime.host.registerStateListener(
                    Renderable.State.DESTROY,
                    Renderable.SubscriptionReleaser(
                        FavoritesService.getInstance(item.runtime.host.context).deleteFavorite(item.audioMessage!!.id!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(RhsClearAudioSubscriber(item))
                    )
                )
            }
        }

        override fun onCompleted() {}

        /**
         * Errors reset the like flag and icon where the request is built.
         */
        override fun onError(e: Throwable) {}
    }

    override fun onPlayStop(item: MediaRequest?) {
        currentData?.apply {
            // The player is shared, so only events for this item's own audio, compared by
            // reference, change its state.
            if (item === audio) {
                voiceState = 0
                updateVoiceAnimation()
            }
        }
    }

    override fun onPlayStart(item: MediaRequest) {
        currentData?.apply {
            if (item === audio) {
                voiceState = 1
                updateVoiceAnimation()
            }
        }
    }

    override fun onPlayEnd(item: MediaRequest?) {
        currentData?.apply {
            // Unlike start and stop, an ending clip resets the state whichever request ended.
            voiceState = 0
        }
        updateVoiceAnimation()
    }

    override fun onClick(v: View) {
        val item = currentData ?: return

        binding.run {
            if (v == ivVoice) {
                // Playback goes through the shared player, whose start and stop callbacks drive
                // the animation.
                item.runtime.audioPlayer.play("rhs_msg", item.audio, 1.0f)
            } else if (v == ivVoiceLike) {
                val message = item.audioMessage!!
                // The flag and icon flip before any request, so the view responds at once and a
                // failed save reverts it later.
                message.like = !message.like
                updateLikeIcon(item)
                if (message.like) {
                    // An existing OSS token is reused. Without one, an empty audioType sends the
                    // audio value directly; otherwise the audio is uploaded first and the returned
                    // token is saved. An upload failure is only logged.
                    if (message.oss != null) {
                        saveToFavorites(item, message.oss, null)
                    } else {
                        if (TextUtils.isEmpty(message.audioType)) {
                            saveToFavorites(item, null, message.audio)
                        } else {
                            OssApiService.getInstance(item.runtime.host.context)
                                .uploadFile(message.audio, "moses_media_audio", message.audioType!!,
                                    {
                                        saveToFavorites(item, it, null)
                                    },
                                    {
                                        Logger.error("LhsMessage", it)
                                    }
                                )
                        }
                    }
                } else {
                    // Deleting needs the id from FavoriteIdSubscriber. With no id yet, unliking
                    // flips the local flag and the delete runs when the id arrives.
                    if (message.id != null) {
                        item.runtime.host.registerStateListener(
                            Renderable.State.DESTROY,
                            Renderable.SubscriptionReleaser(
                                FavoritesService.getInstance(item.runtime.host.context).deleteFavorite(message.id!!)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(RhsClearAudioSubscriber(item))
                            )
                        )
                    }
                }
            }
        }
    }
}
