/*
 * Handles the reply to the profile submit, and both paths dismiss loading. An error shows its
 * message as a toast, or a localized fallback when the message is null, and keeps the screen open.
 * Success posts the saved profile as ProfileArgs through CoreHelper, sets the result and closes
 * the activity.
 */
package app.profile.ui

import app.util.CoreHelper
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.profile.api.ProfileApi
import errors.WgCallback
import ui.choice.ProfileArgs

class ProfileSaveObserver(val controller: ProfileQuestionnaireController) : WgCallback() {
    override fun onError(e: Throwable) {
        controller.activity.loadingUtils.dismiss();
        controller.activity.showToast((e.message ?: LocaleManager.getString(2131952306)))
    }

    override fun onNext(params: Any?) {
        val profile = params as ProfileApi.Profile
        controller.activity.loadingUtils.dismiss();
        CoreHelper.post(ProfileArgs(profile));
        controller.activity.setResult(-1);
        controller.activity.finish()
    }

    override fun isWgActivity(): Boolean {
        return true
    }


}
