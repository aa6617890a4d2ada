/*
 * Text view that, when built with layout attributes, has TextStyler set its compound drawables and
 * font from them.
 */
package com.raltevo.hindienglish.hien.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class DTextView(
    context: Context,
    attrs: AttributeSet
) : AppCompatTextView(
    context,
    attrs
) {

    init {
        TextStyler.applyAttributes(
            context,
            this,
            attrs
        )
    }

}
