/*
 * Picks the language code and name for the source and target positions by rotating a fixed Hindi
 * and English pair by langId. It keeps one shared instance. langId is read from the lang_id
 * preference once, when the instance is built; assigning it changes every later lookup but writes
 * nothing back. The companion also opens and closes the soft keyboard for a given view.
 */
package com.raltevo.hindienglish.hien.utility

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.raltevo.hindienglish.hien.R

/**
 * The two languages at fixed positions (0 Hindi, 1 English) and the current direction: langId 0
 * means Hindi is the source, 1 the reverse.
 */
class LanguageUtils private constructor(context: Context) {

    var context: Context? = context.applicationContext

    val preferences: SharedPreferences = PreferenceUtils.getInstance(context).preferences

    val lang1Code = "hi"
    val lang2Code = "en"

    private val codes = arrayOf(lang1Code, lang2Code)
    private val names = arrayOf(context.getString(R.string.lang_hindi), context.getString(R.string.lang_english))

    var langId = preferences.getInt("lang_id", 0)

    fun getNameAt(i: Int): String = names[i]

    /**
     * Position 0 is the current source and 1 the current target.
     */
    fun getLangName(i: Int): String = names[(i + langId) % 2]

    /**
     * Example: with langId 1, position 0 gives codes[1], which is en, and position 1 gives
     * codes[0], which is hi.
     */
    fun getLangCode(i: Int): String = codes[(i + langId) % 2]

    fun getCurrentLangId(): Int = langId

    fun hasLanguage(i: Int): Boolean = getLangCode(i).isNotEmpty()

    fun showToast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    companion object {

        private var instance: LanguageUtils? = null

        /**
         * The first caller's context builds the instance, and later contexts are ignored until the
         * instance field is cleared.
         */
        fun getInstance(context: Context): LanguageUtils {
            if (instance == null) {
                instance = LanguageUtils(context)
            }
            return instance as LanguageUtils
        }

        fun hideKeyboard(activity: Activity, view: View) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun showKeyboard(activity: Activity, view: View) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
