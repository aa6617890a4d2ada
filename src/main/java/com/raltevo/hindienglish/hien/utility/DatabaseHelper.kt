/*
 * Creates the SQLite database "user_data" with two identically shaped tables, history and
 * favorite, each storing a text pair and the language of each text. SQLiteOpenHelper calls
 * onCreate once when no database exists yet, and onUpgrade when the version number passed in rises
 * above the stored one.
 */
package com.raltevo.hindienglish.hien.utility

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, "user_data", null, version) {

    override fun onCreate(db: SQLiteDatabase) {
        // ON CONFLICT REPLACE means inserting an existing pair deletes the old row and adds a new
        // one with a fresh autoincrement id, so the pair sorts as newest under id ordering.
        db.execSQL(  "CREATE TABLE history (" +
                "id integer primary key autoincrement   NOT NULL, " +
                "text1        TEXT    NOT NULL, " +
                "text2       TEXT    NOT NULL, " +
                "lang1       TEXT    NOT NULL, " +
                "lang2       TEXT    NOT NULL, "+
                "UNIQUE(text1, text2) ON CONFLICT REPLACE);")

        db.execSQL("CREATE TABLE favorite (" +
                "id integer primary key autoincrement   NOT NULL, " +
                "text1        TEXT    NOT NULL, " +
                "text2       TEXT    NOT NULL, " +
                "lang1       TEXT    NOT NULL, " +
                "lang2       TEXT    NOT NULL, "+
                "UNIQUE(text1, text2) ON CONFLICT REPLACE);")

        db.execSQL("CREATE INDEX IX_002 ON history (id);")
        db.execSQL("CREATE INDEX IX_003 ON favorite (id);")

        // Indexes on the text columns match the columns DatabaseManager filters on and sorts by.
        db.execSQL("CREATE INDEX IX_004 ON history (text1);")
        db.execSQL("CREATE INDEX IX_005 ON history (text2);")

        db.execSQL("CREATE INDEX IX_006 ON favorite (text1);")
        db.execSQL("CREATE INDEX IX_007 ON favorite (text2);")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }

    companion object {

        /**
         * Passed to the helper's constructor; raising it makes SQLiteOpenHelper call onUpgrade on
         * existing databases.
         */
        private var version = 1
    }
}
