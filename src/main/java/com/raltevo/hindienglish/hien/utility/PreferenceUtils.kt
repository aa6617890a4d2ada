/*
 * Gives one shared handle to the app's default SharedPreferences; getInstance builds it on the
 * first call, and later calls return the same object, ignoring their context.
 */
package com.raltevo.hindienglish.hien.utility

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class PreferenceUtils private constructor(context: Context) {

    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    companion object {

        private var instance: PreferenceUtils? = null

        fun getInstance(context: Context): PreferenceUtils {
            if (instance == null) {
                instance = PreferenceUtils(context)
            }
            return instance as PreferenceUtils
        }
    }

}
