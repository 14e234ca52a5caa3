// Stand-in for com.arthenica.ffmpegkit.ReturnCode (FFmpegKit, whose native FFmpeg libraries do not load on
// the JVM). No transcoding: a command is carried out as a plain copy of its last input to its output.
package com.arthenica.ffmpegkit;

public class ReturnCode {

    public static final int SUCCESS = 0;

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isValueSuccess() {
        return value == SUCCESS;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
