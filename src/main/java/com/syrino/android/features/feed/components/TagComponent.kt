/*
 * Renders a card's tags as a horizontal row of clickable badges. Each populate clears the
 * container and may add an event card's badge first. It then adds a badge for each tag from
 * model.getTagList() that passes the filters below, and each badge is followed by a fixed-width
 * spacer. Clicking a tag badge calls model.signalTagClick, and toggleGone gets true when no badge
 * was added.
 */
package com.syrino.android.features.feed.components

import android.view.View
import android.widget.Space
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.databinding.ComponentTagBinding
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.views.BadgeView

class TagComponent :
    BaseComponent<TagComponent, TagModel> {
    private val binding by AutoComponentViewBinding(this) { ComponentTagBinding.bind(rootView) }

    constructor(model: TagModel) : super(model)

    override fun onInitializeLayout(view: View) {
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_tag
    }

    override fun onRenderLayout() {
    }

    /**
     * A null badge model adds neither a badge nor a spacer, so the spacing always pairs with a
     * real badge.
     */
    private fun addBadge(badgeModel: BadgeModel?, listener: MNAction) {
        if (badgeModel == null) return

        val badge = BadgeView(binding.tagContainer.context)
        badge.badgeModel = badgeModel
        badge.setOnClickListener { MNCallback.safeInvoke(listener) }
        binding.tagContainer.addView(badge)

        //space between tags
        val spacing = Space(binding.tagContainer.context)
        // A spacer follows every badge, including the last one, so the row ends with trailing
        // space.
        spacing.minimumWidth = ContextResolver.dimenFor(this, R.dimen.pixel_7dp)
        binding.tagContainer.addView(spacing)
    }

    override fun onPopulateView() {
        // Clearing first keeps repeated populates from stacking duplicate badges.
        binding.tagContainer.removeAllViews()

        val cardModel = model.card
        if (cardModel is EventCard && cardModel.shouldShowBadge(model.isDetailMode)) {
            // The event badge gets an empty action, so clicking it does nothing.
            addBadge(cardModel.eventBadge, MNAction { })
        }

        model.getTagList().forEach { tag ->
            if (tag.type.isEqualAny("Article", "Poll", "Question", "Event")) return@forEach
            if (!tag.isVisible) return@forEach
            // Client-side-only tags are shown only while composerMode is true.
            if (!model.composerMode && tag.isClientSideOnly) return@forEach

            if (tag.isOwnableSpaceType) {
                tag.markAsSpacePlaceholder(model.composerMode)

                // flex space tags are read only
                if (tag.isType("SolmeBex")) tag.markAsReadOnly()
            }

            addBadge(
                BadgeModel.createFeedCardTag(tag, 0, model.contrastStyle, model.themeContext, 2),
                MNAction { model.signalTagClick(tag) }
            )
        }

        // Each added badge contributes two children, so for example one tag gives a childCount of
        // 2, and only zero counts as empty.
        model.toggleGone(binding.tagContainer.childCount <= 0)
    }
}
