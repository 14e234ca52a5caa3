package chat

import audio.AudioPlayer
import cache.CacheDirProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.biz.moses.sst.SttEngine
import com.talvobex.speaking.biz.moses.tts.TtsEngine
import com.talvobex.speaking.biz.partner.api.PartnersApi

/**
 * The runtime of one chat on a review screen: which chat it is, the partner talking, the
 * signature the chat API calls carry, and the engines that record, synthesize and play audio for
 * it. Recordings and synthesized files go under dirProvider's directory.
 */
abstract class ChatFragmentHost(
    val host: ReviewModeHost<*>,
    val chatUuid: Long,
    val audioSettings: PartnersApi.UserSetting?,
    val partner: PartnersApi.Partner,
    /** Refreshed by the API calls when the server rejects an expired one. */
    var signatures: String,
    val dirProvider: CacheDirProvider,
) {
    val sttEngine = SttEngine(host.context, dirProvider)
    val ttsEngine = TtsEngine(partner.msTtsConfig, dirProvider)
    val audioPlayer = AudioPlayer(host.context)
    val glide: RequestManager = Glide.with(host.context)
    val chat = ChatTrace()

    /**
     * The conversation name sent with tracking events.
     */
    val traceName: String
        get() = getTitle()

    abstract fun getTitle(): String

    /**
     * Stops what is running for this chat, keeping the engines for reuse.
     */
    open fun reset() {
        sttEngine.stopIfRunning("ChatFragmentHost.reset")
        audioPlayer.stop("ChatFragmentHost.reset", false)
        chat.messages.clear()
        chat.setLoading(false)
    }

    /**
     * Stops and frees the engines; the runtime is not used afterwards.
     */
    open fun release() {
        sttEngine.release("ChatFragmentHost.release")
        ttsEngine.released = true
        audioPlayer.release()
    }

    /**
     * Flags set during the chat, in the order they were set, and whether a recognition is loading.
     */
    class ChatTrace {
        val messages: MutableList<Pair<String, Boolean>> = mutableListOf()

        var loading = false
            private set

        fun setFlag(name: String, value: Boolean) {
            messages.add(name to value)
        }

        fun setLoading(loading: Boolean) {
            this.loading = loading
        }
    }
}
