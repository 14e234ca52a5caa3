package app.player;

import app.media.MediaRequest;

import java.util.HashSet;
import java.util.Set;

/**
 * Walks the URLs of a playlist one by one.
 */
public class PlaylistCursor {

    public final MediaRequest mediaItem;

    /**
     * -1 means nothing has been read yet, so the first next() returns item 0.
     */
    public int index = -1;
    public boolean isEnded = false;

    /**
     * Indexes of the URLs that failed to play.
     */
    public final Set<Integer> failed = new HashSet<>();

    public PlaylistCursor(MediaRequest playlist) {
        this.mediaItem = playlist;
    }

    /**
     * An out-of-range index yields null.
     */
    public final String getItem(int index) {
        return (index >= 0 && index < mediaItem.urls.size()) ?
                mediaItem.urls.get(index) : null;
    }

    public boolean hasNext() {
        int pos = index + 1;
        return (pos >= 0 && pos < mediaItem.urls.size());
    }

    /**
     * index advances even past the end, where null is returned.
     */
    public String next() {
        return getItem(++index);
    }

    public void markFailed(int index) {
        failed.add(index);
    }
}
