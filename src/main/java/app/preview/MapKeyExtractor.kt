package app.preview

/**
 * Returns the key of a map entry; used as the item key of the lazy list.
 */
object MapKeyExtractor : (Map.Entry<Int, String>) -> Any {
  /**
   * Keys are unique map keys, which keeps lazy-list keys unique.
   */
  override fun invoke(entry: Map.Entry<Int, String>): Any {
    return entry.key
  }
}
