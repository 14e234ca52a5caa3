/*
 * Wraps one MineAPI.UserVIP value in a read-only holder.
 */
package app.uservip

import com.talvobex.speaking.biz.home.api.MineAPI

class UserVipHolder(val vip: MineAPI.UserVIP)
