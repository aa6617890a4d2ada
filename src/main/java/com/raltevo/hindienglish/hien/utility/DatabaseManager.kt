/*
 * Offers one shared access point to the history and favorite tables. getInstance lazily builds the
 * manager, which opens a writable database through DatabaseHelper and keeps it for later calls.
 * searchItems reads matching rows into HistoryItem objects, and the delete methods remove rows by
 * id.
 */
package com.raltevo.hindienglish.hien.utility

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.raltevo.hindienglish.hien.model.HistoryItem
import com.raltevo.hindienglish.hien.model.LangText
import com.raltevo.hindienglish.hien.model.SearchQuery

class DatabaseManager private constructor(context: Context) {

    val database: SQLiteDatabase = DatabaseHelper(context).writableDatabase

    fun searchItems(order: SearchQuery.SortOrder, query: String, isHistory: Boolean): List<HistoryItem> {
        val items = ArrayList<HistoryItem>()

        // The search text is bound as an argument; the table name and order clause come from fixed values
        val pattern = "%$query%"
        // The select order fixes the cursor indexes read below: 0 id, 1 text1, 2 lang1, 3 text2, 4
        // lang2; a query "cat" checks both texts against %cat%.
        val cursor = database.rawQuery("SELECT id, text1, lang1, text2, lang2 FROM " +
                (if (isHistory) "history" else "favorite") +
                " WHERE text1 like ? OR text2 like ? " + order.orderClause, arrayOf(pattern, pattern))
        // With no rows, moveToFirst leaves the cursor after the last row, so the loop is skipped
        // and an empty list returns.
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val id = cursor.getInt(0)
            val source = LangText(cursor.getString(1), cursor.getString(2))
            val target = LangText(cursor.getString(3), cursor.getString(4))
            items.add(HistoryItem(id, source, target))
            cursor.moveToNext()
        }
        cursor.close()

        return items
    }

    fun deleteFavorites(items: List<HistoryItem>) {
        for (item in items) {
            // Each item runs its own delete; an id missing from the table deletes nothing.
            database.delete("favorite", "id = " + item.id, null)
        }
    }

    fun deleteHistory(items: List<HistoryItem>) {
        for (item in items) {
            database.delete("history", "id = " + item.id, null)
        }
    }

    companion object {

        private var instance: DatabaseManager? = null

        fun getInstance(context: Context): DatabaseManager {
            // Only the first context passed builds the helper; later contexts are ignored.
            if (instance == null) {
                instance = DatabaseManager(context)
            }
            return instance as DatabaseManager
        }
    }
}
