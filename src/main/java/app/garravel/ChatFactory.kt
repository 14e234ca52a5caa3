/*
 * Adapts one untyped target to StorageService.Factory and to RxJava Func1, Func3 and Func4. Each
 * method casts target to the type that method needs (CognitoAuthProvider, OneArgFunction,
 * ThreeArgFunction or FourArgFunction), forwards its arguments and casts the result. Only the
 * interface a caller actually uses needs to match target; any other call throws
 * ClassCastException.
 */
package app.garravel

import android.content.Context
import com.amazonaws.regions.Region
import com.amplifyframework.storage.s3.AWSS3StoragePlugin
import com.amplifyframework.storage.s3.CognitoAuthProvider
import com.amplifyframework.storage.s3.service.StorageService
import com.talvobex.speaking.biz.listen.review.ListenReviewActivity
import com.talvobex.speaking.biz.moses.history.ChatHistoryRuntime
import ok.FourArgFunction
import ok.OneArgFunction
import ok.ThreeArgFunction
import rx.functions.Func1
import rx.functions.Func3
import rx.functions.Func4

class ChatFactory(val target: Any) : StorageService.Factory, Func4<Any, Any, Any, Any, Any>, Func3<Any, Any, Any, Any>, Func1<Any, Any> {
    override fun create(context: Context, region: Region, regionPrefix: String) = target.let {
        it as CognitoAuthProvider;AWSS3StoragePlugin.b(it, context, region, regionPrefix)
    }

    /**
     * The invoked function must return a Boolean, or the cast throws ClassCastException.
     */
    override fun call(value: Any) = target.let { it as OneArgFunction;it.invoke(value) as Boolean }
    override fun call(first: Any, second: Any, third: Any) = target.let {
        it as ThreeArgFunction;it.invoke(first, second, third) as ChatHistoryRuntime
    }

    override fun call(first: Any, second: Any, third: Any, fourth: Any) = target.let {
        it as FourArgFunction;it.invoke(first, second, third, fourth) as ListenReviewActivity.PlaybackData
    }
}
