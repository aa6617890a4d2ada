/*
 * Counts clicks in stored preferences. When the count reaches a multiple of CLICKS_PER_AD on a
 * store install, it builds a new interstitial that shows itself as soon as it loads. prefHelper
 * must be assigned before countAndLoadAd runs, or the lateinit read throws. interstitial always
 * points at the most recently built ad, whether or not that ad was asked to show.
 */
package com.raltevo.hindienglish.hien.utility

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

/**
 * Loads interstitials and shows one every CLICKS_PER_AD counted clicks, for store installs only.
 */
object AdRequestHandler {

    private const val CLICKS_PER_AD = 5

    lateinit var prefHelper: PrefHelper

    val testDeviceId = "EMULATOR"

    var interstitial: InterstitialAd? = null

    fun isInstalledFromStore(context: Context): Boolean =
        context.packageManager.getInstallerPackageName(context.packageName) == "com.android.vending"

    fun loadAd(activity: Activity, show: Boolean) {
        val ad = InterstitialAd(activity)
        ad.adListener = object : AdListener() {
            override fun onAdLoaded() {
                if (show) {
                    ad.show()
                }
            }
        }
        ad.loadAd(AdRequest.Builder().addTestDevice(testDeviceId).build())
        interstitial = ad
    }

    fun countAndLoadAd(activity: Activity) {
        prefHelper.clickCount += 1
        // Example: counts 1 to 4 do nothing and count 5 loads and shows an ad. The count still
        // rises on installs from other sources, but those never build an ad here.
        if (prefHelper.clickCount % CLICKS_PER_AD == 0 && isInstalledFromStore(activity)) {
            loadAd(activity, true)
        }
    }
}
