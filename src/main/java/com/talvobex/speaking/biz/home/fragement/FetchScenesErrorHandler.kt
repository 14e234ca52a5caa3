/*
 * Logs any fetch-scenes failure, including a null throwable, under the HomeFragment tag.
 */
package com.talvobex.speaking.biz.home.fragement

import logging.Logger

internal object FetchScenesErrorHandler : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        Logger.logger.logError("HomeFragment", "fetchScenes", throwable)
    }
}
