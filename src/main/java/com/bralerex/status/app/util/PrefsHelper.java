/*
 * Reads and writes ApiSetting values in one private preferences file, opened once by initPrefs,
 * which must run before getSetting or saveSetting.
 */
package com.bralerex.status.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static SharedPreferences prefs;


    public static String getSetting(ApiSetting setting){
        return prefs.getString(setting.getKey(),setting.getValue());
    }

    public static void initPrefs(Context context){
        if(prefs == null){
            prefs = context.getSharedPreferences("shared_file", Context.MODE_PRIVATE);
        }
    }

    public static void saveSetting(ApiSetting setting, String value){
        final SharedPreferences.Editor edit = prefs.edit();
        edit.putString(setting.getKey(),value);
        // apply updates memory at once and writes to disk in the background.
        edit.apply();
    }
}
