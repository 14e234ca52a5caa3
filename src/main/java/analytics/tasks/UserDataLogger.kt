/*
 * storeUserData hashes each incoming value and merges it into UserDataCache.hashedUserData. It
 * then serializes the whole map once and hands it to the SDK executor under a fixed storage key.
 */
package analytics.tasks

import android.content.Context
import android.os.Bundle
import app.share3.EventUtils
import app.crash.CrashShield
import sdk.SdkState

/**
 * 通过底层 [EventLogger] 记录事件，并维护用户数据的哈希缓存。
 */
class UserDataLogger(@JvmField val eventLogger: EventLogger?) {

    /**
     * 使用 `Context` 创建 [EventLogger]。
     */
    constructor(context: Context?) : this(EventLogger(context, null, null))

    /**
     * 记录自定义事件；SDK 未初始化时忽略。
     *
     * @param eventName 事件名称
     * @param bundle 事件参数
     */
    fun logEvent(eventName: String?, bundle: Bundle?){
    // If the SDK is initialized and this object was built with a null logger, the !! throws
    // NullPointerException.
    if (SdkState.isInitialized()) {
        eventLogger!!.logEvent(eventName, null, bundle)
    }
}

     companion object {
        /**
         * 对每个值去空白、规范化并哈希后合并进已缓存的用户数据（每个键最多保留 5 个值），
         * 最后把序列化结果连同存储键交给 SDK 执行器处理。
         * 遇到已缓存过的哈希值时直接结束。
         *
         * @param userData 键到原始值的映射
         */
        @JvmStatic
        fun storeUserData(userData: Map<String, String>) {
            if (CrashShield.isShielded(UserDataCache::class.java)) return
            try {
                // The cache is initialized lazily on the first call, before hashedUserData is
                // read.
                if (!UserDataCache.initialized.get()) {
                    UserDataCache.initialize()
                }
                for ((key, rawValue) in userData) {
                    // trim drops every leading and trailing char at or below space, control chars
                    // included, before normalize and hash.
                    val hashedValue = EventUtils.hash(UserDataCache.normalize(key, rawValue.trim { it <= ' ' }))
                    val hashedUserData = UserDataCache.hashedUserData
                    if (hashedUserData.containsKey(key)) {
                        val originalValue = hashedUserData[key]
                        val previousValues = originalValue?.let { Regex(",").split(it, 0).toTypedArray() } ?: arrayOf()
                        val valueSet = mutableSetOf(*previousValues)
                        if (valueSet.contains(hashedValue)) {
                            return
                        }
                        val builder = StringBuilder()
                        // Splitting any string yields at least one element, so this branch is
                        // reached only when the stored value is null.
                        if (previousValues.isEmpty()) {
                            builder.append(hashedValue)
                        } else if (previousValues.size < 5) {
                            // Example: stored "a,b,c" and new d give "a,b,c,d". With five stored
                            // a..e and new f, the loop keeps b..e and appends f, giving
                            // "b,c,d,e,f".
                            builder.append(originalValue).append(",").append(hashedValue)
                        } else {
                            // 只保留最近的值：丢弃最早的一个
                            for (i in 1 until 5) {
                                builder.append(previousValues[i]).append(",")
                            }
                            builder.append(hashedValue)
                            valueSet.remove(previousValues[0])
                        }
                        UserDataCache.hashedUserData[key] = builder.toString()
                    } else {
                        hashedUserData[key] = hashedValue
                    }
                }
                // Serialization runs once after the loop, so every key's update goes out in a
                // single write.
                val serialized = EventUtils.serializeMap(UserDataCache.hashedUserData)
                if (CrashShield.isShielded(UserDataCache)) return
                try {
                    SdkState.getExecutor().execute(
                        androidx.appcompat.app.p_2("com.facebook.appevents.UserDataStore.internalUserData", serialized, 1)
                    )
                } catch (e: Throwable) {
                    // Failures are reported to CrashShield rather than thrown to the caller.
                    CrashShield.reportCrash(e, UserDataCache)
                }
            } catch (e: Throwable) {
                CrashShield.reportCrash(e, UserDataCache::class.java)
            }
        }
    }
}
