/*
 * Shows the bundled privacy page from the app's assets in a WebView. JavaScript, window opening,
 * wide viewport with overview mode and built-in zoom are enabled before the page loads.
 */
package com.raltevo.hindienglish.hien.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.raltevo.hindienglish.hien.R

class PrivacyActivity : AppCompatActivity() {
    private lateinit var webview: WebView
    /**
     * The lint warning is suppressed because JavaScript is turned on deliberately for the local
     * asset page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        webview = findViewById(R.id.webview)
        val webSettings = webview.settings
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.builtInZoomControls = true
        webview.webViewClient = PrivacyWebViewClient()
        webview.loadUrl("file:///android_asset/privacy.html")
    }
}
