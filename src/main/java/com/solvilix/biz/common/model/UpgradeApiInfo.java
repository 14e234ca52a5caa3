/*
 * Upgrade data kept in public fields; isNewVersion compares the installed app's version code with
 * versionCode.
 */
package com.solvilix.biz.common.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solvilix.base.http.Model;

import logging.Logger;

public class UpgradeApiInfo extends Model {

    public String codename;

    public String id;

    public boolean isCurrent;

    public boolean needAlert;

    public String releaseDate;

    public String releaseNote;

    public int versionCode;

    public String versionName;

    /**
     * 是否是新版本
     *
     * @param context App Context
     */
    public boolean isNewVersion(Context context) {
        // 0 doubles as the marker for a failed package lookup, which makes the method return
        // false.
        int currentVersionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            currentVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            String msg = "NameNotFoundException. " + e.getMessage();
            Logger.INSTANCE.e("UpgradeApiInfo", msg);
            e.printStackTrace();
        }

        if (currentVersionCode == 0) {
            return false;
        }
        // Only a strictly higher code counts: installed 120 with versionCode 121 gives true, and
        // with 120 gives false.
        return currentVersionCode < this.versionCode;
    }

}
