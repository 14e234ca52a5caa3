// Stand-in for com.arthenica.ffmpegkit.FFmpegSession (FFmpegKit, whose native FFmpeg libraries do not load on
// the JVM). No transcoding: a command is carried out as a plain copy of its last input to its output.
package com.arthenica.ffmpegkit;

public class FFmpegSession {

    private final String command;
    private final ReturnCode returnCode;
    private final String output;

    FFmpegSession(String command, ReturnCode returnCode, String output) {
        this.command = command;
        this.returnCode = returnCode;
        this.output = output;
    }

    public String getCommand() {
        return command;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getOutput() {
        return output;
    }
}
