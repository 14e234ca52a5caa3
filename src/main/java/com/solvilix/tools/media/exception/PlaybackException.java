package com.solvilix.tools.media.exception;

/**
 * 播放器相关异常定义
 *
 */
public class PlaybackException extends Exception {

    /**
     * 播放资源异常
     */
    public static final int TYPE_SOURCE = 0;

    /**
     * 渲染相关异常
     */
    public static final int TYPE_RENDERER = 1;

    /**
     * 非预期异常
     */
    public static final int TYPE_UNEXPECTED = 2;

    /**
     * Not checked against the TYPE_ constants, so any int passed in is returned unchanged.
     */
    private final int mCode;

    /**
     * 构造方法
     *
     * @param code  {@link PlaybackException#TYPE_RENDERER}
     *              {@link PlaybackException#TYPE_SOURCE}
     *              {@link PlaybackException#TYPE_UNEXPECTED}
     * @param message 错误信息
     * @param cause 详细信息
     * @see PlaybackException#TYPE_SOURCE
     * @see PlaybackException#TYPE_RENDERER
     * @see PlaybackException#TYPE_UNEXPECTED
     */
    public PlaybackException(int code, String message, Throwable cause) {
        // Checked, unlike the unchecked media exceptions beside it, so callers must declare or
        // catch it.
        super(message, cause);

        mCode = code;
    }

    /**
     * 获取异常编码
     *
     * @see PlaybackException#TYPE_SOURCE
     * @see PlaybackException#TYPE_RENDERER
     * @see PlaybackException#TYPE_UNEXPECTED
     * @return 获取错误码
     */
    public int getCode() {
        return mCode;
    }
}
