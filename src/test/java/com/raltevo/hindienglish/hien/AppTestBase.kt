/*
 * Gives each Robolectric test a reset app plus helpers for the usual steps: seed database rows,
 * launch MainActivity, drain the main looper and collect views of a given type. The @Before hook
 * runs before every test method, so a translation.url changed by one test is set back before the
 * next.
 */
package com.raltevo.hindienglish.hien

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.raltevo.hindienglish.hien.activities.MainActivity
import com.raltevo.hindienglish.hien.utility.DatabaseManager
import com.raltevo.hindienglish.hien.utility.LanguageUtils
import com.raltevo.hindienglish.hien.utility.MusicPlayer
import com.raltevo.hindienglish.hien.utility.PreferenceUtils
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import translationservice.TranslationServer

/**
 * Each test is a fresh start of the app: its singletons are dropped (they would keep the previous
 * test's application), AsyncTasks run on the calling thread, and TranslationApi talks to the
 * stand-in service.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshApp() {
        dropSingletons()
        // Runs each AsyncTask body on the calling thread, so its results are ready once the main
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        System.setProperty("translation.url", server.url)
    }

    fun dropSingletons() {
        // The open database is closed first, so dropping the instance leaves no open connection
        // behind.
        DatabaseManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
                .let { (it.get(null) as DatabaseManager?)?.database?.close() }
        for (type in listOf(DatabaseManager::class.java, PreferenceUtils::class.java,
                LanguageUtils::class.java, MusicPlayer::class.java)) {
            // Each listed class must keep a static field named instance, or the reflective lookup
            // throws. Clearing the field makes the next getInstance build a new instance with the
            // current application.
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    /** Rows in insertion order; both tables get them unless told otherwise. */
    fun insert(vararg rows: Pair<String, String>, tables: List<String> = listOf("history", "favorite")) {
        // Tables form the outer loop, so within each table the rows get ids in argument order.
        for (table in tables) for ((hindi, english) in rows) {
            DatabaseManager.getInstance(app).database.insert(table, null, ContentValues().apply {
                put("text1", hindi); put("lang1", "hi"); put("text2", english); put("lang2", "en")
            })
        }
    }

    fun startMain(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns this view and all its descendants of the given type in depth-first order, with each
     * parent before its children.
     */
    fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()) +
                ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

    companion object {
        // Started lazily on first use and shared by every test class in the run.
        val server: TranslationServer by lazy { TranslationServer.start() }
    }
}
