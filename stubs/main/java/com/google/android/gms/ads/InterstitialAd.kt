// Stand-in for the ads SDK's interstitial (not served here): loading succeeds at once with no ad
// content, and show() only marks it shown.
package com.google.android.gms.ads

import android.content.Context

class InterstitialAd(context: Context) {

    var adListener: AdListener? = null

    var isLoaded = false
        private set

    var isShown = false
        private set

    fun loadAd(request: AdRequest) {
        // The listener fires before loadAd returns, unlike the SDK's asynchronous load.
        isLoaded = true
        adListener?.onAdLoaded()
    }

    fun show() {
        if (isLoaded) {
            isShown = true
        }
    }
}
