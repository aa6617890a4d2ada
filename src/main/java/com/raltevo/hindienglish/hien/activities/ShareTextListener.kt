/*
 * Shares the translated output through the system share sheet as a plain-text ACTION_SEND intent.
 * An ad request is counted on every tap.
 */
package com.raltevo.hindienglish.hien.activities

import android.content.Intent
import android.view.View

import com.raltevo.hindienglish.hien.R
import com.raltevo.hindienglish.hien.utility.AdRequestHandler
import com.raltevo.hindienglish.hien.widget.DTextView

class ShareTextListener(private val mainActivity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AdRequestHandler.countAndLoadAd(mainActivity)
        val out = mainActivity.findViewById<DTextView>(R.id.tvOutput).text.toString()
        if (out.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, out)
            // Wrapping the intent in a chooser shows the app picker each time, titled "Share
            // With", instead of reusing a default handler.
            mainActivity.startActivity(Intent.createChooser(intent, "Share With"))
        }
    }

}
