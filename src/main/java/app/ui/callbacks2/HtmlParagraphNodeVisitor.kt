/*
 * Visits the nodes of a paragraph, appending inline markup to a shared buffer and splitting the
 * paragraph around images so that text and images keep document order.
 */
package app.ui.callbacks2


import timber.log.Timber
import com.syrino.android.ui.components.HtmlBlocksComponent
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node

class HtmlParagraphNodeVisitor(
  val paragraph: StringBuilder,
  val component: HtmlBlocksComponent
) : (Node) -> Unit {
  override fun invoke(blockContent: Node) {
    when (blockContent.nodeName()) {
      "#text", "br", "i", "b", "em", "strong", "strike" -> {
        paragraph.append(blockContent.outerHtml())
        Timber.v("Applying Paragraph Block Content. Type: ${blockContent.nodeName()}, '${blockContent.outerHtml()}'")
      }
      "a" -> {
        // An anchor whose first child is an img is handled as an image rather than a link, while
        // other anchors stay inline with their markup.
        if (blockContent.childNodeSize() > 0 && blockContent.childNode(
            0
          ).nodeName() == "img"
        ) {
          Timber.v("Adding Anchor-Wrapped Image")
          component.addParagraph(paragraph.toString())
          paragraph.clear()
          component.processImage(blockContent as Element)
        } else {
          Timber.v("Adding Anchor : '${blockContent.outerHtml()}'")
          paragraph.append(blockContent.outerHtml())
        }
      }
      "img" -> {
        Timber.v("Adding Image")
        // The pending text is flushed and cleared before the image, so text on each side becomes
        // its own paragraph.
        component.addParagraph(paragraph.toString())
        paragraph.clear()
        component.processImage(blockContent as Element)
      }
    }
  }
}
