/*
 * Dispatches each child element of an unordered list. Items are rendered at the current depth with
 * no start number, nested lists go one level deeper, and other tags are skipped.
 */
package app.ui.callbacks2


import timber.log.Timber
import com.syrino.android.ui.components.HtmlBlocksComponent
import org.jsoup.nodes.Element

class HtmlListNodeVisitor(
  val component: HtmlBlocksComponent,
  val depth: Int
) : (Element) -> Unit {
  override fun invoke(listNode: Element) {
    when (listNode.tagName()) {
      "li" -> {
        Timber.v("Adding Unordered List Item")
        component.processListItem(listNode, depth, null)
      }
      "ol" -> {
        Timber.v("Adding Nested Ordered List")
        component.addNestedList(listNode, depth + 1)
      }
      "ul" -> {
        Timber.v("Adding Nested Unordered List")
        component.processUnorderedList(listNode, depth + 1)
      }
    }
  }
}
