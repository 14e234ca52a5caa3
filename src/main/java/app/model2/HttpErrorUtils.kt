package app.model2

import android.content.Context
import android.content.pm.PackageManager
import com.google.gson.Gson
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail
import com.solvilix.biz.model.User
import com.solvilix.base.http.resp.v3.ErrorBody
import com.solvilix.base.http.resp.v3.RespException
import retrofit2.HttpException

object HttpErrorUtils {

    /**
     * Carries the status code and message over, and reads the error body as JSON. A body that is
     * missing or not JSON leaves errorBody null.
     */
    @JvmStatic
    fun toRespException(e: HttpException): RespException {
        val error = RespException()
        error.httpCode = e.code()
        error.httpMessage = e.message()
        error.errorBody = try {
            e.response()?.errorBody()?.string()?.let { Gson().fromJson(it, ErrorBody::class.java) }
        } catch (th: Throwable) {
            null
        }
        return error
    }

    /**
     * The distribution channel from the application's "CHANNEL" meta-data, or [defaultChannel]
     * when none is set.
     */
    @JvmStatic
    fun getChannel(context: Context, defaultChannel: String): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("CHANNEL")?.toString() ?: defaultChannel
    }

    /** The user to keep in UserManager, from the account API's user detail. */
    @JvmStatic
    fun toUser(detail: UserDetail): User {
        val user = User()
        user.userIdStr = detail.userIdStr
        user.userId = detail.userId
        user.username = detail.username
        user.nickname = detail.nickname
        user.avatar = detail.avatar
        user.backend = detail.backend
        user.createdAt = detail.createdAt
        user.isStaff = detail.isStaff
        user.changeNeeded = detail.changeNeeded
        return user
    }

    @JvmStatic
    fun <T> asList(element: T): List<T> {
        return java.util.Collections.singletonList(element)
    }

    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> {
        return elements.asList()
    }

    @JvmStatic
    fun requireMinArgs(name: String, min: Int, args: List<*>) {
        if (args.size < min) {
            throw IllegalArgumentException("$name expects at least $min argument(s), got ${args.size}")
        }
    }

    @JvmStatic
    fun requireMaxArgs(name: String, max: Int, args: List<*>) {
        if (args.size > max) {
            throw IllegalArgumentException("$name expects at most $max argument(s), got ${args.size}")
        }
    }
}
