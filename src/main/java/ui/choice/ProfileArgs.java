/*
 * Holds no state: the constructor accepts a profile and keeps none of it.
 */
package ui.choice;

import com.talvobex.speaking.biz.profile.api.ProfileApi;

public class ProfileArgs {
    public ProfileArgs(ProfileApi.Profile profile) {
    }
}
