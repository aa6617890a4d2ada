/*
 * Drives HistoryActivity the way a user does, opening it from the main screen's drawer. Each test
 * checks both the list on screen and the database behind it. Rows are seeded into history,
 * favorite or both, so a test can show that an action touches only the table on screen. Lists are
 * laid out by hand before their rows are read, and idle() lets queued list loads finish.
 */
package com.raltevo.hindienglish.hien

import android.content.DialogInterface
import android.content.Intent
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionBarContextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.raltevo.hindienglish.hien.activities.HistoryActivity
import com.raltevo.hindienglish.hien.activities.MainActivity
import com.raltevo.hindienglish.hien.model.SearchQuery.SortOrder
import com.raltevo.hindienglish.hien.utility.DatabaseManager
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HistoryScreenTest : AppTestBase() {

    private fun db() = DatabaseManager.getInstance(app)

    /** Opens the list from the main screen's drawer item, as the user does. */
    private fun open(drawerItem: Int): HistoryActivity {
        val main = startMain()
        main.navigationView.menu.performIdentifierAction(drawerItem, 0)
        // The drawer item only records an intent. The history screen is then built from that
        // intent, so it receives the same extras the app sends.
        val history = Robolectric.buildActivity(HistoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        return history
    }

    /**
     * Without a measure and layout pass, the RecyclerView has no child rows to read.
     */
    private fun HistoryActivity.list() = findViewById<RecyclerView>(R.id.lvHistory).apply { measure(1000, 2000); layout(0, 0, 1000, 2000) }

    /**
     * Reads the first text of each bound row, from top to bottom.
     */
    private fun HistoryActivity.rows() = list().all(TextView::class.java).filter { it.id == R.id.tvText1 }.map { it.text.toString() }

    private fun HistoryActivity.count() = findViewById<TextView>(R.id.tvhistItemCount).text.toString()

    private fun HistoryActivity.menuItem(id: Int) = findViewById<Toolbar>(R.id.toolbarHistory).menu.findItem(id)

    @Test
    fun drawerOpensEachTableInSpinnerOrderAndKeepsTheChoice() {
        insert("घर" to "house", "दिन" to "day", "रात" to "night")
        insert("पानी" to "water", tables = listOf("favorite"))
        var history = open(R.id.nav_hist)
        // With no choice made, rows come newest first, the reverse of insertion order.
        assertEquals(listOf("रात", "दिन", "घर"), history.rows())
        assertEquals("3 items", history.count())
        // Spinner position 3 lists the rows in insertion order here.
        history.findViewById<Spinner>(R.id.spHistorySort).setSelection(3)
        idle()
        assertEquals(listOf("घर", "दिन", "रात"), history.rows())
        // Singletons are dropped before reopening, so the kept spinner position must come from
        // stored state.
        dropSingletons()
        history = open(R.id.nav_hist)
        assertEquals(3, history.findViewById<Spinner>(R.id.spHistorySort).selectedItemPosition)
        assertEquals(listOf("घर", "दिन", "रात"), history.rows())
        // Favorites open in the same order. पानी was inserted last, so it comes last.
        assertEquals(listOf("घर", "दिन", "रात", "पानी"), open(R.id.nav_fav).rows())
    }

    @Test
    fun searchFiltersByEitherText() {
        insert("घर" to "house", "दिन" to "day")
        val history = open(R.id.nav_hist)
        // Typing a query without submitting it already filters the list, here by matching the
        // English text.
        history.searchView.setQuery("hou", false)
        assertEquals(listOf("घर"), history.rows())
        // A Hindi query matches the Hindi text too, and the count label follows the filter.
        history.searchView.setQuery("दि", true)
        assertEquals(listOf("दिन"), history.rows())
        assertEquals("1 items", history.count())
    }

    @Test
    fun tappingRowOpensMainScreenWithThePair() {
        insert("घर" to "house")
        val history = open(R.id.nav_hist)
        history.list().getChildAt(0).performClick()
        // Choosing a row finishes the history screen and starts MainActivity with that pair.
        assertTrue(history.isFinishing)
        val intent: Intent = shadowOf(history).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val main = startMain(intent)
        assertEquals("घर", main.etInput.text.toString())
        assertEquals("house", main.tvOutput.text.toString())
        // The pair's lang1 value of hi sets Hindi as the source language.
        assertEquals("Hindi", main.tvlang1.text.toString())
    }

    @Test
    fun longPressSelectsAndDeleteRemovesSelectedRowsFromThatTableOnly() {
        insert("घर" to "house", "दिन" to "day", "रात" to "night")
        val history = open(R.id.nav_hist)
        val list = history.list()
        // A long press selects the first row and starts selection mode. Later plain taps, like the
        // one on the third row, toggle selection instead of opening the row.
        list.getChildAt(0).performLongClick()
        list.getChildAt(2).performClick()
        idle()
        assertTrue(list.getChildAt(0).isActivated)
        // Delete lives in the contextual action bar, so it is found by its menu item id among that
        // bar's buttons.
        val delete = history.window.decorView.all(ActionBarContextView::class.java).single()
                .all(ActionMenuItemView::class.java).single { it.itemData.itemId == R.id.delete }
        delete.performClick()
        idle()
        assertEquals(listOf("दिन"), history.rows())
        assertEquals("1 items", history.count())
        // Only the history table lost the rows; the favorite table still holds all three.
        assertEquals(listOf("दिन"), db().searchItems(SortOrder.DateUp, "", true).map { it.source.text })
        assertEquals(3, db().searchItems(SortOrder.DateUp, "", false).size)
    }

    @Test
    fun deleteMenuEmptiesTableAfterConfirmationAndHides() {
        insert("घर" to "house")
        val favorites = open(R.id.nav_fav)
        assertTrue(favorites.menuItem(R.id.delete).isVisible)
        favorites.findViewById<Toolbar>(R.id.toolbarHistory).menu.performIdentifierAction(R.id.delete, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("0 items", favorites.count())
        // With nothing left in the list, the delete item is hidden.
        assertFalse(favorites.menuItem(R.id.delete).isVisible)
        assertTrue(db().searchItems(SortOrder.DateUp, "", false).isEmpty())
        // The history copy of the row is untouched.
        assertEquals(1, db().searchItems(SortOrder.DateUp, "", true).size)
    }
}
