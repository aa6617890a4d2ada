// Stand-in for the ads SDK (not served here): the ad event callbacks.
package com.google.android.gms.ads

/**
 * Only onAdLoaded is here; the SDK's AdListener has other callbacks as well.
 */
abstract class AdListener {
    open fun onAdLoaded() {}
}
