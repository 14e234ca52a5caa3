/*
 * Fragment base class that republishes its lifecycle callbacks as FragmentEvents on a
 * BehaviorSubject, so RxJava streams can be tied to the fragment through bindUntilEvent. Events
 * for attach, create, view creation, start and resume are sent after the super call. Events for
 * pause, stop, view destruction, destroy and detach are sent before it, so subscribers react
 * before that teardown runs. Pause, resume, view creation, hidden changes and user-visible hints
 * are also reported to the Sensors Data FragmentTrackHelper.
 */
package ui.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle.RxLifecycle;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.Objects;

import rx.Observable;

public class LifecycleFragment extends Fragment {
    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a late subscriber
     * still learns the current lifecycle stage.
     */
    public final rx.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    /**
     * Returns a transformer that ends the upstream once lifecycleSubject emits the given event,
     * e.g. DESTROY_VIEW; a null event throws NullPointerException with the given message.
     */
    public final <T> Observable.Transformer<T, T> bindUntilEvent(FragmentEvent event) {
        final rx.subjects.BehaviorSubject<FragmentEvent> lifecycle = this.lifecycleSubject;
        Objects.requireNonNull(lifecycle, "lifecycle == null");
        Objects.requireNonNull(event, "event == null");
        return RxLifecycle.<T, FragmentEvent>bindUntilEvent(lifecycle, event);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onDestroy() {
        // Sent before super.onDestroy so streams bound to DESTROY finish while the fragment is
        // still intact.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
        // Tracking is reported only after super.onPause has run.
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();;
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // Reported after the RESUME event, so subscribers see the resume before analytics does.
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Hidden changes go only to analytics; no FragmentEvent is emitted for them.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
