/*
 * Reads a view's layout attributes against the DTextView styleable and applies up to four compound
 * drawables and a typeface to any TextView; DButton, DEditText and DTextView each call it from
 * their init blocks. Drawables are read directly on Lollipop and later, and are loaded from
 * resource ids through AppCompatResources on older versions. FontLoader turns the font value,
 * which defaults to Typeface.BOLD, into a Typeface.
 */
package com.raltevo.hindienglish.hien.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.raltevo.hindienglish.hien.R
import com.raltevo.hindienglish.hien.utility.FontLoader

object TextStyler {

    // Reads compound drawables and the font from the DTextView styleable attributes.
    @JvmStatic
    fun applyAttributes(
        context: Context,
        textView: TextView,
        attrs: AttributeSet
    ) {
        // Each side stays null when its attribute is absent, which leaves that side empty.
        var left: Drawable? = null
        var top: Drawable? = null
        var right: Drawable? = null
        var bottom: Drawable? = null
        val styledAttributes: TypedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.DTextView
            )
        // On API 21 and above TypedArray.getDrawable loads the drawable itself; below that, ids
        // are read and passed to AppCompatResources, which can also load vector drawables on older
        // platforms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            left = styledAttributes.getDrawable(R.styleable.DTextView_dDrawableLeft)
            top = styledAttributes.getDrawable(R.styleable.DTextView_dDrawableTop)
            right = styledAttributes.getDrawable(R.styleable.DTextView_dDrawableRight)
            bottom = styledAttributes.getDrawable(R.styleable.DTextView_dDrawableBottom)
        } else {
            // -1 marks an unset attribute, so only sides with a real resource id are loaded.
            val dLeftId =
                styledAttributes.getResourceId(
                    R.styleable.DTextView_dDrawableLeft,
                    -1
                )
            val dTopId =
                styledAttributes.getResourceId(
                    R.styleable.DTextView_dDrawableTop,
                    -1
                )
            val dRightId =
                styledAttributes.getResourceId(
                    R.styleable.DTextView_dDrawableRight,
                    -1
                )
            val dBottomId =
                styledAttributes.getResourceId(
                    R.styleable.DTextView_dDrawableBottom,
                    -1
                )
            if (dLeftId != -1) left =
                AppCompatResources.getDrawable(
                    context,
                    dLeftId
                )
            if (dTopId != -1) top = AppCompatResources
                .getDrawable(
                    context,
                    dTopId
                )
            if (dRightId != -1) right =
                AppCompatResources.getDrawable(
                    context,
                    dRightId
                )
            if (dBottomId != -1) bottom =
                AppCompatResources.getDrawable(
                    context,
                    dBottomId
                )
        }
        // With no font attribute, Typeface.BOLD is passed to FontLoader.
        val fontId =
            styledAttributes.getInt(
                R.styleable.DTextView_dFont,
                Typeface.BOLD
            )
        val font =
            FontLoader
                .loadFont(
                    context,
                    fontId
                )
        // Compound drawables are replaced only when at least one side was set, so a view with none
        // keeps any it already had.
        if (left != null || top != null || right != null || bottom != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(
                left,
                top,
                right,
                bottom
            )
        }
        textView.setTypeface(font)
        // Must come after every read, since the array cannot be used once it is recycled.
        styledAttributes.recycle()
    }

}
