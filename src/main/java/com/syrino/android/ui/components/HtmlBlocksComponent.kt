/*
 * Turns an HTML string into a vertical stack of native child components, one group per top-level
 * body element, and can cut the stack off at a maximum height. onPopulateView parses the model's
 * HTML with Jsoup and dispatches each body child by tag to builders for text, quotes, lists,
 * dividers and images. List handling recurses through processUnorderedList, addNestedList and
 * processListItem with a growing depth. When the model has a truncation height, isOverflowing
 * remeasures the child container before each list element or paragraph node and after each
 * top-level element. The first overflow fixes the container height, shows the fade and optionally
 * the see-more button, and stops adding children.
 */
package com.syrino.android.ui.components

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.databinding.ComponentHtmlBlocksBinding
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.utils.ViewHelper
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.Elements
import timber.log.Timber

class HtmlBlocksComponent(model: HtmlBlocksModel) : ChildrenHostComponent<HtmlBlocksComponent, HtmlBlocksModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentHtmlBlocksBinding.bind(rootView) }
    override fun getLayoutResource() = R.layout.component_html_blocks

    /**
     * Invoked with this component when the see-more button is tapped; while null, the tap does
     * nothing.
     */
    var moreClickHandler : MNConsumer<in HtmlBlocksComponent>? = null
    /**
     * Receives this component and the anchor's href when an image wrapped in an anchor is tapped.
     */
    var linkClickHandler : MNBiConsumer<HtmlBlocksComponent, String>? = null
    /**
     * Set only through setOnVideoClickListener.
     */
    private var videoClickHandler : MNBiConsumer<HtmlBlocksComponent, JSVideoSourceData>? = null

    override fun onRenderLayout()
    {

    }

    fun setOnVideoClickListener(handler : MNBiConsumer<HtmlBlocksComponent, JSVideoSourceData>?) : HtmlBlocksComponent
    {
        videoClickHandler = handler
        return this
    }

    fun setOnLinkClickListener(handler : MNBiConsumer<HtmlBlocksComponent, String>?) : HtmlBlocksComponent
    {
        linkClickHandler = handler
        return this
    }

    fun setOnMoreClickListener(handler : MNConsumer<in HtmlBlocksComponent>) : HtmlBlocksComponent
    {
        moreClickHandler = handler
        return this
    }

    /**
     * Makes the blocks container the parent for addChild calls and wires the see-more tap. The
     * handler is read at tap time, so assigning it after this runs still takes effect.
     */
    override fun onInitializeLayout(view : View)
    {
        attachChildContainer(binding.blocksContainer)
        binding.seeMore.setOnClickListener { moreClickHandler?.accept(this) }
    }

    /**
     * Parses the text as HTML in a TextComponent that uses this component's theme context and the
     * given style value, then appends it to the container.
     */
    fun addText(text : String, style : Int)
    {
        addChild(
            TextComponent(TextModel().setTextAsHtml(text).setThemeContext(themeContext))
            .setStyle(style)
        )
    }

    /**
     * Blank text is skipped, so a list item whose only content is a nested list adds no empty
     * bullet. The bullet is the formatted number from numbered_list_template when a number is
     * given, otherwise a depth-based bullet. The left margin is pixel_20dp times depth, so depth 3
     * indents by three times that size.
     */
    fun addBulletText(text : String, depth : Int, orderedListItemNumber : Int?)
    {
        if (text.isBlank()) return

        addChild(
            BulletTextComponent(BulletTextModel().setTextAsHtml(text).setThemeContext(themeContext))
            .apply {
                if (orderedListItemNumber.isNotNull())
                {
                    model.setBullet(ContextResolver.getString(this@HtmlBlocksComponent, R.string.numbered_list_template, orderedListItemNumber!!))
                }
                else
                {
                    model.setBulletForDepth(depth)
                }
            }
            .withLeftMargin(ContextResolver.getDimensionPixelSize(this, R.dimen.pixel_20dp) * depth)
        )
    }

    /**
     * Empty strings are dropped, so flushing an empty buffer next to an image adds nothing;
     * whitespace-only text is still added with style 1100.
     */
    fun addParagraph(text : String)
    {
        if (text.isNotEmpty())
        {
            addText(text, 1100)
        }
    }

    /**
     * Handles two shapes: an anchor whose first child has src becomes a tappable image that
     * reports the anchor's href, and an img with src becomes a plain image; anything else adds
     * nothing. Both images re-check overflow when they finish loading.
     */
    fun processImage(element : Element)
    {
        if (element.tagName() == "a")
        {
            if (element.childNodeSize() > 0 && element.child(0).hasAttr("src"))
            {
                val imageUrl = element.child(0).attr("src")
                Timber.v("Adding Image Anchor: $imageUrl")
                addChild(
                    ImageComponent(ImageModel().setImageUrl(imageUrl))
                    .setOnImageLoadedListener { postImageCropTop(it) }
                    .setOnClickListener { linkClickHandler?.accept(this, element.attr("href")) }
                )
            }
        }
        else if (element.tagName() == "img" && element.hasAttr("src"))
        {
            val imageUrl = element.attr("src")
            Timber.v("Adding Image: $imageUrl")
            addChild(
                ImageComponent(ImageModel().setImageUrl(imageUrl))
                .setOnImageLoadedListener { postImageCropTop(it) }
            )
        }
    }

    /**
     * Splits one li into bullets around nested lists: inline nodes are collected as HTML, and each
     * nested ul or ol first flushes the collected text as a bullet, then renders one level deeper.
     * For <li>A<ul>…</ul>B</li> this yields bullet A, the nested bullets, then bullet B with the
     * same number and depth as A.
     */
    fun processListItem(element : Element, depth : Int, orderedListItemNumber : Int?)
    {
        val listItem = StringBuilder()
        element.childNodes()
            .forEachNodeUntilOverflow { node ->
                if (node is Element && (node.tagName() == "ul" || node.tagName() == "ol"))
                {
                    // Emit the text gathered so far before the nested list
                    addBulletText(listItem.toString(), depth, orderedListItemNumber)
                    listItem.setLength(0)
                    if (node.tagName() == "ul")
                    {
                        processUnorderedList(node, depth + NESTING_DEPTH_INCREMENT)
                    }
                    else
                    {
                        addNestedList(node, depth + NESTING_DEPTH_INCREMENT)
                    }
                }
                else
                {
                    listItem.append(node.outerHtml())
                }
            }
        // Flushes whatever followed the last nested list; blank leftovers are ignored by
        // addBulletText.
        addBulletText(listItem.toString(), depth, orderedListItemNumber)
    }

    /**
     * Each li is passed no number, so addBulletText uses a depth bullet. A ul or ol placed
     * directly inside the list renders one level deeper; other child tags are skipped.
     */
    fun processUnorderedList(element : Element, depth : Int)
    {
        element
            .children()
            .forEachElementUntilOverflow { listElement ->
                when (listElement.tagName())
                {
                    "li" -> processListItem(listElement, depth, null)
                    "ul" -> processUnorderedList(listElement, depth + NESTING_DEPTH_INCREMENT)
                    "ol" -> addNestedList(listElement, depth + NESTING_DEPTH_INCREMENT)
                }
            }
    }

    /**
     * Resets the truncation UI, then rebuilds the children from the HTML. Blank content returns
     * before clearChildren, so the existing children stay in place.
     */
    override fun onPopulateView()
    {
        binding.fadeOut.invisible()
        binding.seeMore.visible(false)

        if(!model.hasHtmlContent()) return

        clearChildren()

        Timber.d("Processing DOM...")
        val dom = Jsoup.parse(model.htmlContent)

        // A body that has text but no elements, such as untagged plain text, becomes a single text
        // block.
        if (dom.body().children().isEmpty())
        {
            addText(dom.body().text(), 1100)
            return
        }

        // Each top-level element is handled in full by its branch before the overflow check below
        // decides whether to continue. Lists and paragraphs also check overflow per node, and
        // unknown tags add nothing.
        dom.body().children().forEach { element ->
            when(element.tagName())
            {
                "h1" ->
                {
                    Timber.v("Adding Header 1 : '${element.text()}'")
                    addText(element.text(), 1000)
                }
                "h2" ->
                {
                    Timber.v("Adding Header 2 : '${element.text()}'")
                    addText(element.text(), 1001)
                }
                "h3" ->
                {
                    Timber.v("Adding Header 3 : '${element.text()}'")
                    addText(element.text(), 1002)
                }
                "h4" ->
                {
                    Timber.v("Adding Header 4 : '${element.text()}'")
                    addText(element.text(), 1003)
                }
                "h5" ->
                {
                    Timber.v("Adding Header 5 : '${element.text()}'")
                    addText(element.text(), 1004)
                }
                "h6" ->
                {
                    Timber.v("Adding Header 6 : '${element.text()}'")
                    addText(element.text(), 1005)
                }
                "pre" ->
                {
                    Timber.v("Adding Pre-Formatted : '${element.text()}'")
                    addText(element.text(), 1010)
                }
                "blockquote" ->
                {
                    Timber.v("Adding Block Quote : '${element.html()}'")

                    // Keeps the inner HTML rather than plain text and shows it as a quote-style
                    // bullet, indented and spaced above and below by pixel_20dp.
                    addChild(
                        BulletTextComponent(BulletTextModel()
                            .setTextAsHtml(element.html())
                            .setThemeContext(themeContext)
                            .setBulletAsQuote()
                        )
                        .setStyle(3)
                        .withLeftMarginRes(R.dimen.pixel_20dp)
                        .withTopMarginRes(R.dimen.pixel_20dp)
                        .withBottomMarginRes(R.dimen.pixel_20dp)
                    )
                }
                "ul" ->
                {
                    Timber.v("Adding Unordered List")

                    processUnorderedList(element, NESTING_DEPTH_BASE)
                }
                "ol" ->
                {
                    Timber.v("Adding Ordered List")

                    addNestedList(element, NESTING_DEPTH_BASE)
                }
                "hr" ->
                {
                    Timber.v("Adding Horizontal Rule")
                    addChild(DividerComponent.lineDividerLightBg())
                }
                "br" ->
                {
                    Timber.v("Adding Break")
                    addChild(DividerComponent.spaceDivider10dp())
                }
                "p" ->
                {
                    Timber.v("Adding Paragraph")
                    // Inline nodes are collected as HTML so their formatting survives. An img, or
                    // an anchor whose first element child has src, ends the current text run and
                    // is added as an image in between, so <p>x<img>y</p> gives text x, the image,
                    // then text y.
                    val paragraph = StringBuilder()
                    element.childNodes()
                        .forEachNodeUntilOverflow { node ->
                            if (node is Element && (node.tagName() == "img"
                                    || node.tagName() == "a" && node.children().firstOrNull()?.hasAttr("src") == true))
                            {
                                // Images break the paragraph: flush the text gathered so far first
                                addParagraph(paragraph.toString())
                                paragraph.setLength(0)
                                processImage(node)
                            }
                            else
                            {
                                paragraph.append(node.outerHtml())
                            }
                        }
                    addParagraph(paragraph.toString())
                }
                else ->
                {
                }
            }

            // Checked after each top-level element, so the element that crossed the limit stays
            // and is clipped by the fixed height rather than removed.
            if (isOverflowing())
            {
                Timber.d("Content height exceeded maximum. Truncating '${element.tagName()}'...")
                // Pins the container to the truncation height. truncationHeightRes is non-null
                // here because isOverflowing returns false without it.
                ViewHelper.alterViewDimensions(
                    binding.blocksContainer,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ContextResolver.getDimensionPixelSize(this, model.truncationHeightRes!!)
                )
                binding.fadeOut.visible(true)
                binding.seeMore.visible(model.hasSeeMoreText())
                if (model.hasSeeMoreText())
                {
                    binding.seeMore.buttonModel = ButtonViewModel.asNavItemSecondary(model.seeMoreText.get(this))
                }
                // Ends the whole loop, so no later elements become components.
                return
            }
        }
    }

    /**
     * Numbers the li children from 1 in order. Nested ol or ul children take no number, so in
     * <ol><li/><ol>…</ol><li/></ol> the outer items are 1 and 2 and the inner list restarts at 1.
     */
    fun addNestedList(element : Element, depth : Int)
    {
        var orderedListItemNumber = 1

        element.children()
            .forEachElementUntilOverflow { listElement ->
                when (listElement.tagName())
                {
                    "li" ->
                    {
                        Timber.v("Adding Ordered List Item")

                        processListItem(listElement, depth, orderedListItemNumber)
                        orderedListItemNumber++
                    }
                    "ol" ->
                    {
                        Timber.v("Adding Nested Ordered List")

                        addNestedList(
                            listElement,
                            depth + NESTING_DEPTH_INCREMENT
                        )
                    }
                    "ul" ->
                    {
                        Timber.v("Adding Nested Unordered List")

                        processUnorderedList(listElement, depth + NESTING_DEPTH_INCREMENT)
                    }
                }
            }
    }

    /**
     * The lazy takeWhile checks isOverflowing just before each node is handled, so nothing after
     * the limit is added; every check remeasures the container.
     */
    private fun List<Node>.forEachNodeUntilOverflow(callback : (Node) -> Unit) =
        this.asSequence().takeWhile { !isOverflowing() }
            .forEach {
                callback.invoke(it)
            }

    /**
     * The same lazy stop-on-overflow walk as the Node version, applied to Jsoup element
     * collections.
     */
    private fun Elements.forEachElementUntilOverflow(callback : (Element) -> Unit) =
        this.asSequence().takeWhile {  !isOverflowing() }
            .forEach {
                callback.invoke(it)
            }

    /**
     * Measures the container at up to the screen width with unbounded height to get its natural
     * content height, then compares that with the truncation dimension in pixels. Without a
     * truncation height nothing counts as overflowing, so all content is added.
     */
    private fun isOverflowing() : Boolean
    {
        if (!model.hasTruncationHeight()) return false

        binding.blocksContainer.measure(
            View.MeasureSpec.makeMeasureSpec(Config.getScreenWidth(), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED)
        )

        return binding.blocksContainer.measuredHeight > ContextResolver.getDimensionPixelSize(this, model.truncationHeightRes!!)
    }

    /**
     * Runs when an image finishes loading. If the content now exceeds the limit, top cropping is
     * switched on in a posted callback on the root view; otherwise it is switched off at once.
     */
    fun postImageCropTop(component : ImageComponent)
    {
        if (isOverflowing())
        {
            binding.root.post { component.setScaleTypeCropTop(true) }
        }
        else
        {
            component.setScaleTypeCropTop(false)
        }
    }

    companion object
    {
        // Top-level lists start at depth 1 and each nested list adds 1, so a list directly inside
        // a top-level list sits at depth 2.
        private const val NESTING_DEPTH_BASE = 1
        private const val NESTING_DEPTH_INCREMENT = 1
    }
}
