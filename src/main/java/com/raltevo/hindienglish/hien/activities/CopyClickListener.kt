/*
 * Copies the translated output shown in tvOutput to the system clipboard as plain text and
 * confirms with a toast. Each tap still counts toward ad loading, even when there is nothing to
 * copy.
 */
package com.raltevo.hindienglish.hien.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

import com.raltevo.hindienglish.hien.R
import com.raltevo.hindienglish.hien.utility.AdRequestHandler
import com.raltevo.hindienglish.hien.utility.LanguageUtils
import com.raltevo.hindienglish.hien.widget.DTextView

class CopyClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AdRequestHandler.countAndLoadAd(activity)
        val utils = LanguageUtils.getInstance(activity)
        val out = activity.findViewById<DTextView>(R.id.tvOutput).text.toString()
        // An empty output is skipped, so the clipboard keeps its previous content and no toast
        // appears.
        if (out.isNotEmpty()) {

            val clipboard =
                utils.context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The label "copy" only describes the clip; other apps paste the out text itself.
            val clip = ClipData.newPlainText("copy", out)
            clipboard.setPrimaryClip(clip)
            utils.showToast("Copied")
        }
    }

}
