/*
 * Base card for poll posts. It keeps a ChoicesEntity holding the post's choices and tallies, lays
 * out the vote-count info text, and sends a member's answer through NetworkPresenter. The tallies
 * are loaded at construction and reloaded when the feed data is updated or an answer result
 * arrives; updateChoice changes a single choice. responseCount therefore reads whichever set was
 * loaded last. create picks a concrete subclass from the post's poll type, and empty supplies a
 * placeholder when the type is unknown. Concrete subclasses must supply the foreground and
 * background colors.
 */
package com.syrino.android.features.feed.models

import actions2.PollAnswerConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.ChoicesEntity
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextComponent
import timber.log.Timber

abstract class PollCard(feedData: FeedData) : PostCard(feedData) {

    /**
     * This initializer runs inside the base constructor, so subclass initializers can already read
     * choices and responseCount.
     */
    val choices: ChoicesEntity = ChoicesEntity().also { entity ->
        entity.initialize(post.choices)
    }

    val pollType: String
        get() = post.pollType

    val areAnswersPublic: Boolean
        get() = post.areAnswersPublic

    override val contextTheme: ThemeData
        get() = owningSpaceTag.overrideTheme

    val responseCount: Int
        get() = choices.totalTally

    override val canCurrentUserEdit: Boolean
        get() = isHostOrModeratorOrCreator

    abstract fun getForegroundColor(): MNColor

    abstract fun getBackgroundColor(): MNColor

    val pollSelectorBackgroundColor: MNColor
        get() = if (contextTheme.isButtonColorLight) MNColor.black_alpha20
        else MNColor.black_alpha50

    fun answerPoll(handler: SubscriptionHandler, choice: ChoiceBodyData, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        // The event is sent before the request, so it is recorded even if the answer fails.
        Analytics.sendGAEvent("user_content_interaction", "create_answer", postId.toString())
        // On success the answer is recorded for the member and the card takes the new tallies
        // (a public multiple-choice poll reloads the post for them) before onSuccess runs.
        @Suppress("UNCHECKED_CAST")
        NetworkPresenter.answerPoll(handler, postId, choice, PollAnswerConsumer(this, handler, onError as MNConsumer<Any?>, onSuccess), onError)
    }

    /**
     * Unless a subclass overrides contrastStyle, its value here is 2, which selects the THEME info
     * style. responseCount serves as both the plural quantity and the format argument, and a space
     * separates the count from the location and date text.
     */
    fun setupPollInfoText(component: TextComponent, isDetailMode: Boolean) {
        // Text style id depends on the card's contrast style
        component.setStyle(when (contrastStyle) {
            1 -> TextStyle.POST_INFO_DARK
            2 -> TextStyle.POST_INFO_THEME
            else -> TextStyle.POST_INFO_LIGHT
        })
                .setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
                .withDefaultHorizontalMargins()
                .withTopMarginRes(R.dimen.pixel_2dp)
                .model
                .setThemeContext(contextTheme)
                .setText(MNString.fromPluralStringRes(R.plurals.x_votes_with_bullet_template, responseCount, responseCount)
                        .append(" ")
                        .append(buildLocationAndDateText(isDetailMode)))
    }

    override val contrastStyle: Int
        get() = 2

    override fun onFeedDataUpdated() {
        choices.initialize(post.choices)
    }

    fun updateChoice(choice: ChoiceData) {
        choices.updateChoice(choice)
    }

    /** A tap on the poll's text opens the poll. */
    fun handleMentionedUserClicked(textModel: com.syrino.android.ui.components.TextModel) =
        com.syrino.android.features.content.posts.ContentController.selectCard(this).go()

    companion object {

        /** The post returned for an answer carries the new tallies; they replace the card's, then onSuccess runs. */
        @JvmStatic
        fun applyAnswerResult(card: PollCard, onSuccess: MNAction, data: PostData) {
            // The tallies are replaced before onSuccess runs, so anything the callback reads from
            // responseCount is already the new count.
            card.choices.initialize(data.choices)
            onSuccess.run()
        }

        fun create(feedData: FeedData): PollCard {
            when (feedData.post.pollType) {
                "list"       -> return PollMultipleChoiceCard(feedData)
                "percentage" -> return PollPercentageCard(feedData)
                "continuous" -> return PollHotColdCard(feedData)
            }

            // Any other poll type, including an empty one, is logged at debug level and falls back
            // to an empty card that still wraps this feedData.
            Timber.d("Invalid Poll passed in create(): ID: '${feedData.id}', poll type: '${feedData.post.pollType}'")
            return empty(feedData)
        }

        // @JvmOverloads gives Java callers a no-argument form that builds the card over a default
        // FeedData.
        @JvmStatic
        @JvmOverloads
        fun empty(feedData: FeedData = FeedData()): PollCard {
            // This anonymous subclass fixes the colors at white and the placeholder color, so
            // create never has to return null.
            return object : PollCard(feedData) {
                override fun getForegroundColor(): MNColor {
                    return MNColor.white
                }

                override fun getBackgroundColor(): MNColor {
                    return MNColor.placeholder
                }
            }
        }
    }
}
