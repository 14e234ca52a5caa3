package webhost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What a web page container is hosted by (an activity or a fragment's page). Web handlers reach the
 * activity through it and register callbacks that the container forwards the host's lifecycle to.
 */
public abstract class WebViewHost {

    /**
     * Forwarded in registration order by the container and the web page activity; cleared when the
     * container is destroyed.
     */
    public final List<ActivityCallbacks> callbacks = new ArrayList<>();

    public abstract Activity getActivity();

    public abstract Intent getIntent();

    public Context getContext() {
        return getActivity();
    }

    public void addActivityCallbacks(ActivityCallbacks callback) {
        callbacks.add(callback);
    }

    /**
     * Host lifecycle events. The boolean ones return true when the event is consumed, which stops
     * later callbacks from seeing it.
     */
    public interface ActivityCallbacks {
        default void onCreate(Intent intent, Bundle savedInstanceState) {
        }

        default void onNewIntent(Intent intent) {
        }

        default void onStart() {
        }

        default void onResume() {
        }

        default void onPause() {
        }

        default void onStop() {
        }

        default void onDestroy() {
        }

        default void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        default boolean onBackPressed() {
            return false;
        }

        default boolean onCreateOptionsMenu(Menu menu) {
            return false;
        }

        default boolean onOptionsItemSelected(MenuItem item) {
            return false;
        }

        default boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            return false;
        }

        default void onSaveInstanceState(Bundle outState) {
        }

        default void onRestoreInstanceState(Bundle savedInstanceState) {
        }
    }
}
