/*
 * Bundles search text with a sort choice, where each SortOrder carries a literal clause appended
 * to query SQL.
 */
package com.raltevo.hindienglish.hien.model

class SearchQuery(val text: String, val sortOrder: SortOrder, val isDescending: Boolean) {

    enum class SortOrder(val orderClause: String) {
        DateUp("Order by id "),
        DateDown("Order by id DESC"),
        NameUp("Order by text1"),
        NameDown("Order by text1 DESC")
    }
}
