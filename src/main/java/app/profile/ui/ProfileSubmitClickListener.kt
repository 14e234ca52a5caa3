/*
 * On a submit click, records Moses_UserProfileSubmit with the chosen main and sub goal names on
 * the current tracker and on the Firebase tracker. It then sends the sub goal's key as goal_key to
 * submitAnswer. The request runs on an io thread and is delivered on the main thread. It is
 * dropped when the activity is destroyed, and ProfileSaveObserver handles it through
 * WgRequestSubscriber. Each click sends another request.
 */
package app.profile.ui

import android.view.View
import app.tracking2.FirebaseTracker
import app.tracking2.Tracker
import app.tracking2.TrackerRegistry
import rx.schedulers.Schedulers
import com.talvobex.speaking.biz.profile.api.ProfileApiHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.trello.rxlifecycle.android.ActivityEvent
import errors.WgRequestSubscriber
import rx.android.schedulers.AndroidSchedulers
import java.util.HashMap

class ProfileSubmitClickListener(val step: ProfileQuestionnaireController.FinishStep, val controller: ProfileQuestionnaireController) : View.OnClickListener {
    override fun onClick(param: View) {
        val event = Tracker.current().createEvent("Moses_UserProfileSubmit")
        val mainName = step.main.name
        // Each access to a tracking event is synchronized on that event.
        synchronized(event) {
            event.b("main_goal", mainName)
        }
        val subName = step.sub.name
        synchronized(event) {
            event.b("sub_goal", subName)
        }
        event.d()
        val firebaseEvent = TrackerRegistry.getTracker(FirebaseTracker::class.java).createEvent("Moses_UserProfileSubmit")
        val firebaseMainName = step.main.name
        synchronized(firebaseEvent) {
            firebaseEvent.b("main_goal", firebaseMainName)
        }
        val firebaseSubName = step.sub.name
        synchronized(firebaseEvent) {
            firebaseEvent.b("sub_goal", firebaseSubName)
        }
        firebaseEvent.d()
        val map = HashMap<String, Any>()
        map["goal_key"] = step.sub.key
        controller.activity.showLoading2()
        ProfileApiHolder.getInstance(controller.activity).mApi.submitAnswer(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(controller.activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(WgRequestSubscriber.create(controller.activity,
                        ProfileSaveObserver(controller)))
        // The click is reported to SensorsData auto-tracking after the request has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(param)
    }

}
