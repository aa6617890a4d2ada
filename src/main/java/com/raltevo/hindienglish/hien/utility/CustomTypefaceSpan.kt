/*
 * Applies a chosen Typeface to spanned text, both when drawing and when measuring, so measured
 * width matches the drawn glyphs.
 */
package com.raltevo.hindienglish.hien.utility

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String, newType: Typeface) : TypefaceSpan(family) {

    private val typeface: Typeface = newType

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }

    companion object {

        private fun applyTypeface(paint: Paint, typeface: Typeface) {
            // A paint without a typeface counts as plain style 0, so nothing is faked.
            val oldStyle = paint.typeface?.style ?: 0

            // Style bits the old face had but the new one lacks get faked; old BOLD (1) with a
            // plain new face (0) gives 1 and inv(0) = 1, so fake bold is turned on.
            val fakeStyle = oldStyle and typeface.style.inv()
            if (fakeStyle and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }

            if (fakeStyle and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }

            paint.typeface = typeface
        }
    }

}
