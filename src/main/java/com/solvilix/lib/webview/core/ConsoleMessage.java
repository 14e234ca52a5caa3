/*
 * Declares the severity levels a wrapped web console message can report.
 */
package com.solvilix.lib.webview.core;

/**
 *  console.log, console.debug 等输出信息回调的封装类
 */
public interface ConsoleMessage {
    enum MessageLevel {
        TIP, LOG, WARNING, ERROR, DEBUG
    }
}
