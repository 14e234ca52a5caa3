/*
 * Cache-directory provider for personalized scenarios whose path is a_2.m applied to the current
 * user id, 8 and "ps".
 */
package scenario

import account.UserManager
import android.content.Context
import com.alibaba.sdk.android.oss.common.utils.a_2
import cache.CacheDirProvider
import java.util.HashMap

class PsCacheDirProvider(private val context: Context?) : CacheDirProvider{

    private val map: MutableMap<String, String> = HashMap()
    private val speechedMap: MutableMap<String, String> = HashMap()

    /**
     * The context may be null, and it is passed to UserManager unchanged.
     */
    override fun getDirectory(): String {
        return a_2.m(UserManager.getUserId(context), 8, "ps")
    }
}
