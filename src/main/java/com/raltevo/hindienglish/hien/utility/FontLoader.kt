/*
 * Loads a bundled Josefin Sans font from assets: the SemiBold file for Typeface.BOLD, the Regular
 * file for any other value.
 */
package com.raltevo.hindienglish.hien.utility

import android.content.Context
import android.graphics.Typeface

object FontLoader {

    fun loadFont(context: Context, type: Int): Typeface {
        if (type != Typeface.BOLD) {
            return Typeface.createFromAsset(context.assets, "fonts/JosefinSans-Regular.ttf")
        } else {
            return Typeface.createFromAsset(context.assets, "fonts/JosefinSans-SemiBold.ttf")
        }
    }
}
