package collections


/** Small list builders. */
object ListFactory {
        /** A one-element list of the value. */
        @JvmStatic
        fun <T> listOf(value: T): List<T> = kotlin.collections.listOf(value)
}
