/*
 * Behaves differently by interface, kind and target type. As an ExoPlayer Consumer, it passes
 * target, which must be an Exception, to the dispatcher as a DRM session manager error. As
 * StorageService.Factory, it builds a storage service from target as a CognitoAuthProvider. As
 * Func1 with kind 2, it turns a page of exam questions into an Observable built from the
 * questions' progress request. Any other kind invokes target as a function whose result must be a
 * Page.
 */
package app.garravel

import android.content.Context
import com.amazonaws.regions.Region
import com.amplifyframework.storage.s3.AWSS3StoragePlugin
import com.amplifyframework.storage.s3.CognitoAuthProvider
import com.amplifyframework.storage.s3.service.StorageService
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.api.ExamApiClient
import com.google.android.exoplayer2.util.Consumer
import rx.internal.util.ScalarSynchronousObservable
import rx.functions.Func1

class PageMapper(val target: Any, val kind: Int) : StorageService.Factory, Consumer<Any>, Func1<Any, Any> {
    override fun accept(value: Any) {
        val error = target as Exception
        (value as com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher).drmSessionManagerError(error)
    }

    override fun call(value: Any): Any = when (kind) {
        2 -> {
            val client = target as ExamApiClient
            val page = value as Page<*>
            // An empty page skips the network request and emits the page unchanged.
            if (page.objects.isEmpty()) {
                ScalarSynchronousObservable.create(page)
            } else {
                // comma separated ids of all questions on the page
                val builder = StringBuilder()
                // For question ids 5, 8 and 13 the loop builds "5,8,13,", and the trailing comma
                // is cut below, giving "5,8,13".
                for (i in 0 until page.objects.size) {
                    builder.append((page.objects[i] as ExamApi.Question).id)
                    builder.append(",")
                }
                if (builder.length > 0) {
                    builder.delete(builder.length - 1, builder.length)
                }
                // What this emits is the progress response mapped with the page, not the raw page.
                client.api.getQuestionProgress(builder.toString()).map(androidx.navigation.dynamicfeatures.fragment.ui.a_2(page))
            }
        }
        else -> (target as (Any) -> Any).let { it.invoke(value) as Page<*> }
    }

    override fun create(context: Context, region: Region, regionPrefix: String): StorageService =
            AWSS3StoragePlugin.a(target as CognitoAuthProvider, context, region, regionPrefix)
}
