/*
 * Shows a popup with a title bar and one card of HTML content, drawn in a given space's theme.
 * create stores the page title, space context, card title and HTML as arguments under the
 * companion keys. onSetupComponents reads each argument back with a default, hides the hero
 * container, and attaches the themed title bar. It then adds the titled HTML card and a bottom
 * spacer.
 */
package com.syrino.android.features.about.screens

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.HtmlBlocksModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.BaseInfoFragment

class HtmlBreakoutFragment : BaseInfoFragment<HtmlBreakoutFragment>()
{
    companion object
    {
        // create and onSetupComponents both use these keys, so a renamed key must change on both
        // sides or the read falls back to its default.
        const val ARGUMENT_TITLE = "title"
        const val ARGUMENT_SPACE_CONTEXT = "space_context"
        const val ARGUMENT_CARD_TITLE = "card_title"
        const val ARGUMENT_HTML = "html"

        fun create(
            title: String,
            spaceContext: Space,
            cardTitle: String,
            cardHtml: String,
        ): HtmlBreakoutFragment
        {
            val fragment = HtmlBreakoutFragment()
            HackUtil.attachFragmentArgs(
                fragment,
                mapOf(
                    ARGUMENT_TITLE to title,
                    ARGUMENT_SPACE_CONTEXT to spaceContext,
                    ARGUMENT_CARD_TITLE to cardTitle,
                    ARGUMENT_HTML to cardHtml
                )
            )
            return fragment
        }
    }

    /**
     * The corner and color styles are fixed when the fragment is constructed; theme and title are
     * set later, in onSetupComponents.
     */
    private val titleComponent = TitleComponent(TitleModel.createFor(this).apply {
        setCornerStyle(1)
        setColorStyle(100)
    })

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        // With the hero container hidden, the title bar, the HTML card and the spacer are the only
        // content.
        toggleHeroContainer(false)

        // Get args
        val title = getArgumentSafe(ARGUMENT_TITLE, "")
        // A missing space argument yields Space.EMPTY, and a missing string argument yields the
        // empty string.
        val spaceContext = getArgumentSafe(ARGUMENT_SPACE_CONTEXT, Space.EMPTY)
        val cardTitle = getArgumentSafe(ARGUMENT_CARD_TITLE, "")
        val cardHtml = getArgumentSafe(ARGUMENT_HTML, "")

        // setup title
        titleComponent.model
            .setThemeContext(spaceContext)
            .setTitle(title)
        titleComponent.attachToFragment(this)

        // setup card content
        addCardedComponent(
            cardTitle,
            HtmlBlocksComponent(
                HtmlBlocksModel().setHtmlContent(cardHtml)
            ).withDefaultHorizontalMargins()
        )

        addBottomSpacer()
    }

    override fun isPopupNavigation(): Boolean
    {
        return true
    }
}
