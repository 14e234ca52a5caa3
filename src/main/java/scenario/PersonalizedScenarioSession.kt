/*
 * Chat host for a personalized scenario that takes its chat UUID from the init request's cookie
 * and keeps its cache under a PsCacheDirProvider built on the host activity.
 */
package scenario

import com.talvobex.speaking.biz.moses.ps.api.PersonalizedScenariosApi
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.biz.partner.api.PartnersApi
import chat.ChatFragmentHost

class PersonalizedScenarioSession(
    host: ReviewModeHost<out ChatFragmentHost>,
    setting: PartnersApi.UserSetting,
    signatures: String,
    val chatRequest: PersonalizedScenariosApi.PersonalizedScenariosInit,
    partner: PartnersApi.Partner,
    val scenarios: PersonalizedScenariosApi.PersonalizedScenarios
) : ChatFragmentHost(host, chatRequest.cookie.chatUuid, setting, partner, signatures, PsCacheDirProvider(host.activity)) {
    /**
     * Fixed title meaning "customized scenario", not taken from resources.
     */
    override fun getTitle(): String {
        return "定制化场景"
    }
}
