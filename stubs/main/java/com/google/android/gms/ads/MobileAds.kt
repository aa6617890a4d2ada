// Stand-in for the ads SDK (not served here): it serves no ads and only lets the app's calls run.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // Calls back before initialize returns, where the SDK calls back later.
        listener.onInitializationComplete(object : InitializationStatus {})
    }
}
