/*
 * Chat host for reviewing an interview, built from an interview cookie that supplies the chat uuid
 * and partner passed to the parent; the cookie is also kept in a public field. The directory
 * provider is built from the host's activity, and the title is one localized string shared by
 * every instance.
 */
package app.interview.review;

import com.talvobex.speaking.biz.bootstrap.LocaleManager;
import com.talvobex.speaking.biz.moses.exam.review.InterviewDirProvider;
import com.talvobex.speaking.biz.moses.interview.api.InterviewApi;
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost;
import com.talvobex.speaking.biz.partner.api.PartnersApi;

import chat.ChatFragmentHost;

public class InterviewReviewSession extends ChatFragmentHost {

    /**
     * Resolved once, when the class initializes, so it keeps the locale in effect at that moment.
     */
    public static final String TRACE_NAME = LocaleManager.getString(2131951838);
    public final InterviewApi.InterviewCookie cookie;

    public InterviewReviewSession(ReviewModeHost reviewModeHost,
                                  PartnersApi.UserSetting userSetting,
                                  String authCookie, InterviewApi.InterviewCookie cookie) {
        super(reviewModeHost, cookie.getChatUuid(), userSetting, cookie.getPartner(), authCookie,
                new InterviewDirProvider(reviewModeHost.getActivity()));
        this.cookie = cookie;
    }

    @Override
    public String getTitle() {
        return TRACE_NAME;
    }
}
