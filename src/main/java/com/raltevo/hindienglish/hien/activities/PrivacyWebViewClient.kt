/*
 * Gives the privacy WebView a client whose page-finished callback does nothing.
 */
package com.raltevo.hindienglish.hien.activities

import android.webkit.WebView
import android.webkit.WebViewClient

class PrivacyWebViewClient : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
    }
}
