// Stand-in for the ads SDK's banner (not served here): an empty view that keeps the last request.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var request: AdRequest? = null
        private set

    /**
     * Only stores the request; nothing is fetched or drawn.
     */
    fun loadAd(request: AdRequest) {
        this.request = request
    }
}
