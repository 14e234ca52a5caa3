@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package analytics.tasks

import android.content.Context
import app.net.resp.ResponseSubscriber
import rx.android.schedulers.AndroidSchedulers
import com.google.android.gms.internal.measurement.v9_2
import com.google.android.gms.measurement.internal.c1_2
import com.solvilix.biz.common.BizActivity
import com.trello.rxlifecycle.android.ActivityEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import net.melsatia.ApiSubscriber
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * 协程创建、事件持久化、Rx 订阅以及系统属性读取的工具方法。
 */
class ObservableHelper : c1_2 {

    /**
     * The value from v9_2 is narrowed to Int before being returned as Any.
     */
    override fun zza(): Any = v9_2.b.zza().a().toInt()

    companion object {
        @JvmField
        val INSTANCE: c1_2 = ObservableHelper()

        /**
         * 让该 Observable 在 [activity] 销毁时结束。
         */
        @JvmStatic
        fun <T> Observable<T>.takeUntilDestroy(activity: BizActivity) =
            this.compose(activity.bindUntilEvent(ActivityEvent.DESTROY))

        // The same binding for callers that pass the Observable as the first argument.
        @JvmStatic
        fun <T> bindActivity(observable: Observable<T>, activity: BizActivity): Observable<T> =
            observable.takeUntilDestroy(activity)

        /**
         * 把 suspend 函数体转成一个未启动、未拦截的 coroutine 返回；
         * [completion] 为接续回调，用于通知结果。
         */
        @JvmStatic
        fun <T> (suspend () -> T).createCoroutineUnintercepted(
            completion: Continuation<T>
        ): Continuation<Unit> {
            // Suspend lambdas that are BaseContinuationImpl build their own state machine through
            // create; any other suspend function object is wrapped so it is first invoked on the
            // first resume.
            return if (this is BaseContinuationImpl)
                create(completion)
            else createCoroutineFromSuspendFunction(completion) {
                (this as Function1<Continuation<T>, Any?>).invoke(it)
            }
        }

        // Same as above, but the receiver is captured and passed on every invoke of the block.
        @JvmStatic
        fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
            receiver: R,
            completion: Continuation<T>
        ): Continuation<Unit> {
            return if (this is BaseContinuationImpl)
                create(receiver, completion)
            else {
                createCoroutineFromSuspendFunction(completion) {
                    (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, it)
                }
            }
        }

        private inline fun <T> createCoroutineFromSuspendFunction(
            completion: Continuation<T>,
            crossinline block: (Continuation<T>) -> Any?
        ): Continuation<Unit> {
            // The completion's context is reused, so the new coroutine runs in the caller's
            // context.
            val context = completion.context
            // label == 0 when coroutine is not started yet (initially) or label == 1 when it was
            return if (context === EmptyCoroutineContext)
                // RestrictedContinuationImpl only accepts an empty context; any other context goes
                // to ContinuationImpl below, which can look up an interceptor.
                object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                    // States: 0 not started, 1 block started or suspended, 2 finished; a third
                    // resume hits error().
                    private var label = 0

                    override fun invokeSuspend(result: Result<Any?>): Any? =
                        when (label) {
                            0 -> {
                                // Set before running the block so that a resume after suspension
                                // lands in branch 1, not in a second run.
                                label = 1
                                result.getOrThrow() // Rethrow exception if trying to start with exception (will be caught by BaseContinuationImpl.resumeWith
                                block(this) // run the block, may return or suspend
                            }
                            1 -> {
                                label = 2
                                result.getOrThrow() // this is the result if the block had suspended
                            }
                            else -> error("This coroutine had already completed")
                        }
                }
            else
                object : ContinuationImpl(completion as Continuation<Any?>, context) {
                    /**
                     * Same three-state label as the restricted variant above.
                     */
                    private var label = 0

                    override fun invokeSuspend(result: Result<Any?>): Any? =
                        when (label) {
                            0 -> {
                                label = 1
                                result.getOrThrow() // Rethrow exception if trying to start with exception (will be caught by BaseContinuationImpl.resumeWith
                                block(this) // run the block, may return or suspend
                            }
                            1 -> {
                                label = 2
                                result.getOrThrow() // this is the result if the block had suspended
                            }
                            else -> error("This coroutine had already completed")
                        }
                }
        }

        /**
         * 若是 [ContinuationImpl]，返回经拦截器拦截后的 continuation，否则返回自身。
         */
        @JvmStatic
        fun <T> Continuation<T>.intercepted(): Continuation<T> {
            (this as? ContinuationImpl)?.let {
                // ContinuationImpl caches the intercepted continuation, so repeated calls return
                // the same wrapper.
                return it.intercepted()
            }
            // Anything else is resumed directly, without dispatching.
            return this
        }

        /**
         * 订阅一个 `Observable`：在 io 线程订阅、主线程观察，
         * 并把回调交给经 `ApiSubscriber` 包装的 `ResponseSubscriber`。
         *
         * @param context 构建 `ApiSubscriber` 时所需的 Android `Context`。
         * @param onNext 可选的成功回调。
         * @param onError 可选的错误回调。
         * @param extraHandler 未使用。
         * @param extraCallback 未使用。
         *
         * @return 订阅结果 [Subscription]。
         */
        @JvmStatic
        fun <T> Observable<T>.subscribeKt(
            context: Context,
            onNext: ((T) -> Unit)? = null,
            onError: ((Throwable) -> Unit)? = null,
            extraHandler: ((Any?) -> Unit)? = null,
            extraCallback: ((Any?) -> Unit)? = null,) : Subscription {

            // Only onNext and onError reach ResponseSubscriber; its two middle slots stay null.
            return this
                .subscribeOnIoObserveOnMain()
                .subscribe(ApiSubscriber.create(context, ResponseSubscriber(onNext as ((Any?) -> Unit)?, null, null, onError)))
        }

        // The same subscription for callers that pass the Observable as the first argument.
        @JvmStatic
        fun <T> subscribe(
            observable: Observable<T>,
            context: Context,
            onNext: ((T) -> Unit)? = null,
            onError: ((Throwable) -> Unit)? = null) : Subscription = observable.subscribeKt(context, onNext, onError)

        /**
         * 获取 JVM 系统属性的整数值。
         *
         * @param key 系统属性键
         * @param default 若系统属性不存在时返回的默认值
         * @param min 允许的最小值（默认 1）
         * @param max 允许的最大值（默认 Int.MAX_VALUE）
         * @return 系统属性对应的整数值；若系统属性不存在则返回 [default]
         *
         * @throws IllegalStateException 当系统属性存在但解析失败，或超出 [min,max] 范围时抛出
         */
        @JvmStatic
        fun getSystemPropertyInt(key: String, default: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int =
            getSystemPropertyLong(key, default.toLong(), min.toLong(), max.toLong()).toInt()

        /**
         * 获取 JVM 系统属性的长整数值。
         *
         * @param key 系统属性键
         * @param default 若系统属性不存在时返回的默认值
         * @param min 允许的最小值（默认 1）
         * @param max 允许的最大值（默认 Long.MAX_VALUE）
         * @return 系统属性对应的长整数值；若系统属性不存在则返回 [default]
         *
         * @throws IllegalStateException 当系统属性存在但解析失败，或超出 [min,max] 范围时抛出
         */
        @JvmStatic
        fun getSystemPropertyLong(key: String, default: Long, min: Long = 1, max: Long = Long.MAX_VALUE): Long {
            // An absent or unreadable property returns default without the min..max check.
            val value = getSystemProperty(key) ?: return default

            // 解析 & 校验
            val parsed = value.toLongOrNull()
                ?: error("System property '$key' has unrecognized value '$value'")
            // With the default min of 1, a value of "0" or any negative number throws.
            if (parsed !in min..max) {
                error("System property '$key' should be in range $min..$max, but is '$parsed'")
            }
            return parsed
        }

        /**
         * 读取系统属性字符串。
         *
         * @param key 系統屬性鍵
         * @return 系統屬性对应的字符串值；若无法读取或属性不存在则返回 null
         */
        @JvmStatic
        fun getSystemProperty(key: String): String? = try {
            // Any other exception from System.getProperty is not caught here.
            System.getProperty(key)
        } catch (e: SecurityException) {
            // Returning null makes every typed getter fall back to its default.
            null
        }

        /**
         * 读取布尔型系统属性。
         *
         * @param key 系統屬性鍵
         * @param default 属性不存在或无法读取时返回的默认值
         */
        @JvmStatic
        fun getSystemPropertyBoolean(key: String, default: Boolean): Boolean = getSystemProperty(key)?.toBoolean() ?: default

        /**
         * 在 io 调度器上订阅，在主线程上观察。
         *
         * @param T 订阅的数据类型。
         */
        @JvmStatic
        fun <T> Observable<T>.subscribeOnIoObserveOnMain(): Observable<T> =
            this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
