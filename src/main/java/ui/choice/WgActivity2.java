/*
 * Handles the result of the profile questionnaire request. On success it builds a new
 * QuestionnaireController over the activity's binding, installs it as the back-press handler and
 * then shows the questionnaire.
 */
package ui.choice;

import android.text.TextUtils;

import com.talvobex.speaking.biz.profile.ProfileActivity;
import com.talvobex.speaking.biz.profile.api.ProfileApi;

import app.invite.QuestionnaireController;
import errors.WgCallback;

/**
 * Receives the profile questionnaire for ProfileActivity and shows it as cards; the controller
 * then takes the activity's back presses.
 */
public class WgActivity2 extends WgCallback<ProfileApi.ProfileQuestionnaire> {

    public final ProfileActivity activity;

    public WgActivity2(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ProfileApi.ProfileQuestionnaire questionnaire) {
        QuestionnaireController controller = new QuestionnaireController(activity, activity.getMBinding());
        activity.setBackPressHandler(controller);
        controller.showQuestionnaire(questionnaire);
    }

    @Override
    public void onError(Throwable error) {
        // TextUtils.isEmpty treats a null message like an empty one, so errors without a message
        // show no toast.
        if (!TextUtils.isEmpty(error.getMessage())) {
            activity.showToast(error.getMessage());
        }
    }
}
