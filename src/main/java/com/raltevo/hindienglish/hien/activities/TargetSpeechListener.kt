/*
 * Counts an ad request and then plays speech through MainActivity with index 1, where
 * SourceSpeechListener passes 0.
 */
package com.raltevo.hindienglish.hien.activities

import android.view.View

import com.raltevo.hindienglish.hien.utility.AdRequestHandler

class TargetSpeechListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AdRequestHandler.countAndLoadAd(activity)
        MainActivity.playSpeech(activity, 1)
    }

}
