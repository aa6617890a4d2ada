/*
 * Counts an ad request and then asks MainActivity to add the current entry to favorites.
 */
package com.raltevo.hindienglish.hien.activities

import android.view.View

import com.raltevo.hindienglish.hien.utility.AdRequestHandler

class FavoriteClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AdRequestHandler.countAndLoadAd(activity)
        MainActivity.addToFavorites(activity)
    }

}
