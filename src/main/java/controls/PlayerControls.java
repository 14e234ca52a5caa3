package controls;

/**
 * Controls shown for a player: told of its progress and of each start, pause and stop.
 */
public interface PlayerControls {

    void updateProgress(long position, long duration);

    void onStart();

    void onPause();

    void onStop();
}
