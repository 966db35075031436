/*
 * Renders the story line of a post: an optional privacy icon and space-privacy label, a bullet,
 * and the post's story text, all in one color chosen by contrast style. The work happens in
 * onPopulateView, which reads the post card and the feed context from StoryModel. It hides the
 * whole component when the card has no story text for that context. Clicks go out on the event
 * bus, either as a plain story click or, when a visibility warning is shown, as a tooltip request.
 */
package com.syrino.android.features.feed.cards.post

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.ComponentStoryBinding
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.visible
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class StoryComponent : BaseComponent<StoryComponent, StoryModel>
{
    val b: ComponentStoryBinding by AutoComponentViewBinding(this) { ComponentStoryBinding.bind(rootView) }

    constructor(model: StoryModel) : super(model)

    override fun onInitializeLayout(view: View)
    {

    }

    override fun getLayoutResource(): Int
    {
        return R.layout.component_story
    }

    override fun onRenderLayout()
    {

    }

    override fun onPopulateView()
    {
        // Reset to hidden on every populate, and shown below only while the privacy tooltip has
        // not yet been seen.
        b.coachmark.visible(false)

        // This is the default click handler; it is set again below when a visibility warning is
        // shown.
        model.setOnClickHandler { eventBus.send(StoryModelClickedEvent(it), MBApplication.getScope()) }

        if (postCard.hasStoryText(feedContext)) {
            model.show()

            buildString {
                // 1 and 2 are the contrast styles that override the default grey text
                val textColor: MNColor = when (postCard.getStoryAndAttributionContrastStyle(FeedContext.isDetailMode(feedContext))) {
                    1 -> MNColor.white_alpha80
                    2 -> postCard.contextTheme.getTextOnButtonColor()
                    else -> MNColor.grey_5
                }

                if (postCard.shouldShowVisibilityContextWarning(feedContext))
                {
                    // The preference is only read here, not written, and its value travels in the
                    // tooltip event. The coachmark therefore keeps showing until other code stores
                    // true.
                    val hasShowedPrivacyTooltip = SharedPrefUtil.getBoolean("pref_showed_visibility_context_tooltip", false)
                    val coachmark = b.coachmark
                    if (hasShowedPrivacyTooltip){
                        coachmark.gone()
                    } else {
                        coachmark.setColor(textColor.get(coachmark))
                        coachmark.visible()
                        coachmark.start()
                    }
                    model.setOnClickHandler { consumer -> eventBus.send(VisibilityContextTooltipRequestedEvent(consumer, hasShowedPrivacyTooltip), MBApplication.getScope()) }

                    b.icon.visible()
                    ColorPainter.paintBackground(b.icon, textColor.toLightBackgroundTransparency())
                    ColorPainter.paintColor(b.icon, textColor)
                    // Private and secret spaces get the lock icon; any other privacy value gets
                    // the premium icon.
                    if (owningSpaceTag.privacy.isEqualAny(arrayOf("private", "secret"))) {
                        b.icon.setImageResource(R.drawable.lock_fill_10)
                    } else {
                        b.icon.setImageResource(R.drawable.premium_fill_10)
                    }
                    append(SpacePrivacy.toUserFacingString(owningSpaceTag.privacy).get(this@StoryComponent))
                } else {
                    b.icon.gone()
                }

                // The separator appears only when the privacy label and non-blank story text are
                // both present, giving label + " • " + story. Otherwise the label or the story
                // stands alone.
                if (postCard.shouldShowVisibilityContextWarning(feedContext) && postCard.storyText.isNotBlank()) {
                    append(" ", "•", " ")
                }

                append(postCard.storyText)
                b.textview.text = toString()
                b.textview.setTextColor(textColor)
            }
        } else {
            model.gone()
        }
    }

    /**
     * These read the current model on each access, so they follow any model reassignment.
     */
    val postCard: PostCard get() = model.postCard
    val feedContext: Int get() = model.feedContext
    val owningSpaceTag: Tag get() = postCard.owningSpaceTag
}
