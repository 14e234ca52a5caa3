/*
 * Handles the saved-profile fetch started by showQuestionnaire and runs on the main thread. On
 * success it dismisses loading and replays the saved answers without animation. It renders the
 * goal step with the matching choice selected, then the choice step with the matching sub
 * selected, and then shows the finish step. A not-found error starts a fresh questionnaire by
 * queueing the goal step; any other error closes the activity.
 */
package app.profile.ui

import app.util3.AppUtils
import com.talvobex.speaking.biz.profile.api.ProfileApi
import rx.Subscriber
import ui.choice.TextChoiceAdapter

class ProfileObserver(val controller: ProfileQuestionnaireController) : Subscriber<Any?>() {
    override fun onCompleted() {

    }

    override fun onNext(params: Any?) {
        val profile = params as ProfileApi.Profile
        controller.activity.loadingUtils.dismiss()
        // restore the steps that match the saved profile
        val size = controller.questionnaire.goal.choices.size
        for (i in 0 until size) {
            val choice = controller.questionnaire.goal.choices[i]
            // Choices are matched by type, and the break below stops at the first match.
            if (choice.type != profile.goal.type) {
                continue
            }
            val goalStep = controller.GoalStep()
            // Replayed steps render directly and bypass the controller's steps queue.
            goalStep.render(false)
            (goalStep.recyclerView.adapter as TextChoiceAdapter).setSelected(i)
            val subSize = choice.sub.size
            for (j in 0 until subSize) {
                val sub = choice.sub[j]
                // If no sub key matches, only the goal step is rendered and the finish button is
                // not wired.
                if (sub.key == profile.goal.key) {
                    val choiceStep = controller.ChoiceStep(choice)
                    choiceStep.render(false)
                    (choiceStep.recyclerView.adapter as TextChoiceAdapter).setSelected(j)
                    controller.FinishStep(choice, sub).show()
                }
            }
            break
        }
    }

    override fun onError(e: Throwable) {
        controller.activity.loadingUtils.dismiss()
        // no profile yet: start with the first question
        if (AppUtils.isNotFound(e)) {
            controller.steps.add(controller.GoalStep())
            controller.advance()
            return
        }
        controller.activity.finish()
    }

}
