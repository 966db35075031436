/*
 * Visits the child nodes of one list item, gathering inline markup into a shared buffer and
 * flushing it as a bullet line when a nested list starts.
 */
package app.ui.callbacks2

import com.syrino.android.ui.components.HtmlBlocksComponent
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node

class HtmlInlineNodeVisitor(
  val listItem: StringBuilder,
  val component: HtmlBlocksComponent,
  val depth: Int,
  val startNumber: Int?
) : (Node) -> Unit {
  override fun invoke(blockContent: Node) {
    when (blockContent.nodeName()) {
      "#text",
      "a",
      "br",
      "i",
      "b",
      "em",
      "strong",
      "strike" -> listItem.append(blockContent.outerHtml())
      "ol" -> {
        // The text gathered so far is emitted at the current depth before the buffer is cleared,
        // so its bullet comes before the nested list, which is drawn one level deeper.
        component.addBulletText(listItem.toString(), depth, startNumber)
        listItem.clear()
        component.addNestedList(blockContent as Element, depth + 1)
      }
      "ul" -> {
        component.addBulletText(listItem.toString(), depth, startNumber)
        listItem.clear()
        component.processUnorderedList(blockContent as Element, depth + 1)
      }
    }
  }
}
