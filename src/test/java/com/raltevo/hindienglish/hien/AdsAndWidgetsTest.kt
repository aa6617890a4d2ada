/*
 * Robolectric checks of the ad flow and the custom widgets. It covers banner requests on the main
 * and history screens and the click-counted interstitial, which depends on the installer. It also
 * covers the app font and drawable attributes on DTextView, DButton and DEditText, the DEditText
 * text accessors, and IntMath.wrapIndex. Click counts live in preferences, so within one test the
 * later interstitial steps depend on the clicks made earlier.
 */
package com.raltevo.hindienglish.hien

import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.raltevo.hindienglish.hien.activities.HistoryActivity
import com.raltevo.hindienglish.hien.utility.AdRequestHandler
import com.raltevo.hindienglish.hien.utility.PrefHelper
import com.raltevo.hindienglish.hien.widget.DButton
import com.raltevo.hindienglish.hien.widget.DEditText
import com.raltevo.hindienglish.hien.widget.DTextView
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import util.math.IntMath

class AdsAndWidgetsTest : AppTestBase() {

    @Test
    fun bannersAreRequestedAndInterstitialShowsEveryFifthClickForStoreInstallsOnly() {
        val main = startMain()
        // Both the main screen and the history screen request their banner as soon as they are set
        // up.
        assertNotNull(main.adView.request)
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        assertNotNull(history.findViewById<AdView>(R.id.adView).request)

        AdRequestHandler.interstitial = null
        repeat(5) { main.btnCopy.performClick() }
        assertEquals(5, PrefHelper(app).clickCount)
        // Five clicks bring the count to 5, which is a multiple of five, yet no interstitial is
        // built because the app is not a store install.
        assertNull(AdRequestHandler.interstitial)

        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        // Starting the main screen as a store install already builds an interstitial, but it is
        // not shown.
        val store = startMain()
        assertFalse(AdRequestHandler.interstitial!!.isShown)
        repeat(4) { store.btnCopy.performClick() }
        assertFalse(AdRequestHandler.interstitial!!.isShown)
        // The first five clicks left the count at 5, so clicks six to nine pass without an ad.
        // This tenth click hits the next multiple of five and shows the ad.
        store.btnCopy.performClick()
        assertTrue(AdRequestHandler.interstitial!!.isShown)
    }

    @Test
    fun widgetsTakeAppFontAndTheirDrawableAttributes() {
        val main = startMain()
        val attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dDrawableLeft, "@drawable/ic_copy")
                .addAttribute(R.attr.dDrawableTop, "@drawable/ic_mic")
                .addAttribute(R.attr.dDrawableBottom, "@drawable/ic_share")
                .build()
        for (view in listOf<TextView>(DTextView(main, attrs), DButton(main, attrs), DEditText(main, attrs))) {
            // Each compound drawable becomes the resource id it was created from, or null where no
            // attribute set one. Right has no attribute, so it stays null.
            val (left, top, right, bottom) = view.compoundDrawables.map { it?.let { d -> shadowOf(d).createdFromResId } }
            assertEquals(listOf(R.drawable.ic_copy, R.drawable.ic_mic, null, R.drawable.ic_share), listOf(left, top, right, bottom))
        }
        for (view in listOf<TextView>(main.btnSearch, main.etInput, main.tvOutput)) {
            // Views inflated from the main layout carry the app font, checked through the family
            // name that the shadow typeface recorded.
            assertEquals("fonts/JosefinSans-SemiBold.ttf", shadowOf(view.typeface).fontDescription.familyName)
        }
    }

    @Test
    fun editTextSettersAndGetters() {
        val input = startMain().etInput
        // Null clears the field to an empty string instead of failing.
        input.setText(null as String?)
        assertEquals("", input.text.toString())
        input.setText(0L)
        assertEquals("0", input.string)
        input.setText(" 42 ")
        assertEquals(listOf("42", "42"), listOf(input.string, input.int.toString()))
        // int trims the padding and parses 42, while long on the same padded text is expected to
        // throw NumberFormatException.
        assertTrue(runCatching { input.long }.exceptionOrNull() is NumberFormatException)
        input.setText("")
        // Empty text reads as zero for both int and long.
        assertEquals(0, input.int)
        assertEquals(0L, input.long)
    }

    @Test
    fun wrapIndexMapsEveryIndexToZero() {
        assertEquals(listOf(0, 0, 0), listOf(-7, 0, 5).map { IntMath.wrapIndex(it) })
    }
}
