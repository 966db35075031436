package app.preview

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText

/**
 * Lambda for LazyListScope that builds items from a Map, converting them to list for Compose items() API.
 */
class MapItemsBuilder(
  @JvmField val items: Map<Int, String>
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    // Copies the entries in the map's own iteration order; an empty map adds no items.
    val listItems = items.entries.toList()
    scope.items(listItems, key = MapKeyExtractor) { entry ->
      BasicText(text = entry.value)
    }
  }
}
