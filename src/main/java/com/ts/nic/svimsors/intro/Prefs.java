/*
 * Wraps one private SharedPreferences file, opened once in the constructor, behind a setter and a
 * getter for a single boolean key.
 */
package com.ts.nic.svimsors.intro;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the first-launch flag in SharedPreferences. It reads true until it is cleared.
 */
public class Prefs {

    private static final String PREF_NAME = "svims_intro";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    private SharedPreferences pref;

    public Prefs(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        // apply() saves in the background, yet later reads through the same preferences object see
        // the new value at once.
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
