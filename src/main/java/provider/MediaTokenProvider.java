package provider;

import media.MediaTokenApi;

/** The one shared client of the media token API, created by FeedbackWebListener on first use. */
public class MediaTokenProvider {

    public static MediaTokenProvider instance;

    public final MediaTokenApi api;

    public MediaTokenProvider(MediaTokenApi api) {
        this.api = api;
    }
}
