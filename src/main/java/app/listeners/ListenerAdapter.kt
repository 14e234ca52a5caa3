/*
 * Puts one source object behind three callback interfaces. Each method casts source to the type
 * that method needs, so only the methods matching the actual source work. The others throw
 * ClassCastException.
 */
package app.listeners

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.talvobex.speaking.biz.moses.exam.review.board.ExamMessageBoardImpl
import com.talvobex.speaking.biz.moses.msg.LhsLoadingRenderer

class ListenerAdapter(val source: Any?) : LhsLoadingRenderer.LoadingListener, MediaCodecUtil.f_2<Any?>, TimeMapper {
    override fun onRetry(loadingItem: LhsLoadingRenderer.LoadingItem) {
        (source as ExamMessageBoardImpl).loadNextPage(loadingItem)
    }

    /**
     * Returns 1 when the codec supports the format and 0 when it does not. It returns -1 only if
     * the query throws DecoderQueryException; a failed cast still propagates.
     */
    override fun b(obj: Any?): Int {
        var score = -1
        try {
            val supportsFormat = (obj as MediaCodecInfo).isFormatSupported(source as Format)
            score = 1
            return if (supportsFormat) score else 0
        } catch (e: MediaCodecUtil.DecoderQueryException) {
            return score
        }
    }


    override fun map(time: Long): Long {
        return (source as TimeConverter).map(time)
    }
}
