/*
 * Pairs a row id with a source and target text.
 */
package com.raltevo.hindienglish.hien.model

class HistoryItem(var id: Int, var source: LangText, var target: LangText) {

    /**
     * Leaves the id at 0.
     */
    constructor(source: LangText, target: LangText)
            : this(0, source, target)
}
