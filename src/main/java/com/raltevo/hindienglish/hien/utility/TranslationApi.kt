package com.raltevo.hindienglish.hien.utility

import org.json.JSONArray
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * HTTP client of the translation service. The system property "translation.url" sets the base
 * address.
 */
object TranslationApi {

    /**
     * Read on every call, so changing the property affects the next request.
     */
    private val baseUrl: String
        get() = System.getProperty("translation.url", "https://translate.googleapis.com")

    /**
     * The reply is a JSON array whose first element lists the segments; the first element of
     * each segment is a piece of the translation. Failures throw.
     */
    fun translate(text: String, src: String, dest: String): String {
        val reply = String(get("$baseUrl/translate_a/single?client=gtx&sl=$src&tl=$dest&dt=t&q=" +
                URLEncoder.encode(text, "UTF-8")), Charsets.UTF_8)
        val segments = JSONArray(reply).getJSONArray(0)
        // Pieces are joined with nothing between them, so any line breaks must come from the
        // pieces themselves.
        return (0 until segments.length()).joinToString("") { segments.getJSONArray(it).getString(0) }
    }

    /**
     * Any failure gives an empty array.
     */
    fun fetchAudio(language: String, text: String): ByteArray {
        return try {
            get("$baseUrl/translate_tts?ie=UTF-8&client=tw-ob&tl=$language&q=" + URLEncoder.encode(text, "UTF-8"))
        } catch (ex: Exception) {
            ByteArray(0)
        }
    }

    private fun get(url: String): ByteArray {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // For an error status, inputStream throws, so server failures reach the caller as
            // exceptions.
            return connection.inputStream.use { it.readBytes() }
        } finally {
            // Runs even when reading throws.
            connection.disconnect()
        }
    }
}
