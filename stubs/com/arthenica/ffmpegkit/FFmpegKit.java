// Stand-in for com.arthenica.ffmpegkit.FFmpegKit (FFmpegKit, whose native FFmpeg libraries do not load on
// the JVM). No transcoding: a command is carried out as a plain copy of its last input to its output.
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FFmpegKit {

    /**
     * Splits the command on spaces; the last word is the output file and the word after the last
     * "-i" is the input copied there. Return code 0 on success, 1 otherwise.
     */
    public static FFmpegSession execute(String command) {
        String[] words = command.trim().split("\\s+");
        String input = null;
        for (int k = 0; k + 1 < words.length; k++) {
            if ("-i".equals(words[k])) {
                input = words[k + 1];
            }
        }
        if (input == null || words.length < 3) {
            return new FFmpegSession(command, new ReturnCode(1), "no input or output");
        }
        File out = new File(words[words.length - 1]);
        try {
            Files.copy(new File(input).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FFmpegSession(command, new ReturnCode(ReturnCode.SUCCESS), "copied " + input + " to " + out);
        } catch (IOException e) {
            return new FFmpegSession(command, new ReturnCode(1), String.valueOf(e.getMessage()));
        }
    }
}
