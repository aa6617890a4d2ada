package app.holders

/**
 * Holds no state, so any caller may use it without setup.
 */
object ListUtils {

    /**
     * A new mutable list of the same items, so the caller may remove from it.
     */
    fun <T> copyOf(list: List<T>): MutableList<T> = ArrayList(list)
}
