/*
 * Pairs a piece of text with the language string it belongs to.
 */
package com.raltevo.hindienglish.hien.model

class LangText(val text: String, val lang: String)
