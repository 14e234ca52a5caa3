/*
 * Handles a click by submitting an invitation code. It shows the activity's loading indicator and
 * posts the trimmed invite text under "invitation_code". The request runs on the io scheduler, and
 * its result comes back on the main thread to the step's own subscriber.
 */
package app.invite

import android.view.View
import rx.schedulers.Schedulers
import com.talvobex.speaking.biz.api.ApiRepository
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.trello.rxlifecycle.android.ActivityEvent
import errors.WgRequestSubscriber
import rx.android.schedulers.AndroidSchedulers

class InvitationClickListener(
    val adapter: QuestionnaireController,
    val step: QuestionnaireController.InviteCodeStep
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.mActivity.showLoading2()
        // The request is tied to the activity and dropped on DESTROY, so no result reaches a
        // destroyed screen.
        ApiRepository.getInstance(adapter.mActivity)
            .createInvitation(
                "invitation_code" to step.inviteText.toString().trim()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(adapter.mActivity.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                WgRequestSubscriber.create(
                    adapter.mActivity,
                    step.InviteCodeSubscriber(adapter, step)
                )
            )
        // Click tracking runs as soon as the request is queued, before any response arrives.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
