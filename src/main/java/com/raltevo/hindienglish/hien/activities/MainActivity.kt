/*
 * The main screen of a two-way translator. Text arrives from typing, speech recognition, launch
 * extras or another app's selected text, and runTranslation hands it to a background
 * TranslateTask. The task's result fills the output view, is recorded in the "history" table and
 * reveals the share, copy, favorite and speech buttons. The translation direction is
 * LanguageUtils.langId, saved under "lang_id"; the task, voice input and swap all read it.
 * Companion functions take the activity as an argument and act on its views, and speech audio is
 * fetched and played on its own thread through the MusicPlayer singleton.
 */
package com.raltevo.hindienglish.hien.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.raltevo.hindienglish.hien.R
import com.raltevo.hindienglish.hien.model.HistoryItem
import com.raltevo.hindienglish.hien.model.LangText
import com.raltevo.hindienglish.hien.utility.AdRequestHandler
import com.raltevo.hindienglish.hien.utility.CustomTypefaceSpan
import com.raltevo.hindienglish.hien.utility.DatabaseManager
import com.raltevo.hindienglish.hien.utility.FontLoader
import com.raltevo.hindienglish.hien.utility.LanguageUtils
import com.raltevo.hindienglish.hien.utility.MusicPlayer
import com.raltevo.hindienglish.hien.utility.PreferenceUtils
import com.raltevo.hindienglish.hien.utility.PrefHelper
import com.raltevo.hindienglish.hien.utility.TranslationApi
import kotlinx.android.synthetic.main.activity_main.*
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * The activity is its own TextWatcher, so the paste/clear button icon follows whether the input
 * field is empty.
 */
class MainActivity : AppCompatActivity(), TextWatcher {
    

    /**
     * Assigned in onCreate. Its drawer indicator is turned off, so the toolbar shows the custom
     * menu icon and navigation clicks go to DrawerToggleListener rather than to the toggle's
     * built-in open/close handling.
     */
    private lateinit var drawerToggle: ActionBarDrawerToggle
    /**
     * Order matters here: views and the toolbar are set up first, then the listeners, then the
     * restoring of content from extras and saved state, and the ads come last.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Set a Toolbar to replace the ActionBar.
        setSupportActionBar(toolbar)
        // The `!!` relies on setSupportActionBar having just installed the toolbar as the action
        // bar.
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setHomeButtonEnabled(true)
        drawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name)
        drawerToggle.syncState()
        // The indicator is disabled after syncState, so the icon set on the next line replaces the
        // hamburger drawn by the sync.
        drawerToggle.setDrawerIndicatorEnabled(false)
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_menu, theme)
        drawerToggle.setHomeAsUpIndicator(drawable)
        drawerToggle.setToolbarNavigationClickListener(DrawerToggleListener(this))
        drawerLayout.addDrawerListener(drawerToggle)
        // Setup drawer view
        navigationView.setNavigationItemSelectedListener { menuItem ->
            // Close the navigation drawer
            drawerLayout.closeDrawers()
            // Each menu action first counts an ad request through AdRequestHandler and only then
            // navigates.
            when (menuItem.itemId) {
                R.id.nav_privacy_policy -> {
                    AdRequestHandler.countAndLoadAd(this@MainActivity)
                    val intent = Intent(this@MainActivity, PrivacyActivity::class.java)
                    startActivity(intent)
                }

                R.id.nav_rate_app -> {
                    AdRequestHandler.countAndLoadAd(this@MainActivity)
                    openMarket(this@MainActivity)
                }

                R.id.nav_hist -> {
                    AdRequestHandler.countAndLoadAd(this@MainActivity)
                    val intent = Intent(this@MainActivity, HistoryActivity::class.java)
                    // History and favorites open the same activity, and the "isHistory" extra
                    // picks which list it shows. onActivityResult here acts only on request code
                    // 1, so a result under code 2 reaches only the superclass.
                    intent.putExtra("isHistory", true)
                    startActivityForResult(intent, 2)
                }

                R.id.nav_fav -> {
                    AdRequestHandler.countAndLoadAd(this@MainActivity)
                    val intent = Intent(this@MainActivity, HistoryActivity::class.java)
                    intent.putExtra("isHistory", false)
                    startActivityForResult(intent, 2)
                }

                R.id.nav_share_app -> {
                    AdRequestHandler.countAndLoadAd(this@MainActivity)
                    shareApp(this@MainActivity)
                }
            }

            // Returning true tells the navigation view that the item was handled.
            true
        }

        // change all menu item font at runtime
        val menu = navigationView.menu
        // Top-level items are restyled after their submenu items, so each title in the menu gets
        // the bold font once.
        for (i in 0 until menu.size()) {
            val mi = menu.getItem(i)

            //for applying a font to subMenu ...
            val subMenu = mi.subMenu
            if (subMenu != null && subMenu.size() > 0) {
                for (j in 0 until subMenu.size()) {
                    val subMenuItem = subMenu.getItem(j)
                    setMenuItemFont(subMenuItem)
                }
            }

            setMenuItemFont(mi)
        }

        updateLanguageUi()
        btnSearch.setOnClickListener(TranslateClickListener(this))
        llSwitcher.setOnClickListener(SwapLanguagesListener(this))
        btnMicrohpone.setOnClickListener(VoiceInputListener(this))
        btnToSpeach1.setOnClickListener(SourceSpeechListener(this))
        btnToSpeach2.setOnClickListener(TargetSpeechListener(this))
        btnShare.setOnClickListener(ShareTextListener(this))
        btnCopy.setOnClickListener(CopyClickListener(this))
        btnAddToFavorites.setOnClickListener(FavoriteClickListener(this))
        btnPasteRemove.setOnClickListener(ClearClickListener(this))
        // The keyboard is shown 200 ms later, through a posted Runnable, only when the
        // "showKeyboard" preference is true.
        val prefs = PreferenceUtils.getInstance(this)
        if (prefs.preferences.getBoolean("showKeyboard", false)) {
            etInput.postDelayed(ShowKeyboardRunnable(), 200)
        }
        // The watcher is registered before the extras are applied, so setText below also updates
        // the paste/clear icon.
        etInput.addTextChangedListener(this)
        val bundle = intent.extras
        // A launch with a stored pair, for example from history, sets the direction: langId
        // becomes 0 when the "lang1" extra equals lang1Code, and 1 for any other code.
        if (bundle != null && bundle.containsKey("lang1")) {
            val langUtils = LanguageUtils.getInstance(this)
            langUtils.langId = if (bundle.getString("lang1")!! == langUtils.lang1Code) 0 else 1
            // The langId is persisted, so later reads of "lang_id" agree with the direction
            // restored from the extras.
            langUtils.preferences.edit().putInt("lang_id", langUtils.langId).apply()
            etInput.setText(bundle.getString("text1"))
            tvOutput.setText(bundle.getString("text2"))
            updateLanguageUi()
            showResultButtons()
        }
        // This runs after the intent extras, so on recreation the saved texts and button states
        // replace whatever the extras filled in. The "etInput" key marks a bundle written by
        // onSaveInstanceState. A fresh start from the extras keeps the buttons it has shown.
        if (savedInstanceState != null && savedInstanceState.containsKey("etInput")) {
            etInput.setText(savedInstanceState.getCharSequence("etInput"))
            tvOutput.text = savedInstanceState.getCharSequence("tvOutput")
            setVisible(btnAddToFavorites, savedInstanceState.getBoolean("btnAddToFavorites"))
            setVisible(btnCopy, savedInstanceState.getBoolean("btnCopy"))
            setVisible(btnShare, savedInstanceState.getBoolean("btnShare"))
            setVisible(btnToSpeach1, savedInstanceState.getBoolean("btnToSpeach1"))
            setVisible(btnToSpeach2, savedInstanceState.getBoolean("btnToSpeach2"))
        } else if (bundle == null || !bundle.containsKey("lang1")) {
            btnShare.visibility = View.GONE
            btnCopy.visibility = View.GONE
            btnToSpeach1.visibility = View.GONE
            btnAddToFavorites.visibility = View.GONE
            btnToSpeach2.visibility = View.GONE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23, text selected in another app and sent with the process-text action is
            // translated right away.
            val process = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)
            if (process != null) {
                runTranslation(process.toString())
            }
        }
        // MobileAds is initialised before any ad loads. The interstitial is loaded only for store
        // installs, while the banner adView loads unconditionally.
        MobileAds.initialize(this, InitializationListener)
        AdRequestHandler.prefHelper = PrefHelper(this)
        if (AdRequestHandler.isInstalledFromStore(this)) {
            AdRequestHandler.loadAd(this, false)
        }
        val adRequest: AdRequest = AdRequest.Builder().addTestDevice(AdRequestHandler.testDeviceId).build()
        adView.loadAd(adRequest)
    }

    /**
     * The bold font is loaded on every call and spans the whole title. INCLUSIVE_INCLUSIVE
     * stretches the span over text inserted at either end.
     */
    private fun setMenuItemFont(mi: MenuItem) {
        val font = FontLoader.loadFont(this, Typeface.BOLD)
        val newTitle = SpannableString(mi.title)
        newTitle.setSpan(CustomTypefaceSpan("", font), 0, newTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        mi.title = newTitle
    }

    /**
     * The labels come from indices 0 and 1. The flags and the input hint are chosen by whether the
     * first label equals getNameAt(0): if it does, the India flag is on the left and the hint is
     * type_here_hi; otherwise both are reversed and the hint is type_here.
     */
    private fun updateLanguageUi() {
        tvlang1.text = LanguageUtils.getInstance(this).getLangName(0)
        tvlang2.text = LanguageUtils.getInstance(this).getLangName(1)
        // set icons for current text
        if (LanguageUtils.getInstance(this).getLangName(0) == LanguageUtils.getInstance(this).getNameAt(0)) {
            img1.setImageResource(R.drawable.ic_india)
            img2.setImageResource(R.drawable.ic_united_kingdom)
            etInput.hint=getString(R.string.type_here_hi)

        } else {
            img1.setImageResource(R.drawable.ic_united_kingdom)
            img2.setImageResource(R.drawable.ic_india)
            etInput.hint=getString(R.string.type_here)

        }
    }

    /**
     * Empty text is ignored. execute runs onPreExecute right away, which clears the output and
     * hides the buttons, before the input field is set. The cursor is then moved to the end of the
     * new text.
     */
    private fun runTranslation(text: String) {
        if (text.length > 0) {
            TranslateTask().execute(text)
            etInput.setText(text)
            LanguageUtils.hideKeyboard(this, etInput)
            etInput.setSelection(text.length)
        }
    }

    /**
     * Request code 1 is the speech recogniser started by startVoiceInput. A missing results list
     * becomes "", which runTranslation ignores.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            val textResult = if (result != null) result[0] else ""
            runTranslation(textResult)
        }
    }

    /**
     * This only shows buttons and never hides them. Each speech button appears only if
     * LanguageUtils reports that its side's language is available.
     */
    fun showResultButtons() {
        btnShare.visibility = View.VISIBLE
        btnCopy.visibility = View.VISIBLE
        btnAddToFavorites.visibility = View.VISIBLE
        if (LanguageUtils.getInstance(this).hasLanguage(0))
            btnToSpeach1.visibility = View.VISIBLE
        if (LanguageUtils.getInstance(this).hasLanguage(1))
            btnToSpeach2.visibility = View.VISIBLE
    }

    @SuppressLint("StaticFieldLeak")
    private inner class TranslateTask : AsyncTask<String, Void, String>() {
        /**
         * Runs on the calling thread before the background work. It resets the screen to its
         * "waiting" state: buttons hidden, output empty, progress bar shown.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            LanguageUtils.hideKeyboard(this@MainActivity, etInput)
            btnShare.visibility = View.GONE
            btnCopy.visibility = View.GONE
            btnToSpeach1.visibility = View.GONE
            btnToSpeach2.visibility = View.GONE
            btnAddToFavorites.visibility = View.GONE
            tvOutput.text = ""
            progressBar1.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg strings: String): String {
            return requestTranslation(*strings)
        }

        /**
         * By default the source is lang1Code and the target is lang2Code. Any langId other than 0
         * swaps them, so langId 1 translates from lang2Code into lang1Code. Only the first string
         * is translated.
         */
        private fun requestTranslation(vararg strings: String): String {
            try {
                var src: String = LanguageUtils.getInstance(this@MainActivity).lang1Code
                var dest: String = LanguageUtils.getInstance(this@MainActivity).lang2Code

                if (LanguageUtils.getInstance(this@MainActivity).langId != 0) {
                    val tmp = src
                    src = dest
                    dest = tmp
                }

                return TranslationApi.translate(strings[0], src, dest)
            } catch (ex: Exception) {
                // Any failure becomes "", and onPostExecute then leaves the output empty and the
                // buttons hidden.
                return ""
            }
        }

        /**
         * Runs on the main thread. It hides the progress bar and, for a non-empty result, shows it
         * and records the pair before showing the result buttons.
         */
        override fun onPostExecute(text: String) {
            super.onPostExecute(text)
            progressBar1.visibility = View.GONE
            if (text.length > 0) {
                tvOutput.text = text
                val src = etInput.text.toString()
                val dest = tvOutput.text.toString()
                if (src.length > 0 && dest.length > 0) {
                    val db: DatabaseManager = DatabaseManager.getInstance(this@MainActivity)
                    // The stored language codes come from getLangCode(0) and getLangCode(1), not
                    // from the src and dest chosen in requestTranslation.
                    val history = HistoryItem(
                        LangText(src, LanguageUtils.getInstance(this@MainActivity).getLangCode(0)),
                        LangText(dest, LanguageUtils.getInstance(this@MainActivity).getLangCode(1))
                    )
                    val values = ContentValues()
                    values.put("text1", history.source.text)
                    values.put("lang1", history.source.lang)
                    values.put("text2", history.target.text)
                    values.put("lang2", history.target.lang)
                    // CONFLICT_REPLACE deletes any row that breaks a uniqueness constraint of the
                    // "history" table and inserts this one. Whether a repeated pair is replaced
                    // therefore depends on that table's constraints.
                    db.database.insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                }
                showResultButtons()
            }
        }
    }

    /**
     * These keys must match the ones onCreate reads. It treats the "etInput" key as the sign of a
     * saved bundle, and INVISIBLE is saved as false, which is restored as GONE.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence("etInput", etInput.text)
        outState.putCharSequence("tvOutput", tvOutput.text)
        outState.putBoolean("btnAddToFavorites", btnAddToFavorites.visibility == View.VISIBLE)
        outState.putBoolean("btnCopy", btnCopy.visibility == View.VISIBLE)
        outState.putBoolean("btnShare", btnShare.visibility == View.VISIBLE)
        outState.putBoolean("btnToSpeach1", btnToSpeach1.visibility == View.VISIBLE)
        outState.putBoolean("btnToSpeach2", btnToSpeach2.visibility == View.VISIBLE)
    }

    override fun afterTextChanged(editable: Editable) {}
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    /**
     * This reads etInput rather than the callback arguments. An empty field shows the paste icon
     * and any text shows the clear icon, and the theme-aware getDrawable is used from API 21.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        btnPasteRemove.setImageDrawable(if (etInput.text!!.length == 0) if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) resources.getDrawable(R.drawable.ic_content_paste, applicationContext.theme) else resources.getDrawable(R.drawable.ic_content_paste) else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) resources.getDrawable(R.drawable.ic_clear, applicationContext.theme) else resources.getDrawable(R.drawable.ic_clear))
    }

    /**
     * Posted from onCreate with a delay. It focuses the input field before asking LanguageUtils to
     * show the keyboard for it.
     */
    inner class ShowKeyboardRunnable : Runnable {
        override fun run() {
            etInput.requestFocus()
            LanguageUtils.showKeyboard(this@MainActivity, etInput)
        }
    }

    /**
     * Fetches the speech audio off the main thread, writes it to a temporary file in the cache
     * directory, and plays it with a fresh MediaPlayer. Errors inside the try block are only
     * printed.
     */
    inner class SpeechThread(private val language: String, private val text: String) : Thread() {
        override fun run() {
            val mp = MusicPlayer.getInstance(this@MainActivity)
            val audio = TranslationApi.fetchAudio(language, text)
            try {
                val temp = File.createTempFile("speech", "mp3", mp.context.cacheDir)
                temp.deleteOnExit()
                FileOutputStream(temp).use { it.write(audio) }
                // The current playback is stopped before the shared player's MediaPlayer is
                // replaced.
                mp.stop()
                mp.mediaPlayer = MediaPlayer()
                // The stream, and with it the descriptor, is closed once setDataSource returns.
                // prepare is synchronous, which is acceptable on this worker thread.
                FileInputStream(temp).use { mp.mediaPlayer!!.setDataSource(it.fd) }
                mp.mediaPlayer!!.prepare()
                mp.mediaPlayer!!.start()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

    }

    companion object {

        /**
         * These wrappers give code that holds only a MainActivity access to the private
         * runTranslation and sourceText.
         */
        fun translate(activity: MainActivity, text: String) {
            activity.runTranslation(text)
        }

        fun setSourceText(activity: MainActivity, text: String) {
            activity.sourceText = text
        }

        fun getSourceText(activity: MainActivity): String {
            return activity.sourceText
        }

        /**
         * false maps to GONE, not INVISIBLE, so a hidden button takes no layout space.
         */
        private fun setVisible(view: ImageView, enabled: Boolean) {
            view.visibility = if (enabled) View.VISIBLE else View.GONE
        }

        /**
         * Offers a plain-text recommendation through a chooser. Any exception, such as no app to
         * handle it, is silently ignored.
         */
        fun shareApp(context: MainActivity) {
            try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_SUBJECT, context.resources.getString(R.string.app_name))
                intent.putExtra(Intent.EXTRA_TEXT, "Hey, Here I suggest this app for you to Translate Hindi-English and English-Hindi, check out this application at\n\n" + "https://play.google.com/store/apps/details?id=com.raltevo.hindienglish.hien\n\n")
                context.startActivity(Intent.createChooser(intent, "Share app to.."))
            } catch (ex: Exception) {
            }
        }

        // open play market
        fun openMarket(context: MainActivity) {
            // The market: scheme is tried first, and the web store page is the fallback. If
            // neither resolves, nothing happens. The flags keep the store out of this app's back
            // stack and open it as a separate document task.
            var uri = Uri.parse("market://details?id=com.raltevo.hindienglish.hien")
            var goToMarket = Intent(Intent.ACTION_VIEW, uri)
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            if (goToMarket.resolveActivity(context.packageManager) != null) {
                context.startActivity(goToMarket)
            } else {
                uri = Uri.parse("http://play.google.com/store/apps/details?id=com.raltevo.hindienglish.hien")
                goToMarket = Intent(Intent.ACTION_VIEW, uri)
                if (goToMarket.resolveActivity(context.packageManager) != null) {
                    context.startActivity(goToMarket)
                }
            }
        }


        /**
         * Flips the direction based on getCurrentLangId, persists it, and re-translates the
         * current input, which is ignored if it is empty. The task reads langId only in the
         * background, so it already sees the new direction.
         */
        fun swapLanguages(context: MainActivity) {
            context.btnSwap.startAnimation(AnimationUtils.loadAnimation(context.applicationContext, R.anim.rotate))
            val langUtils = LanguageUtils.getInstance(context)
            langUtils.langId = if (langUtils.getCurrentLangId() == 0) 1 else 0
            langUtils.preferences.edit().putInt("lang_id", langUtils.langId).apply()
            context.runTranslation(context.etInput.text.toString())
            // The labels slide toward each other while the texts swap in updateLanguageUi, then,
            // once there, they slide back from the offset. Each step takes 150 ms over
            // anim_distance pixels.
            val movement = context.resources.getDimensionPixelSize(R.dimen.anim_distance)
            var slideLeft: TranslateAnimation = TranslateAnimation(0F, movement.toFloat(), 0F, 0F)
            slideLeft.setDuration(150)
            slideLeft.setFillAfter(true)
            context.tvlang1.startAnimation(slideLeft)
            var slideRight: TranslateAnimation = TranslateAnimation(0F, -movement.toFloat(), 0F, 0F)
            slideRight.setDuration(150)
            slideRight.setFillAfter(true)
            context.tvlang2.startAnimation(slideRight)
            context.updateLanguageUi()
            context.tvlang1.postDelayed({
                slideLeft = TranslateAnimation(movement.toFloat(), 0F, 0F, 0F)
                slideLeft.setDuration(150)
                slideLeft.setFillAfter(true)
                context.tvlang1.startAnimation(slideLeft)
                slideRight = TranslateAnimation(-movement.toFloat(), 0F, 0F, 0F)
                slideRight.setDuration(150)
                slideRight.setFillAfter(true)
                context.tvlang2.startAnimation(slideRight)
            }, 150)
        }


        /**
         * Asks the recogniser for the current source language: lang1Code when getCurrentLangId is
         * 0, otherwise lang2Code. Results come back in onActivityResult under request code 1, and
         * if no recogniser is installed a toast is shown instead.
         */
        fun startVoiceInput(activity: MainActivity) {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            val langUtils = LanguageUtils.getInstance(activity)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, if (langUtils.getCurrentLangId() == 0) langUtils.lang1Code else langUtils.lang2Code)
            try {
                activity.startActivityForResult(intent, 1)
            } catch (ex: ActivityNotFoundException) {
                LanguageUtils.getInstance(activity).showToast(activity.getString(R.string.install_google_search))
            }
        }

        /**
         * Position 0 speaks the input with language code 0, and any other position speaks the
         * output with code 1.
         */
        fun playSpeech(context: MainActivity, position: Int) {
            val text: String
            val langCode: String
            if (position == 0) {
                try {
                    text = context.etInput.text.toString()
                    langCode = LanguageUtils.getInstance(context).getLangCode(0)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    return
                }
            } else {
                text = context.tvOutput.text.toString()
                langCode = LanguageUtils.getInstance(context).getLangCode(1)
            }
            // Trailing empty lines are dropped and each kept line is prefixed with a newline. For
            // example, "a\nb\n\n" splits into four parts, keeps ["a","b"] and is spoken as
            // "\na\nb".
            val lines = text.split("\n".toRegex()).dropLastWhile { it.isEmpty() }
            // speak at most the first ten lines
            val textPart = lines.take(10).joinToString("") { "\n$it" }
            context.SpeechThread(langCode, textPart).start()
        }

        /**
         * Stores the same columns as the history record, but in the "favorite" table. The insert
         * and the toast happen only when both input and output are non-empty.
         */
        fun addToFavorites(activity: MainActivity) {
            val src = activity.etInput.text.toString()
            val dest = activity.tvOutput.text.toString()
            if (src.length > 0 && dest.length > 0) {
                val db: DatabaseManager = DatabaseManager.getInstance(activity)
                val history = HistoryItem(
                    LangText(src, LanguageUtils.getInstance(activity).getLangCode(0)),
                    LangText(dest, LanguageUtils.getInstance(activity).getLangCode(1))
                )
                val values = ContentValues()
                values.put("text1", history.source.text)
                values.put("lang1", history.source.lang)
                values.put("text2", history.target.text)
                values.put("lang2", history.target.lang)
                db.database.insertWithOnConflict("favorite", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                LanguageUtils.getInstance(activity).showToast(activity.getString(R.string.added))
            }
        }
    }

    /**
     * lateinit and set only through setSourceText, so reading it through getSourceText before any
     * set throws UninitializedPropertyAccessException.
     */
    private lateinit var sourceText: String
}
