/*
 * Click handler for the channel step's finish button: it submits the captured channel choice with
 * the step's main and sub goal choices, then reports the click to Sensors auto-tracking.
 */
package app.invite

import android.view.View
import com.talvobex.speaking.biz.profile.api.ProfileApi
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ChannelClickListener(private val controller: QuestionnaireController, private val step: QuestionnaireController.ChannelStep, val choice: ProfileApi.ProfileQuestionnaire.From.Choice) :
  View.OnClickListener {

  override fun onClick(v: View?) {
    QuestionnaireController.submitProfile(controller, step.mainChoice, step.subChoice, choice)
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }
}
