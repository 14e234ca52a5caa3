/*
 * Receives the profile submission result from QuestionnaireController.submitProfile and always
 * dismisses the loading indicator first. An error shows its message, or a localized server-error
 * text when there is none; success posts the profile wrapped in ProfileArgs through
 * CoreHelper.post and closes the activity.
 */
package app.invite

import android.app.Activity
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.profile.api.ProfileApi
import errors.WgCallback
import ui.choice.ProfileArgs
import app.util.CoreHelper
import com.talvobex.speaking.biz.bootstrap.LocaleManager

class SubmitSubscriber(private val controller: QuestionnaireController) : WgCallback<ProfileApi.Profile>() {
  override fun onError(throwable: Throwable) {
    controller.mActivity.loadingUtils.dismissLoading()
    controller.mActivity.showToast((if (throwable.message != null) throwable.message else LocaleManager.getString(R.string.server_error_and_try_again_later))!!)
  }

  override fun onNext(profile: ProfileApi.Profile) {
    controller.mActivity.loadingUtils.dismissLoading()
    CoreHelper.post(ProfileArgs(profile))
    // Set before finish() so the caller gets RESULT_OK.
    controller.mActivity.setResult(Activity.RESULT_OK)
    controller.mActivity.finish()
  }

  override fun isWgActivity(): Boolean {
    return true
  }
}
