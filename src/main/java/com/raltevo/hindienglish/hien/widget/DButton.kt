/*
 * Button that, when built with layout attributes, has TextStyler set its compound drawables and
 * font from them.
 */
package com.raltevo.hindienglish.hien.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class DButton(
    context: Context,
    attrs: AttributeSet
) : AppCompatButton(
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
