package app.player;

import app.media.MediaRequest;

/**
 * Walks the URLs of a playlist one by one.
 */
public class PlaylistCursor {

    public final MediaRequest playlist;

    /**
     * -1 means nothing has been read yet, so the first next() returns item 0.
     */
    public int index = -1;
    public boolean ended = false;

    public PlaylistCursor(MediaRequest playlist) {
        this.playlist = playlist;
    }

    /**
     * An out-of-range index yields null.
     */
    public final String getItem(int index) {
        return (index >= 0 && index < playlist.urls.size()) ?
                playlist.urls.get(index) : null;
    }

    public boolean hasNext() {
        int pos = index + 1;
        return (pos >= 0 && pos < playlist.urls.size());
    }

    /**
     * index advances even past the end, where null is returned.
     */
    public String next() {
        return getItem(++index);
    }
}
