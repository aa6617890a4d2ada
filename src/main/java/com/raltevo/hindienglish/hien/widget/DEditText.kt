/*
 * Edit field that TextStyler styles at construction, with helpers that set text from a nullable
 * string or a number and read it back as text or numbers.
 */
package com.raltevo.hindienglish.hien.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class DEditText(
    context: Context,
    attrs: AttributeSet
) : AppCompatEditText(
    context,
    attrs
) {

    fun setText(s: String?) {
        // Null and empty input both clear the field.
        if (s.isNullOrEmpty()) super.setText("") else super.setText(s)
    }

    fun setText(l: Long) {
        if (l != 0L) setText(l.toString()) else setText("0")
    }

    val string: String
        get() = if (length() > 0) text!!.toString().trim { it <= ' ' } else ""
    /**
     * Characters up to space are trimmed before parsing, so " 42 " gives 42; non-numeric text
     * makes toInt throw.
     */
    val int: Int
        get() = if (length() > 0) text!!.toString().trim { it <= ' ' }.toInt() else 0
    val long: Long
        get() = if (length() > 0) text!!.toString().toLong() else 0

    init {
        TextStyler.applyAttributes(
            context,
            this,
            attrs
        )
    }
}
