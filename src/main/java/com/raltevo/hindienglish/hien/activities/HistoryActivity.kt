/*
 * Shows the saved history or favorites entries, chosen by an "isHistory" intent extra. Each change
 * of sort choice, search text or a delete-all reloads the list from DatabaseManager through
 * refreshList. Each reload builds a new EntryAdapter, then updates the count label and the delete
 * item's visibility. The sort position is stored in preferences and restored on the next create.
 * The first load waits for onCreateOptionsMenu, after the spinner and menu items exist.
 */
package com.raltevo.hindienglish.hien.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.holders.ListUtils

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.raltevo.hindienglish.hien.R
import com.raltevo.hindienglish.hien.adapter.EntryAdapter
import com.raltevo.hindienglish.hien.adapter.SortSpinnerAdapter
import com.raltevo.hindienglish.hien.model.SearchQuery
import com.raltevo.hindienglish.hien.utility.AdRequestHandler
import com.raltevo.hindienglish.hien.utility.DatabaseManager
import com.raltevo.hindienglish.hien.utility.PreferenceUtils

class HistoryActivity : AppCompatActivity() {

    private var searchMenuItem: MenuItem? = null

    lateinit var searchView: SearchView
    private var adapter: EntryAdapter? = null
    private var sortSpinner: Spinner? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Stays null until the menu is inflated, so updateItemCount checks it before use.
     */
    private var deleteMenuItem: MenuItem? = null
    private var itemCountView: TextView? = null

    /**
     * Defaults to true when the intent has no extras; picks the title, logo and table to clear.
     */
    private var isHistory = true
    /**
     * Current search text, empty until the user types; passed to searchItems together with the
     * sort order.
     */
    var query = ""

    /**
     * Reads the spinner's selected SearchQuery, so the spinner adapter must already be set. Each
     * call replaces the adapter rather than updating the old one.
     */
    fun refreshList() {
        val db = DatabaseManager.getInstance(this)
        val searchQuery = sortSpinner!!.selectedItem as SearchQuery
        val list = ListUtils.copyOf(db.searchItems(searchQuery.sortOrder, query, isHistory))

        adapter = EntryAdapter(list, this, isHistory)
        // Reads the adapter field, so it must follow the assignment above.
        updateItemCount()
        recyclerView!!.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)

        val toolbar = findViewById<Toolbar>(R.id.toolbarHistory)

        val extras = intent.extras

        if (extras != null) {
            // Bundle.getBoolean gives false for a missing key, so extras without "isHistory" open
            // favorites.
            isHistory = extras.getBoolean("isHistory")
        }

        val titleId: Int

        if (isHistory) {
            toolbar.setLogo(R.drawable.ic_history)
            titleId = R.string.history
        } else {
            toolbar.setLogo(R.drawable.ic_favorite)
            titleId = R.string.favorites
        }

        toolbar.title = getString(titleId)

        setSupportActionBar(toolbar)

        itemCountView = findViewById(R.id.tvhistItemCount)
        recyclerView = findViewById(R.id.lvHistory)
        sortSpinner = findViewById(R.id.spHistorySort)

        // Spinner positions are saved by index: 0 NameDown, 1 NameUp, 2 DateDown, 3 DateUp. A
        // stored 2 restores date descending.
        val sortOrders = ArrayList<SearchQuery>()
        sortOrders.add(SearchQuery(getString(R.string.sort_by_name), SearchQuery.SortOrder.NameDown, true))
        sortOrders.add(SearchQuery(getString(R.string.sort_by_name), SearchQuery.SortOrder.NameUp, false))
        sortOrders.add(SearchQuery(getString(R.string.sort_by_date), SearchQuery.SortOrder.DateDown, true))
        sortOrders.add(SearchQuery(getString(R.string.sort_by_date), SearchQuery.SortOrder.DateUp, false))

        sortSpinner!!.adapter = SortSpinnerAdapter(this, sortOrders)

        val pu = PreferenceUtils.getInstance(this)

        // Default 0 selects name descending on first run; the history and favorites screens share
        // this one key.
        val lastChoice = pu.preferences.getInt("lastSpinnerHistory", 0)

        sortSpinner!!.setSelection(lastChoice)
        sortSpinner!!.onItemSelectedListener = SortSelectedListener()

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL

        recyclerView!!.layoutManager = linearLayoutManager

        //ADS
        val adRequest = AdRequest.Builder()
                .addTestDevice(AdRequestHandler.testDeviceId)
                .build()

        findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_entry, menu)

        deleteMenuItem = menu.findItem(R.id.delete)

        searchMenuItem = menu.findItem(R.id.action_search_history)

        // The menu's search item must host a SearchView, or this cast throws.
        searchView = searchMenuItem!!.actionView as SearchView

        searchView.setOnQueryTextListener(SearchQueryListener())

        // First list load happens here, once the delete item can be shown or hidden.
        refreshList()

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Consumes the home press without doing anything.
        if (id == android.R.id.home) {
            return true
        }

        if (id == R.id.delete) {
            val alertDialog = AlertDialog.Builder(this)

            alertDialog.setTitle(getString(R.string.clear_data))

            alertDialog.setPositiveButton("Delete") { dialogInterface, _ ->
                if (isHistory) {
                    // Matches every row with an id of 0 or more.
                    DatabaseManager.getInstance(applicationContext).database.execSQL("DELETE FROM history where id >-1")
                } else {
                    DatabaseManager.getInstance(applicationContext).database.execSQL("DELETE FROM favorite where id >-1")
                }

                // Reload so the count reads 0 and the delete item hides.
                refreshList()

                dialogInterface.dismiss()
            }

            alertDialog.setNegativeButton("Cancel", DismissListener)

            alertDialog.create().show()
        }

        // Delete also reaches super after the dialog is shown.
        return super.onOptionsItemSelected(item)
    }

    fun updateItemCount() {
        // Three entries give "3 " followed by the items_count string.
        itemCountView!!.text = "${adapter!!.itemCount} ${getString(R.string.items_count)}"

        if (deleteMenuItem != null) {
            // Hidden on an empty list, since there is nothing to clear.
            deleteMenuItem!!.isVisible = adapter!!.itemCount > 0
        }
    }

    /**
     * Every keystroke reloads the list, so filtering is live; submit also takes focus off the
     * field.
     */
    inner class SearchQueryListener : SearchView.OnQueryTextListener {

        private fun applyQuery(query: String) {
            // Qualified because the parameter shadows the activity's query property.
            this@HistoryActivity.query = query
            refreshList()
        }

        override fun onQueryTextChange(newText: String): Boolean {
            applyQuery(newText)

            return true
        }

        override fun onQueryTextSubmit(queryText: String): Boolean {
            applyQuery(queryText)

            searchView.clearFocus()

            return true
        }
    }

    inner class SortSelectedListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
            val pu = PreferenceUtils.getInstance(applicationContext)

            pu.preferences.edit().putInt("lastSpinnerHistory", position).apply()

            // Must precede refreshList, which swaps in a new adapter and leaves this one
            // unreachable.
            adapter!!.finishActionMode()

            refreshList()
        }

        override fun onNothingSelected(adapterView: AdapterView<*>) {

        }
    }

}
