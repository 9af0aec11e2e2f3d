/*
 * Keeps one SharedPreferences instance for the app; init must run before it is used.
 */
package com.es.camerafors10.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the app's shared preferences.
 */
public class Prefs {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Uses the application context, and the package name plus _preferences,
        // PreferenceManager's default file name.
        preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
