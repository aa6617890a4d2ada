/*
 * Counts an ad request and then passes the current etInput text to MainActivity.translate. An
 * empty input is passed along unchanged and left for translate to handle.
 */
package com.raltevo.hindienglish.hien.activities

import android.view.View

import com.raltevo.hindienglish.hien.R
import com.raltevo.hindienglish.hien.utility.AdRequestHandler
import com.raltevo.hindienglish.hien.widget.DEditText

class TranslateClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AdRequestHandler.countAndLoadAd(activity)
        MainActivity.translate(activity, activity.findViewById<DEditText>(R.id.etInput).text.toString())
    }

}
