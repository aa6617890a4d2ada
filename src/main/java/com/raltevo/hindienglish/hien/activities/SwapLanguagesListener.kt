/*
 * Counts an ad request and then has MainActivity swap the source and target languages.
 */
package com.raltevo.hindienglish.hien.activities

import android.view.View

import com.raltevo.hindienglish.hien.utility.AdRequestHandler

class SwapLanguagesListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AdRequestHandler.countAndLoadAd(activity)
        MainActivity.swapLanguages(activity)
    }

}
