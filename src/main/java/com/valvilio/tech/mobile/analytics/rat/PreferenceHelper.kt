package com.valvilio.tech.mobile.analytics.rat

import android.content.Context

/** Writes single values into named shared preferences. */
object PreferenceHelper {
    fun saveString(context: Context, prefsName: String, key: String, value: String) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
