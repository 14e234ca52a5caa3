/*
 * Turns a finished screen recording into a saved video, as an RxJava OnSubscribe. It stops the
 * frame drawer and waits for encoding, then checks that the video file exists and that the drawer
 * reported no error. Next it either merges the downloaded audio with the video, or copies the
 * video stream with FFmpeg into a temporary file. It then renames that file to the share file and
 * inserts it into the album. All inputs come from the WebRecListener passed in. Any failure,
 * including its own RuntimeExceptions, reaches the subscriber through onError, and success ends
 * with onCompleted.
 */
package com.solvilix.biz.web.handler.webrec;

import android.text.TextUtils;

import com.arthenica.ffmpegkit.ReturnCode;

import app.share3.AppHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import rx.Observable;
import rx.Subscriber;

/** 录屏完成视频合成 */
public class VideoComposer implements Observable.OnSubscribe {

    public final WebRecListener listener;

    public VideoComposer(WebRecListener listener) {
        this.listener = listener;
    }

    @Override
    public void call(Object o) {
        // The raw OnSubscribe receives an untyped argument, so it is cast to a Subscriber.
        Subscriber subscriber2 = (Subscriber) o;
        try {
            subscriber2.onStart();
            // 关闭录屏，等待编码完成
            listener.drawer.stop(true);
            // 检测视频是否生成
            if (!listener.videoFile.exists()) {
                throw new RuntimeException("视频生成失败");
            }
            if (listener.drawer.error != null) {
                throw listener.drawer.error;
            }

            // 使用 ffmpeg 合成视频
            listener.shareFile.delete();
            // The temporary name carries a timestamp and sits in the share file's directory, so
            // the later renameTo stays inside one directory.
            final File tmpFile = new File(listener.shareFile.getParentFile(),
                    System.currentTimeMillis() + "_tmp.mp4");
            final boolean composeResult;
            if (!TextUtils.isEmpty(listener.recParams.audioUrl)) {// 生成音画同步的视频
                // await gives up after 10 seconds even if the download never counted the latch
                // down, so the existence check below catches an unfinished download.
                listener.audioLatch.await(10, TimeUnit.SECONDS);// 确保之前的音频下载完成
                if (!listener.audioFile.exists()) {
                    throw new RuntimeException("下载背景音乐失败");
                }
                composeResult = AppHelper.mergeLoopedVideo(listener.audioFile, listener.videoFile, tmpFile);
            } else {// 音频为空，单纯转一下格式
                final String cmd = String.format("-i %s -vcodec copy %s",
                        listener.videoFile.getAbsolutePath(), tmpFile.getAbsolutePath());
                Logger.logger.i("WebViewRc", cmd);
                final ReturnCode returnCode = com.arthenica.ffmpegkit.FFmpegKit.execute(cmd).getReturnCode();
                // A null return code counts as failure, and so does any non-zero value.
                composeResult = returnCode != null && returnCode.getValue() == 0;
            }
            // A failed rename is treated like a failed composition.
            if (!composeResult || !tmpFile.exists() || !tmpFile.renameTo(listener.shareFile)) {
                // 出错，或者文件合成失败
                throw new RuntimeException("视频生成失败");
            }

            // 将视频插入相册
            WebRecListener.logDebug("insert to album");
            if (!WebRecListener.saveToAlbum(listener.webView.getContext(), listener.shareFile)) {
                throw new RuntimeException("保存视频失败");
            }
            subscriber2.onCompleted();
        } catch (Throwable e) {
            subscriber2.onError(e);
        }
    }
}
