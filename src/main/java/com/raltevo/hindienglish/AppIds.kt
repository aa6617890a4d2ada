package com.raltevo.hindienglish

import com.raltevo.hindienglish.hien.R

/**
 * The generated resource values under the names the listeners, TextStyler and HistoryActivity use.
 */
object AppIds {

    object id {
        val etInput = R.id.etInput
        val tvOutput = R.id.tvOutput
        val btnShare = R.id.btnShare
        val btnCopy = R.id.btnCopy
        val btnToSpeach1 = R.id.btnToSpeach1
        val btnToSpeach2 = R.id.btnToSpeach2
        val btnAddToFavorites = R.id.btnAddToFavorites
        val drawerLayout = R.id.drawerLayout
    }

    object Styleable {
        val DTextView: IntArray = R.styleable.DTextView
    }

    object AdIds {
        val adView = R.id.adView
    }
}
