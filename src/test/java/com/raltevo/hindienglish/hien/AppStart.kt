/*
 * Prints a text snapshot of the launched screen instead of asserting anything. It shows the two
 * language labels, the input hint, and whether each action button is visible. It does not extend
 * AppTestBase, so no singletons are dropped and TranslationApi keeps whatever translation.url is
 * already set.
 */
package com.raltevo.hindienglish.hien

import android.view.View
import android.widget.TextView
import com.raltevo.hindienglish.hien.widget.DEditText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app in its host: the launcher activity from the manifest, set going visible, and
 * prints what the main screen shows. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<android.app.Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        println("Started ${type.simpleName}")
        println("Languages: ${activity.findViewById<TextView>(R.id.tvlang1).text} -> ${activity.findViewById<TextView>(R.id.tvlang2).text}")
        println("Input hint: ${activity.findViewById<DEditText>(R.id.etInput).hint}")
        val ids = listOf("btnSearch", "btnMicrohpone", "btnPasteRemove", "btnToSpeach1", "btnToSpeach2",
                "btnCopy", "btnShare", "btnAddToFavorites")
        for (name in ids) {
            // Each name is turned into its id by a reflective read of the static R.id field. A
            // name missing from R.id throws NoSuchFieldException.
            val view = activity.findViewById<View>(R.id::class.java.getField(name).getInt(null))
            println("$name: ${if (view.visibility == View.VISIBLE) "visible" else "hidden"}")
        }
    }
}
