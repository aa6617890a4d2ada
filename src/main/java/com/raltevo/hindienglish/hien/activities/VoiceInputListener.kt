/*
 * Counts an ad request and then asks MainActivity to start voice input.
 */
package com.raltevo.hindienglish.hien.activities

import android.view.View

import com.raltevo.hindienglish.hien.utility.AdRequestHandler

class VoiceInputListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AdRequestHandler.countAndLoadAd(activity)
        MainActivity.startVoiceInput(activity)
    }

}
