package util;

import android.content.Context;

/**
 * Bit flags of the media player options: decode 2 hardware, 4 software, 8 auto; audio focus 16
 * disable, 32 grain, 64 grain_may_duck.
 */
public class AudioFocusUtil {

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    /**
     * Auto (8): the player then decodes in hardware only where MediaConfig has stored that the
     * device supports it.
     */
    public static int getDecodeFlag(Context context) {
        return 8;
    }
}
