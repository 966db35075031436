/*
 * Shows a checklist-style preview card built from an ItemPreviewCardModel. onPopulateView copies
 * each model field into its bound view and shows that view only when the model reports a value.
 * onRenderLayout then sets text colors from the chosen style. populateFromSpace fills the model
 * from a SolmeBex, and those values reach the views only through onPopulateView.
 */
package com.syrino.android.features.content.shared

import android.view.View
import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.stringWithArgsFor
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentItemPreviewCardBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding

class ItemPreviewCardComponent(model: ItemPreviewCardModel) : ChecklistItemComponent<ItemPreviewCardComponent, ItemPreviewCardModel>(model) {

    /**
     * Every view access in this class goes through this binding, which is built by binding
     * rootView.
     */
    val b by AutoComponentViewBinding(this) { ComponentItemPreviewCardBinding.bind(rootView) }

    /**
     * Source-only IntDef, so lint can check the values passed to setStyle against 1, 2 and 3.
     */
    @IntDef(Style.DEFAULT, Style.NO_TITLE, Style.GREYED)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style {
        companion object {
            const val DEFAULT = 1
            const val NO_TITLE = 2
            const val GREYED = 3
        }
    }

    /**
     * Read only in onRenderLayout; setStyle just stores the value and returns the component for
     * chaining.
     */
    private var style = Style.DEFAULT

    override fun getLayoutResource(): Int
        = R.layout.component_item_preview_card

    /**
     * Gives the base class the checkbox layout that lives inside this card.
     */
    override val checklistBinding: ComponentChecklistItemBinding
        get() = b.checkboxLayout

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        // The white background is painted once, when the layout is first set up.
        ColorPainter.paintBackground(view, R.color.white)
    }

    override fun onPopulateView() {
        super.onPopulateView()
        val cardModel = model

        // Both the root and the content text carry the model's dataTag, so a click handler on
        // either view can get the backing object, such as the SolmeBex set by populateFromSpace.
        rootView.setTag(cardModel.dataTag)
        b.contentTextview.setTag(cardModel.dataTag)

        b.itemImageview.apply {
            load(cardModel.imageUrl)
            alpha = cardModel.alphaFactor
        }

        // Title, strikethrough and alpha are applied only when the title is non-blank; otherwise
        // the view is hidden.
        b.titleTextview.toggleVisibilityWithAction(cardModel.hasTitle()) {
            setText(cardModel.title)
            toggleStrikethrough(cardModel.shouldStrikethrough)
            alpha = cardModel.alphaFactor
        }

        // HTML wins when both texts are set: with contentText "a" and contentHtmlText "<b>b</b>",
        // only the HTML is shown and the click listener is attached.
        b.contentTextview.toggleVisibilityWithAction(cardModel.hasContentText() || cardModel.hasContentHtmlText()) {

            when {
                cardModel.hasContentHtmlText() -> {
                    attachViewClickListener(b.contentTextview)
                    setTextAsHtml(cardModel.contentHtmlText)
                }
                cardModel.hasContentText() -> text = cardModel.contentText
            }

            toggleStrikethrough(cardModel.shouldStrikethrough)
            alpha = cardModel.alphaFactor
        }

        b.infoTextview.toggleVisibilityWithAction(cardModel.hasInfoText()) {
            text = cardModel.infoText
            toggleStrikethrough(cardModel.shouldStrikethrough)
            alpha = cardModel.alphaFactor
        }

        // Visibility follows showIndicator alone; count is assigned only when indicatorNumber is
        // above zero.
        b.indicatorBadge.toggleVisibilityWithAction(cardModel.hasIndicator()) {
            if (cardModel.hasIndicatorNumber()) count = cardModel.indicatorNumber
        }

        // Hidden while sideBarColor still equals the placeholder color.
        b.sidebarImageview.toggleVisibilityWithAction(cardModel.hasSideBar(viewContext)) {
            ColorPainter.paintColor(this, cardModel.sideBarColor)
        }

        b.infoBadge.toggleVisibilityWithAction(cardModel.hasInfoBadge()) {
            setBadgeModel(cardModel.infoBadge)
        }

        b.membershipTag.toggleVisibilityWithAction(cardModel.hasMembershipBadge()) {
            setBadgeModel(cardModel.membershipBadge)
        }
    }

    override fun onRenderLayout() {
        // Only the three Style values change colors; any other int leaves the text colors as they
        // were.
        when (style) {
            Style.DEFAULT -> {
                b.titleTextview.setTextColorRes(R.color.grey_1)
                b.contentTextview.setTextColorRes(R.color.grey_4)
            }
            Style.NO_TITLE -> {
                b.titleTextview.setTextColorRes(R.color.grey_1)
                b.contentTextview.setTextColorRes(R.color.grey_1)
            }
            Style.GREYED -> {
                b.titleTextview.setTextColorRes(R.color.grey_5)
                b.contentTextview.setTextColorRes(R.color.grey_5)
            }
        }

        // Badge style 1 is used when there is a positive number to show, 0 otherwise.
        b.indicatorBadge.setStyle(if (model.hasIndicatorNumber()) 1 else 0)
    }

    fun setStyle(@Style style: Int): ItemPreviewCardComponent = apply {
        this.style = style
    }

    fun populateFromSpace(space: SolmeBex) {
        val cardModel = model

        // The handler captures this space's id and navigates to that space when the card is
        // clicked.
        cardModel.setOnClickHandler { sendNavigationCommand(NavigateToSpace(space.id)) }
        cardModel.setImageUrl(space.lightAvatarUrl)
        cardModel.setTitle(space.name)
        cardModel.setContentText(space.subtitle)
        // Formats the relative time since lastActivityAt into the last-active string template.
        cardModel.setInfoText(stringWithArgsFor(R.string.last_active_template, TimeKeeper.getInstance().getRelativeDeltaString(space.lastActivityAt)))

        var sideBarColor = space.overrideTheme.headerColor
        // A grey_2 header color is swapped for grey_3; every other header color passes through
        // unchanged.
        if (sideBarColor.sameColor(viewContext, MNColor.grey_2)) sideBarColor = MNColor.grey_3
        cardModel.setSideBarColor(sideBarColor)

        cardModel.setInfoBadge(BadgeModel.createPrivacyBadge(space, 0))

        cardModel.setMembershipBadge(BadgeModel.createMembershipBadge(space, false))

        // Stored so onPopulateView can tag the root and content views with this space.
        cardModel.setDataTag(space)
    }
}
