/*
 * A Runnable holding one File that, when run, passes it to a single static helper call on
 * whichever thread executes the task.
 */
package com.solvilix.biz.common.utils;

import java.io.File;

public class FileDeleteTask implements Runnable {

    public final File file;

    public FileDeleteTask(File file) {
        this.file = file;
    }

    @Override
    public void run() {
        com.alibaba.sdk.android.oss.common.utils.a_2.f(file);
    }
}
