package ui.choice;

import com.talvobex.speaking.biz.profile.api.ProfileApi;

/**
 * One way of asking the profile questionnaire on ProfileActivity. goBack answers whether it took
 * the back press (false when it is on its first step).
 */
public interface ProfileStep {

    void showQuestionnaire(ProfileApi.ProfileQuestionnaire questionnaire);

    boolean goBack();
}
