/*
 * Holds one payload selected by constructor and tags it in kind. The keyframe methods and length
 * cast payload without checking kind, so each works only for its matching kind and throws
 * ClassCastException otherwise; toString prints the buffer only for kind 1.
 */
package app.pool

import animation.InterpolatedKeyframeAnimation
import animation.KeyframeAnimation
import animation.StaticKeyframeAnimation
import keyframe.Keyframe
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.RealConnectionPool
import java.util.concurrent.TimeUnit

// Holds a keyframe list (kind 0), a string buffer (kind 1) or a connection pool (kind 2).
class ConnectionHolder : AnimatedValueSource {

    @JvmField
    var kind = 0

    @JvmField
    var payload: Any? = null

    /**
     * Defaults to at most 5 idle connections kept alive for 5 minutes.
     */
    constructor() : this(5, 5L, TimeUnit.MINUTES)
    constructor(list: List<*>) {
        kind = 0
        payload = list
    }

    constructor(s: String) {
        kind = 1
        payload = StringBuffer(s)
    }

    constructor(delegate: RealConnectionPool) {
        kind = 2
        payload = delegate
    }

    constructor(maxIdleConnections: Int, keepAliveDuration: Long, timeUnit: TimeUnit) :
            this(RealConnectionPool(TaskRunner.INSTANCE, maxIdleConnections, keepAliveDuration, timeUnit))

    @Suppress("UNCHECKED_CAST")
    override fun createAnimation(): KeyframeAnimation {
        val keyframes = payload as List<Keyframe>
        // The first keyframe decides the animation type; an empty list throws
        // IndexOutOfBoundsException.
        return if (keyframes[0].isStatic()) {
            StaticKeyframeAnimation(keyframes)
        } else {
            InterpolatedKeyframeAnimation(keyframes)
        }
    }

    override fun getKeyframes(): List<*> {
        return payload as List<*>
    }

    @Suppress("UNCHECKED_CAST")
    override fun isStatic(): Boolean {
        val keyframes = payload as List<Keyframe>
        // Static only with exactly one keyframe that is itself static.
        return keyframes.size == 1 && keyframes[0].isStatic()
    }

    override fun toString(): String {
        return when (kind) {
            1 -> (payload as StringBuffer).toString()
            else -> super.toString()
        }
    }

    fun length():Int{
        return (payload as StringBuffer ).length
    }
}
