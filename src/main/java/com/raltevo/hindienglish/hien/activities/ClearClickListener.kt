/*
 * Handles taps on a button that either pastes or clears, depending on whether the input field is
 * empty. Each tap first counts an ad request and stops any music playback. With an empty input,
 * the first clipboard item becomes the source text and is translated. Otherwise the five result
 * action buttons are hidden, the input and output are emptied, and the input regains focus with
 * the keyboard shown.
 */
package com.raltevo.hindienglish.hien.activities

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView

import com.raltevo.hindienglish.hien.R
import com.raltevo.hindienglish.hien.utility.AdRequestHandler
import com.raltevo.hindienglish.hien.utility.LanguageUtils
import com.raltevo.hindienglish.hien.utility.MusicPlayer
import com.raltevo.hindienglish.hien.widget.DEditText
import com.raltevo.hindienglish.hien.widget.DTextView

class ClearClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {

        AdRequestHandler.countAndLoadAd(activity)
        MusicPlayer.getInstance(activity).stop()
        // With an empty input, paste the clipboard text and translate it
        if (activity.findViewById<DEditText>(R.id.etInput).text!!.isEmpty()) {
            val utils : LanguageUtils = LanguageUtils.getInstance(activity)
            var txt = ""
            // primaryClip is null when the clipboard holds nothing, so txt then stays empty.
            val clipData =
                (utils.context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
            if (clipData != null) {
                // Only the first item is read; coerceToText turns non-text items such as URIs into
                // text, and a null item or result falls back to "".
                txt = clipData.getItemAt(0)?.coerceToText(utils.context)?.toString() ?: ""
            }

            MainActivity.setSourceText(activity, txt)
            // The source text is read back through getSourceText rather than taken from txt, so an
            // empty clipboard ends the tap here with no translation.
            if (MainActivity.getSourceText(activity).isEmpty()) {
                return
            } else {
                MainActivity.translate(activity, MainActivity.getSourceText(activity))
            }
        } else {
            // Hiding these actions keeps share, copy, speech and favorites from acting on output
            // that is about to be wiped.
            activity.findViewById<ImageView>(R.id.btnShare).visibility = View.GONE
            activity.findViewById<ImageView>(R.id.btnCopy).visibility = View.GONE
            activity.findViewById<ImageView>(R.id.btnToSpeach1).visibility = View.GONE
            activity.findViewById<ImageView>(R.id.btnAddToFavorites).visibility = View.GONE
            activity.findViewById<ImageView>(R.id.btnToSpeach2).visibility = View.GONE
            activity.findViewById<DEditText>(R.id.etInput).setText("")
            activity.findViewById<DTextView>(R.id.tvOutput).text = ""
            activity.findViewById<DEditText>(R.id.etInput).requestFocus()
            LanguageUtils.showKeyboard(activity, activity.findViewById<DEditText>(R.id.etInput))
        }
    }
}
