// Stand-in for the translation and speech service that TranslationApi calls (it cannot be had
// here): an HTTP server on loopback. /translate_a/single translates word by word with a small word
// list of its own; /translate_tts hands the text to Debian's espeak-ng and returns its WAV audio.
package translationservice

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class TranslationServer private constructor(private val server: HttpServer) {

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    companion object {
        private val words = listOf(
            "hello" to "नमस्ते", "water" to "पानी", "good" to "अच्छा", "friend" to "दोस्त",
            "book" to "किताब", "house" to "घर", "food" to "खाना", "day" to "दिन",
            "night" to "रात", "thanks" to "धन्यवाद", "name" to "नाम", "yes" to "हाँ", "no" to "नहीं"
        )

        fun start(): TranslationServer {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.createContext("/translate_a/single") { reply(it, translate(query(it)).toByteArray()) }
            server.createContext("/translate_tts") { reply(it, speak(query(it))) }
            server.start()
            return TranslationServer(server)
        }

        private fun query(exchange: HttpExchange): Map<String, String> =
            exchange.requestURI.rawQuery.split("&").associate {
                it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            }

        /** One segment a line: [[["piece","original"],...],null,"sl"] */
        private fun translate(q: Map<String, String>): String {
            // Only en→hi and hi→en use the word list; any other pair comes back unchanged, where
            // the real service would translate it.
            val table = when (q["sl"] to q["tl"]) {
                "en" to "hi" -> words.toMap()
                "hi" to "en" -> words.associate { it.second to it.first }
                else -> emptyMap()
            }
            val lines = q.getValue("q").split("\n")
            val segments = lines.mapIndexed { i, line ->
                val piece = line.split(" ").joinToString(" ") { table[it.lowercase()] ?: it } +
                        if (i < lines.size - 1) "\n" else ""
                "[${quote(piece)},${quote(line)}]"
            }
            return "[[${segments.joinToString(",")}],null,${quote(q["sl"] ?: "")}]"
        }

        private fun quote(s: String): String =
            "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\""

        private fun speak(q: Map<String, String>): ByteArray {
            val wav = File.createTempFile("tts", ".wav")
            val process = ProcessBuilder("espeak-ng", "-v", q.getValue("tl"), "-w", wav.path, "--stdin").start()
            process.outputStream.use { it.write(q.getValue("q").toByteArray()) }
            process.waitFor()
            return wav.readBytes().also { wav.delete() }
        }

        private fun reply(exchange: HttpExchange, body: ByteArray) {
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }
}
