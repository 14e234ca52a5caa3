/*
 * Renders one saved chat message as a list row with its text, an optional explanation, a source
 * label and a voice icon that plays the message audio on tap. FavoritesData derives the audio
 * request, explanation and label when it is built, and it carries a mutable playState. The holder
 * registers itself with the row's AudioPlayer in bindItem and onAttach. Player callbacks change
 * playState and call updateVoiceState, which switches between a static icon and a Lottie
 * animation. A long press hands the data to the onDelete callback.
 */
package com.talvobex.speaking.biz.favorites

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import audio.AudioPlayer
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.favorites.api.FavoritesApi
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.databinding.ItemFavoritesMsgBinding
import app.media.MediaRequest
import app.recycler.BindRenderer
import app.recycler.BindingViewHolder
import app.recycler.RenderItem

class FavoritesRenderer(binding: ItemFavoritesMsgBinding) : BindingViewHolder<ItemFavoritesMsgBinding, FavoritesRenderer.FavoritesData>(binding), AudioPlayer.AudioPlayerListener, View.OnClickListener, View.OnLongClickListener {

    /**
     * The derived vals are computed once from msg when the item is constructed, so they keep those
     * first values for the item's lifetime.
     */
    @BindRenderer(FavoritesRenderer::class)
    data class FavoritesData(
        val player: AudioPlayer,
        val msg: FavoritesApi.FavoritesMessage,
        val userSetting: PartnersApi.UserSetting,
        val onDelete: (FavoritesData, View) -> Unit) : RenderItem() {

        /**
         * This is null when the audio URL is null or empty; the voice container is then hidden and
         * taps do nothing.
         */
        val audio = if (TextUtils.isEmpty(msg.chatMessage.audioUrl)) {
            null
        } else {
            MediaRequest.Builder().apply { extraUrls.add(msg.chatMessage.audioUrl) }.build()
        }

        /**
         * Joins the translation and the grammar result with a newline only when both are present.
         * For example, "Hello" and "OK" give "Hello\nOK", a single non-empty part is used alone,
         * and if both are empty the value is null and the view is hidden.
         */
        val explanation: CharSequence? = if (!TextUtils.isEmpty(msg.chatMessage.translatedContent) || !TextUtils.isEmpty(msg.chatMessage.grammarCheckResult)) {
            StringBuilder().run {
                if (!TextUtils.isEmpty(msg.chatMessage.translatedContent)) {
                    append(msg.chatMessage.translatedContent)
                }
                if (!TextUtils.isEmpty(msg.chatMessage.grammarCheckResult)) {
                    if (this.isNotEmpty()) {
                        append("\n")
                    }
                    append(msg.chatMessage.grammarCheckResult)
                }
                toString()
            }
        } else {
            null
        }

        /**
         * The label always starts with "From " in a fixed color, then the scene name if there is
         * one, then " -" and a localized string chosen by roleName.
         */
        val sourceLabel: CharSequence =
            SpannableString("From ").run {
                setSpan(ForegroundColorSpan(-0xa23b71), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                SpannableStringBuilder().apply {
                    // A null scene or a null name makes this comparison false, so only the prefix
                    // is appended.
                    if (msg.chatMessage.scene?.name?.isNotEmpty() == true) {
                        append(this@run)

                        append(SpannableString(msg.chatMessage.scene.name))
                    } else {
                        append(this@run)
                    }

                    append(SpannableString(buildString {
                        append(" -")
                        // Only an exact "user" selects the first string; any other role takes the
                        // second.
                        append(if (msg.chatMessage.roleName == "user") {
                            LocaleManager.getString(2131951992)
                        } else {
                            LocaleManager.getString(2131952084)
                        })

                    }))
                }
            }
        /**
         * The values are 0 for idle, 1 after a tap and 2 after an error. The state lives on the
         * item rather than the holder, so it follows the row across rebinds.
         */
        var playState = 0
    }

    /**
     * This is null until the first bindItem; onAttach, updateVoiceState and the player callbacks
     * dereference it with !!.
     */
    var data: FavoritesData? = null

    private val mBinding get() = binding

    /**
     * Calls bind again with the stored data to refresh the row, and does nothing before the first
     * bind.
     */
    fun rebind() {
        if (data != null) {
            bind(data!!)
        }
    }

    override fun onAttach() {
        data!!.player.addListener(this)
    }

    override fun bindItem(data: FavoritesData) {
        // Stored first because updateVoiceState and the click handlers read the row through this
        // property.
        this@FavoritesRenderer.data = data
        data.player.addListener(this)

        mBinding.tvVoiceContent.text = data.msg.chatMessage.content
        if (TextUtils.isEmpty(data.explanation)) {
            mBinding.tvVoiceContentCn.visibility = View.GONE
        } else {
            mBinding.tvVoiceContentCn.visibility = View.VISIBLE
            mBinding.tvVoiceContentCn.text = data.explanation
        }

        if (TextUtils.isEmpty(data.sourceLabel)) {
            mBinding.from.visibility = View.GONE
        } else {
            mBinding.from.visibility = View.VISIBLE
            mBinding.from.text = data.sourceLabel
        }
        mBinding.root.setOnClickListener(this)
        mBinding.root.setOnLongClickListener(this)
        updateVoiceState()
    }

    /**
     * With no audio it hides the container and stops any animation left on the view. Otherwise
     * only playState 0 shows the static image, and every other value loads and plays the asset
     * animation.
     */
    fun updateVoiceState() {
        if (data!!.audio == null) {
            mBinding.containerVoice.visibility = View.GONE
            mBinding.ivVoice.cancelAnimation()
            return
        }

        mBinding.containerVoice.visibility = View.VISIBLE
        if (data!!.playState == 0) {
            mBinding.ivVoice.cancelAnimation()
            mBinding.ivVoice.setImageResource(2131231382)
        } else {
            mBinding.ivVoice.setImageAssetsFolder("assets/lottie/")
            mBinding.ivVoice.setAnimation("lottie/chat_audio_yellow.json")
            mBinding.ivVoice.playAnimation()
        }
    }

    /**
     * playState is set to 1 in onClick, not here.
     */
    override fun onPlayStart(item: MediaRequest) {
    }

    override fun onPlayEnd(item: MediaRequest?) {
        // Every holder registered on the player hears each end, and this identity check lets only
        // the row whose own request finished reset.
        if (item !== data!!.audio) {
            return
        }
        data!!.playState = 0
        updateVoiceState()
    }

    fun onPlayError(item: MediaRequest) {
        if (item !== data!!.audio) {
            return
        }
        // This uses the same identity filter as onPlayEnd and stores 2 for this row.
        data!!.playState = 2
        updateVoiceState()
    }

    override fun onPlayStop(item: MediaRequest?) {
        // There is no identity check here, so a stop of any clip returns this row to idle.
        data!!.playState = 0
        updateVoiceState()
    }

    override fun onClick(v: View) {
        // Taps on rows without audio are ignored.
        if (v == mBinding.root && data!!.audio != null) {
            // play() first stops the current clip, whose onPlayStop resets every row, this one too.
            data!!.player.play("favorites", data!!.audio, data!!.userSetting.audioSpeed)
            // Set after play() so the onPlayStop reset described above comes first and this row
            // ends at 1.
            data!!.playState = 1
            updateVoiceState()
        }
    }

    /**
     * Returning true consumes the long press, so no click follows; containerMsg, not the root, is
     * passed as the view.
     */
    override fun onLongClick(v: View): Boolean {
        if (data != null) {
            data!!.onDelete.invoke(data!!, mBinding.containerMsg)
        }
        return true
    }

}
