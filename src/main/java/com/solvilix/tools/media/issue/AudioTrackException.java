package com.solvilix.tools.media.issue;

/**
 * Unchecked. It carries only a message and a cause.
 */
public class AudioTrackException extends RuntimeException {

    /**
     * Constructor
     *
     * @param message detail information
     * @param throwable the throwable
     */
    public AudioTrackException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
