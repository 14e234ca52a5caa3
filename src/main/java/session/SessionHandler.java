package session;

/**
 * Follows a player's session: active while it buffers, stopped when playback fails.
 */
public interface SessionHandler {

    void setActive(boolean active);

    void stop();
}
