/*
 * Checks the non-screen rules directly: TranslationApi parsing and failure handling, how
 * LanguageUtils maps positions by direction, and how DatabaseManager searches, sorts and deletes
 * within one table. Each rule is shown through small seeded inputs compared against exact lists.
 */
package com.raltevo.hindienglish.hien

import com.raltevo.hindienglish.hien.model.SearchQuery.SortOrder
import com.raltevo.hindienglish.hien.utility.DatabaseManager
import com.raltevo.hindienglish.hien.utility.LanguageUtils
import com.raltevo.hindienglish.hien.utility.TranslationApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RulesTest : AppTestBase() {

    @Test
    fun translationJoinsSegmentsAndFailsOnBadReply() {
        // Each line comes back as its own segment, and joining the segments with no separator
        // keeps the line break.
        assertEquals("hello friend\nwater", TranslationApi.translate("नमस्ते दोस्त\nपानी", "hi", "en"))
        System.setProperty("translation.url", server.url + "/missing")
        // A bad path makes translate throw, while fetchAudio swallows the failure and returns no
        // bytes.
        assertTrue(runCatching { TranslationApi.translate("पानी", "hi", "en") }.isFailure)
        assertEquals(0, TranslationApi.fetchAudio("hi", "पानी").size)
    }

    @Test
    fun languageDirectionDecidesNamesAndCodes() {
        val utils = LanguageUtils.getInstance(app)
        assertEquals(listOf("hi", "en", "Hindi"), listOf(utils.getLangCode(0), utils.getLangCode(1), utils.getLangName(0)))
        // Setting langId flips both codes and names at once, and the new value is not saved.
        utils.langId = 1
        assertEquals(listOf("en", "hi", "English"), listOf(utils.getLangCode(0), utils.getLangCode(1), utils.getLangName(0)))
        // getNameAt ignores direction and always indexes the fixed pair.
        assertEquals("Hindi", utils.getNameAt(0))
        assertTrue(utils.hasLanguage(1))
    }

    @Test
    fun databaseSearchesEitherTextInItsTableInEachOrderAndDeletesById() {
        val db = DatabaseManager.getInstance(app)
        insert("b" to "water", "a" to "day", "c" to "wall", tables = listOf("history"))
        insert("z" to "wax", tables = listOf("favorite"))
        fun search(order: SortOrder, query: String = "", isHistory: Boolean = true) = db.searchItems(order, query, isHistory).map { it.source.text }
        assertEquals(listOf("b", "a", "c"), search(SortOrder.DateUp))
        assertEquals(listOf("c", "a", "b"), search(SortOrder.DateDown))
        assertEquals(listOf("a", "b", "c"), search(SortOrder.NameUp))
        assertEquals(listOf("c", "b", "a"), search(SortOrder.NameDown))
        // Search matches either text. wa finds water and wall through the English text, c finds
        // the row whose first text is c, and favorites only search their own table.
        assertEquals(listOf("b", "c"), search(SortOrder.DateUp, "wa"))
        assertEquals(listOf("c"), search(SortOrder.DateUp, "c"))
        assertEquals(listOf("z"), search(SortOrder.DateUp, "wa", false))

        // Deleting the searched items removes only those rows from history; favorites stay as they
        // were.
        db.deleteHistory(db.searchItems(SortOrder.DateUp, "b", true))
        assertEquals(listOf("a", "c"), search(SortOrder.DateUp))
        assertEquals(listOf("z"), search(SortOrder.DateUp, "", false))
        db.deleteFavorites(db.searchItems(SortOrder.DateUp, "", false))
        assertEquals(listOf<String>(), search(SortOrder.DateUp, "", false))
        assertEquals(listOf("a", "c"), search(SortOrder.DateUp))
    }
}
