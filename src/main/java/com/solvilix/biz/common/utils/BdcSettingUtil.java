/*
 * Builds a BdcSetting for a Context and turns its playback mode into an AudioType. getBdcSetting
 * parses JSON stored for each user, falls back to a default object, and in one package replaces
 * two fields from a separate preference file. It then rewrites one mode value before returning.
 * getAudioType reads its result and maps the mode string to US, UK or MUTE.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.model.BdcSetting;

import account.UserManager;
import app.util4.PreferenceUtils;

public class BdcSettingUtil {

    public static BdcSetting getBdcSetting(Context context) {

        BdcSetting bdcSetting = null;
        if (context != null) {
            // The key is the user id followed by user_setting, so an id of 42 gives
            // 42user_setting. A missing or empty value leaves bdcSetting null.
            String settings = PreferenceUtils.getString(context, UserManager.getUserId(context) + "user_setting", "");
            if (!TextUtils.isEmpty(settings)) {
                bdcSetting = Model.fromJson(settings, BdcSetting.class);
            }
        }

        // Covers a null context, no stored JSON, or fromJson yielding null, so the rest of the
        // method and every caller get a non-null object.
        if (bdcSetting == null) {
            bdcSetting = new BdcSetting();
        }
        // Only in the com.solvilix.sentence package are both fields replaced by values from that
        // app's per-user words- preferences.
        if (context != null && context.getPackageName().equals("com.solvilix.sentence")) {
            // Read from the preference file named words- plus the user id string; when the key is
            // missing the value is true.
            bdcSetting.cnDefinitionStatus = context.getPackageName().equals("com.solvilix.sentence") ?
                    context.getSharedPreferences("words-" + UserManager.getUserIdStr(context), Context.MODE_PRIVATE)
                            .getBoolean("setting_collins_cnen_enable", true)
                    : getBdcSetting(context).cnDefinitionStatus;
            // When the key is missing, the default is the same mode string that getAudioType maps
            // to US.
            bdcSetting.autoPlayMode = context.getPackageName().equals("com.solvilix.sentence") ?
                    context.getSharedPreferences("words-" + UserManager.getUserIdStr(context), Context.MODE_PRIVATE)
                            .getString("setting_audio_type", "\u7f8e\u97f3")
                    : getBdcSetting(context).autoPlayMode;
        }

        // 关闭发音时回退为美音
        if("\u5173\u95ed\u53d1\u97f3".equals(bdcSetting.autoPlayMode)){
            bdcSetting.autoPlayMode = "\u7f8e\u97f3";
        }

        return bdcSetting;
    }

    public static AudioType getAudioType(Context context){

        AudioType audioType;

        BdcSetting bdcSetting = getBdcSetting(context);

        String autoPlayMode = bdcSetting.autoPlayMode;
        // TextUtils.equals tolerates a null autoPlayMode, so a missing mode reaches the final else
        // instead of throwing.
        if(TextUtils.equals("\u7f8e\u97f3",autoPlayMode)){
            audioType = AudioType.US;
        }else if(TextUtils.equals("\u82f1\u97f3",autoPlayMode)){
            audioType = AudioType.UK;
        }else if(TextUtils.equals("\u5173\u95ed\u53d1\u97f3",autoPlayMode)){
            audioType = AudioType.MUTE;
        }else {
            // Any mode string other than the three known ones, null included, is treated as US.
            audioType = AudioType.US;
        }

        return audioType;
    }

}
