/*
 * Declares a player that can be released and the Options used to create one. Options sets its name
 * to "default", takes its decode flag from AudioFocusUtil and reads its audio focus flag from the
 * shared preference prefer_audio_focus_setting, falling back to 64, which toString shows as
 * grain_may_duck. toString prints unmapped flag values as unknown and always reports compatMode
 * and isNotificationMode as false.
 */
package app.player;

import android.content.Context;

import app.media.MediaConfig;
import util.AudioFocusUtil;

public interface MediaPlayer2 {

    void release();

    class Options {
        public final Context context;
        public int decodeFlag;
        public int audioFocusFlag;
        public boolean alwaysHoldAudioFocus;
        public String name;

        public Options(Context context) {
            this.name = "default";
            this.context = context;
            this.decodeFlag = AudioFocusUtil.getDecodeFlag(context);
            this.audioFocusFlag = MediaConfig.getPrefs(context)
                    .getInt("prefer_audio_focus_setting", 64);
        }

        @Override
        public String toString() {
            // decode flags: 2 hardware, 4 software, 8 auto; focus flags: 16 disable, 32 grain, 64 grain_may_duck
            return "Options{" +
                    "context=" + context +
                    ", decodeFlag=" + (decodeFlag == 2 ? "hardware" :
                    decodeFlag == 4 ? "software" :
                            decodeFlag == 8 ? "auto" : "unknown") +
                    ", audioFocusFlag=" + (audioFocusFlag == 32 ? "grain" :
                    audioFocusFlag == 64 ? "grain_may_duck" :
                            audioFocusFlag == 16 ? "disable" : "unknown") +
                    ", alwaysHoldAudioFocus=" + alwaysHoldAudioFocus +
                    ", name='" + name + '\'' +
                    ", compatMode=" + false +
                    ", isNotificationMode=" + false +
                    '}';
        }
    }
}
