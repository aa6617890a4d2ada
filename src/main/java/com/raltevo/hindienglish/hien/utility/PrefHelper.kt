package com.raltevo.hindienglish.hien.utility

import android.content.Context

/**
 * Keeps the count of ad-counted clicks in the default preferences.
 */
class PrefHelper(context: Context) {

    private val preferences = PreferenceUtils.getInstance(context).preferences

    /**
     * The setter uses apply, which writes to disk later, but the next get already reads the new
     * value.
     */
    var clickCount: Int
        get() = preferences.getInt("click_count", 0)
        set(value) = preferences.edit().putInt("click_count", value).apply()
}
