/*
 * Exercises MainActivity end to end through its views: translation, swapping direction, voice
 * input, speech playback, clipboard, sharing, favorites, the drawer items and restoring state.
 * Translations come from the test translation server, so fixed pairs such as पानी and water are
 * the expected results. Most tests click a view and call idle() so inline task results reach the
 * views. They then compare view texts, drawable ids, started intents, toasts or database rows.
 */
package com.raltevo.hindienglish.hien

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.speech.RecognizerIntent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import com.raltevo.hindienglish.hien.activities.MainActivity
import com.raltevo.hindienglish.hien.activities.PrivacyActivity
import com.raltevo.hindienglish.hien.model.SearchQuery.SortOrder
import com.raltevo.hindienglish.hien.utility.CustomTypefaceSpan
import com.raltevo.hindienglish.hien.utility.DatabaseManager
import com.raltevo.hindienglish.hien.utility.MusicPlayer
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class MainScreenTest : AppTestBase() {

    /**
     * The five buttons that act on a translation result.
     */
    private val resultButtons = listOf(R.id.btnShare, R.id.btnCopy, R.id.btnToSpeach1, R.id.btnToSpeach2, R.id.btnAddToFavorites)

    /**
     * distinct().single() throws unless all five buttons share one visibility, so this also checks
     * that they switch together.
     */
    private fun MainActivity.resultsShown() = resultButtons.map { findViewById<View>(it).visibility == View.VISIBLE }.distinct().single()

    /**
     * The resource id that the shown drawable was created from.
     */
    private fun MainActivity.imageRes(view: android.widget.ImageView) = shadowOf(view.drawable).createdFromResId

    /**
     * Returns rows newest first; passing isHistory false reads the favorite table instead.
     */
    private fun history(isHistory: Boolean = true) = DatabaseManager.getInstance(app).searchItems(SortOrder.DateDown, "", isHistory)

    /**
     * Takes the most recent intent the activity started off the shadow's queue.
     */
    private fun MainActivity.startedIntent(): Intent = shadowOf(this).nextStartedActivity

    private fun MainActivity.drawerItem(id: Int) = navigationView.menu.performIdentifierAction(id, 0)

    @Test
    fun startShowsLanguagesFlagsHintAndRequestsBanner() {
        val main = startMain()
        assertEquals("Hindi", main.tvlang1.text.toString())
        assertEquals("English", main.tvlang2.text.toString())
        assertEquals(R.drawable.ic_india, main.imageRes(main.img1))
        assertEquals(R.drawable.ic_united_kingdom, main.imageRes(main.img2))
        assertEquals(main.getString(R.string.type_here_hi), main.etInput.hint)
        assertFalse(main.resultsShown())
        assertNotNull(main.adView.request)
    }

    @Test
    fun translateShowsOutputWritesHistoryAndShowsButtons() {
        val main = startMain()
        main.btnSearch.performClick()
        idle()
        // Searching with empty input writes nothing to history.
        assertTrue(history().isEmpty())
        main.etInput.setText("नमस्ते दोस्त")
        main.btnSearch.performClick()
        idle()
        assertEquals("hello friend", main.tvOutput.text.toString())
        val row = history().single()
        // The row keeps each text with its own language code: the source is Hindi and the target
        // is English.
        assertEquals(listOf("नमस्ते दोस्त", "hi", "hello friend", "en"), listOf(row.source.text, row.source.lang, row.target.text, row.target.lang))
        assertTrue(main.resultsShown())
    }

    @Test
    fun swapChangesDirectionKeepsItAndTranslatesAgain() {
        val main = startMain()
        main.etInput.setText("water")
        main.llSwitcher.performClick()
        // The swap translates the text already typed again, this time from English.
        idle()
        assertEquals("English", main.tvlang1.text.toString())
        assertEquals(R.drawable.ic_united_kingdom, main.imageRes(main.img1))
        assertEquals(main.getString(R.string.type_here), main.etInput.hint)
        assertEquals("पानी", main.tvOutput.text.toString())
        // The new direction is written to lang_id in the default preferences.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("lang_id", 0))
        dropSingletons()
        // With singletons dropped, a new main screen still reads English as the source.
        assertEquals("English", startMain().tvlang1.text.toString())
    }

    @Test
    fun voiceInputTranslatesFirstResultOrSaysNoRecogniser() {
        val main = startMain()
        main.btnMicrohpone.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.action)
        // The recogniser is asked for the current source language code.
        assertEquals("hi", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        val results = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("पानी", "पान"))
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, results)
        idle()
        // Only the first result is used; the second alternative is ignored.
        assertEquals("पानी", main.etInput.text.toString())
        assertEquals("water", main.tvOutput.text.toString())

        // From here on, Robolectric only starts activities that resolve. No recogniser is
        // registered, so the click falls back to a toast.
        shadowOf(app).checkActivities(true)
        main.btnMicrohpone.performClick()
        assertEquals(main.getString(R.string.install_google_search), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun speakPlaysTheServiceAudioForInputAndOutput() {
        // Every media source reports a 1000 ms duration, so the player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val main = startMain()
        main.etInput.setText("पानी")
        main.tvOutput.text = "water"
        for (button in listOf(main.btnToSpeach1, main.btnToSpeach2)) {
            // Clearing the cache leaves only the audio written by this click.
            main.cacheDir.listFiles()!!.forEach { it.delete() }
            button.performClick()
            // The speech work runs on SpeechThread instances. Joining them ensures the file is
            // fully written before it is read.
            Thread.getAllStackTraces().keys.filterIsInstance<MainActivity.SpeechThread>().forEach { it.join() }
            val audio = main.cacheDir.listFiles()!!.single { it.name.startsWith("speech") }.readBytes()
            // The saved audio starts with a RIFF header, as fetched from the service.
            assertEquals("RIFF", String(audio, 0, 4))
            assertTrue(MusicPlayer.getInstance(main).mediaPlayer!!.isPlaying)
        }
    }

    @Test
    fun copyPutsOutputOnClipboardUnlessEmpty() {
        val main = startMain()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        main.btnCopy.performClick()
        // With no output text, the clipboard is left empty.
        assertNull(clipboard.primaryClip)
        main.tvOutput.text = "water"
        main.btnCopy.performClick()
        assertEquals("water", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareSendsOutputThroughChooser() {
        val main = startMain()
        main.tvOutput.text = "पानी"
        main.btnShare.performClick()
        // The share goes through a chooser, which wraps the ACTION_SEND intent in EXTRA_INTENT.
        val send = main.startedIntent().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("पानी", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun addToFavoritesWritesRowAndToasts() {
        val main = startMain()
        main.etInput.setText("घर")
        main.tvOutput.text = "house"
        main.btnAddToFavorites.performClick()
        // Only the favorite table gets the row; history stays empty.
        assertEquals("house", history(false).single().target.text)
        assertTrue(history().isEmpty())
        assertEquals(main.getString(R.string.added), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pasteTranslatesClipboardThenClearEmptiesEverything() {
        val main = startMain()
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", "दोस्त"))
        main.btnPasteRemove.performClick()
        // idle() lets the translation of the pasted text finish.
        idle()
        assertEquals("दोस्त", main.etInput.text.toString())
        assertEquals("friend", main.tvOutput.text.toString())
        // Once there is text, the same button shows the clear icon and clears everything on the
        // next click.
        assertEquals(R.drawable.ic_clear, main.imageRes(main.btnPasteRemove))
        main.btnPasteRemove.performClick()
        assertEquals("", main.etInput.text.toString())
        assertEquals("", main.tvOutput.text.toString())
        assertFalse(main.resultsShown())
        assertEquals(R.drawable.ic_content_paste, main.imageRes(main.btnPasteRemove))
    }

    @Test
    fun toolbarIconTogglesDrawerAndMenuUsesAppFont() {
        val main = startMain()
        val navigationIcon = main.findViewById<Toolbar>(R.id.toolbar).all(ImageButton::class.java).single()
        // The drawer moves by animation, so each step advances the looper and calls computeScroll,
        // twice over, to let it settle.
        fun settle() = repeat(2) {
            shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(1))
            main.drawerLayout.computeScroll()
        }
        navigationIcon.performClick()
        settle()
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START))
        navigationIcon.performClick()
        settle()
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START))
        val title = main.navigationView.menu.findItem(R.id.nav_hist).title as android.text.Spanned
        // The drawer item's title carries one CustomTypefaceSpan, which applies the app font.
        assertEquals(1, title.getSpans(0, title.length, CustomTypefaceSpan::class.java).size)
    }

    @Test
    fun privacyItemShowsBundledPage() {
        val main = startMain()
        main.drawerItem(R.id.nav_privacy_policy)
        val intent = main.startedIntent()
        assertEquals(PrivacyActivity::class.java.name, intent.component!!.className)
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
        assertEquals("file:///android_asset/privacy.html", shadowOf(privacy.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)
        // The bundled page is also read straight from assets to check that it is present.
        assertTrue(privacy.assets.open("privacy.html").reader().readText().contains("history"))
    }

    @Test
    fun rateOpensStoreElseWebPage() {
        val main = startMain()
        // Registers an activity that resolves ACTION_VIEW for exactly this uri.
        fun handle(uri: String) = shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "viewer"; name = "Viewer" } })
        handle("http://play.google.com/store/apps/details?id=com.raltevo.hindienglish.hien")
        main.drawerItem(R.id.nav_rate_app)
        // With only the web page resolvable, rating the app opens the http link.
        assertEquals("http", main.startedIntent().data!!.scheme)
        handle("market://details?id=com.raltevo.hindienglish.hien")
        main.drawerItem(R.id.nav_rate_app)
        // Once the store uri resolves, it is chosen over the web page.
        assertEquals("market", main.startedIntent().data!!.scheme)
    }

    @Test
    fun shareAppSendsAppText() {
        val main = startMain()
        main.drawerItem(R.id.nav_share_app)
        val send = main.startedIntent().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text carries the store link with the app's package id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=com.raltevo.hindienglish.hien"))
    }

    @Test
    fun processTextIsTranslatedAtStart() {
        // Text sent with ACTION_PROCESS_TEXT becomes the input and is translated at start.
        val main = startMain(Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "किताब"))
        idle()
        assertEquals("किताब", main.etInput.text.toString())
        assertEquals("book", main.tvOutput.text.toString())
    }

    @Test
    fun recreationRestoresTextsAndButtons() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().etInput.setText("रात")
        controller.get().btnSearch.performClick()
        idle()
        val main = controller.recreate().get()
        assertEquals("रात", main.etInput.text.toString())
        assertEquals("night", main.tvOutput.text.toString())
        assertTrue(main.resultsShown())
    }

    @Test
    fun historyExtrasFillTextsSetDirectionAndKeyboardOpens() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showKeyboard", true).apply()
        // A lang1 of en sets English as the source and stores lang_id 1, while text2 fills the
        // output.
        val main = startMain(Intent().putExtra("text1", "day").putExtra("lang1", "en").putExtra("text2", "दिन"))
        assertEquals("English", main.tvlang1.text.toString())
        assertEquals("day", main.etInput.text.toString())
        assertEquals("दिन", main.tvOutput.text.toString())
        assertTrue(main.resultsShown())
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("lang_id", 0))
        // Advances the looper by 200 ms so that posted focus and keyboard work can run.
        shadowOf(main.mainLooper).idleFor(Duration.ofMillis(200))
        assertTrue(main.etInput.hasFocus())
        // With showKeyboard set to true, the input takes focus and the soft keyboard is shown.
        assertTrue(shadowOf(main.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).isSoftInputVisible)
    }
}
