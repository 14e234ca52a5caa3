/*
 * Holds a list of make-up check-in records, each with its own date, id and tasks, and formats each
 * record as a one-line summary. Log.toMsg lists every task's operation, count, unit and name, then
 * appends the total study time in whole minutes. Unlike CheckinLog, only the task count can be
 * colored.
 */
package com.solvilix.biz.checkin.sdk.v3;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.Keep;

import java.util.List;
import java.util.Locale;

import static java.lang.Math.ceil;

@Keep
public class CheckinMakeupLogs {

    public List<Log> logs;
    @Keep
    public static class Log{
        public String date;
        public String id;
        public List<Task> tasks;
        public String toMsg() {
            return toMsg(null, 0);
        }

        public String toMsg(Context context, @ColorRes int textColorRes) {
            String labelFormat;
            // Both a context and a positive color resource are needed; 0xffffff strips alpha
            // before the hex form goes into the font tag.
            if (textColorRes > 0 && context != null) {
                int textColor = context.getResources().getColor(textColorRes);
                labelFormat = "<font color=\"#" + Integer.toHexString(0xffffff & textColor) + "\">%s</font>";

            } else {
                labelFormat = "%s";
            }


            StringBuilder builder = new StringBuilder();
            int totalUsedTime = 0;
            // tasks must be non-null; each task's usedTime is added as seconds.
            for(CheckinMakeupLogs.Task task: tasks) {
                builder.append(String.format(Locale.US, "%s了 " + labelFormat + " %s%s，",
                        task.operation, task.num, task.unit, task.name));
                totalUsedTime += task.usedTime;
            }

            // Seconds are rounded up to minutes, so 90 s prints 2; this value is never colored.
            builder.append(String.format(Locale.US, "学习时间 %d 分钟", (int)ceil(totalUsedTime / 60f)));
            return builder.toString();
        }

    }

    @Keep
    public static class Task{
        public String code;
        public String name;
        public String operation;
        public String num;
        public String unit;
        public int usedTime;
    }
}
