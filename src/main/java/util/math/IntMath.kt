/*
 * Reduces an index modulo a fixed count of one, so every index returns 0.
 */
package util.math

object IntMath {
    fun wrapIndex(index: Int): Int {
        val count = 1

        var m = index % count
        if (m < 0) { // modulus can be negative
            m += count
        }
        return m
    }
}
