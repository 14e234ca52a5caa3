package app.net

import android.content.Context

object ApiConfig {

    /**
     * The API base URL saved on the debug settings, read from the same "solvilix_common"
     * preferences as the "debug_http" switch. Empty when none was saved or there is no context.
     */
    @JvmStatic
    fun getApiBaseUrl(context: Context?): String {
        return context?.getSharedPreferences("solvilix_common", Context.MODE_PRIVATE)
            ?.getString("api_base_url", null) ?: ""
    }
}
