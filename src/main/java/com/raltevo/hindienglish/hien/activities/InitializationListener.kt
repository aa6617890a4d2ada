/*
 * Receives the ads SDK's initialization-complete callback and ignores the reported status, so
 * completion triggers no action here.
 */
package com.raltevo.hindienglish.hien.activities

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object InitializationListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
    }

}
