/*
 * Holds one day's check-in record, read by Gson, and turns its task list into a one-line summary.
 * toMsg walks every task, appends its operation, count, unit and name, and sums each task's
 * usedTime. It ends with the total study time rounded up to whole minutes. A context plus a color
 * resource wraps the counts and minutes in HTML font tags.
 */
package com.solvilix.biz.checkin.sdk.v3;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

import static java.lang.Math.ceil;

@Keep
public class CheckinLog {
    public String date;
    /**
     * Gson reads this from the JSON key checkin_days_num; the other fields match keys by their own
     * names.
     */
    @SerializedName("checkin_days_num")
    public int checkinDaysIndex;
    public boolean isInAudit;
    public String note;

    public List<Task> tasks;
    @Keep
    public static class Task{
        public String code;
        public String name;
        public String operation;
        public String num;
        public String unit;
        public int usedTime;
    }

    public String toMsg() {
        return toMsg(null, 0);
    }

    public String toMsg(Context context, @ColorRes int textColorRes) {
        String labelFormat;
        String counterFormat;
        // Color is used only with both a context and a positive resource id; the mask drops the
        // alpha byte, so 0xFF3366CC gives #3366cc.
        if (textColorRes > 0 && context != null) {
            int textColor = context.getResources().getColor(textColorRes);
            labelFormat = "<font color=\"#" + Integer.toHexString(0xffffff & textColor) + "\">%s</font>";
            counterFormat = "<font color=\"#" + Integer.toHexString(0xffffff & textColor) + "\">%d</font>";

        } else {
            labelFormat = "%s";
            counterFormat = "%d";
        }


        StringBuilder builder = new StringBuilder();

        String labelFormatSuffix = "了 ";
        String counterFormatSuffix = " %s%s，";

        int totalUsedTime = 0;
        // tasks must be non-null. Each task appends operation, 了, the num value wrapped by
        // labelFormat, then unit, name and a full-width comma.
        for(Task task: tasks) {
            builder.append(String.format(Locale.US, "%s" + labelFormatSuffix + labelFormat + counterFormatSuffix,
                    task.operation, task.num, task.unit, task.name));
            totalUsedTime += task.usedTime;
        }

        String usedTimeLabel = "学习时间";
        String usedTimeCounter = counterFormat;
        String usedTimeUnit = " 分钟";
        // usedTime is summed as seconds and rounded up, so 61 s gives ceil(1.02) = 2 minutes, and
        // an empty list gives 0.
        builder.append(String.format(Locale.US, usedTimeLabel + " " + usedTimeCounter + usedTimeUnit, (int)ceil(totalUsedTime / 60f)));
        return builder.toString();
    }

}
