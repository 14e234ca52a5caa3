package chat

import android.content.Intent

/**
 * One state of a review screen's controls. The host shows one mode at a time: it calls exit on the
 * current one, then enter on the next, and routes back presses and activity results to it.
 */
interface ChatMode {

    fun enter()

    fun exit()

    /**
     * True when the mode consumed the back press.
     */
    fun onBackPressed(): Boolean

    /**
     * True while the mode wants the area behind the controls dimmed and blurred.
     */
    fun needsMask(): Boolean

    /**
     * The mode is dropped: it lets go of the engines it listens to.
     */
    fun onDestroy()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    companion object {
        /**
         * True when every requested permission was granted; an empty or missing result counts as
         * not granted.
         */
        @JvmStatic
        fun handlePermissionResult(permissions: Array<out String?>?, grantResults: IntArray?): Boolean {
            if (permissions == null || grantResults == null || grantResults.isEmpty()) return false
            return grantResults.all { it == android.content.pm.PackageManager.PERMISSION_GRANTED }
        }
    }
}
