/*
 * Binds one multiple-choice poll answer into its row view when run, reading all display state from
 * the component's model. When the model says details should show, it sizes and tints a fill bar to
 * the choice's vote percentage and left-aligns the title. It also shows the percentage together
 * with either a vote count or a stack of answerer avatars, depending on whether answers are
 * public. Otherwise the bar and the detail area are hidden and the title is centred. The fill
 * width is taken from the root view's current width, so a row not yet laid out gets a zero-width
 * bar.
 */
package app.polls.binding


import com.syrino.android.R
import com.syrino.android.extensions.enableAutosizingCustom
import com.syrino.android.extensions.getTextSizeFromStyle
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import android.view.View
import android.view.ViewGroup
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentPollChoiceIndividualBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComponent
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.data.models.avatar.AvatarUrlItem

class PollChoiceBindTask(val binding: ComponentPollChoiceIndividualBinding,
                         val component: PollMultipleChoiceComponent,
                         val choice: ChoiceData) : Runnable {
    override fun run() {
        with (binding) {
            pollVoteProgressBar.visible(component.model.shouldShowDetail())
            if (component.model.shouldShowDetail()) {
                // A choice holding the whole vote uses a different drawable from one with a
                // partial fill.
                pollVoteProgressBar.setBackgroundResource(if (component.model.getVotePercentage(choice) == 100) {
                    R.drawable.rounded_rectangle_4dp_fill
                } else {
                    R.drawable.rounded_left_rectangle_4dp_fill
                })
                val userChoice: Boolean = component.model.userChoiceId == choice.id
                // The tint alpha depends on the theme and on whether this is the user's choice.
                // With a light button colour it is 0.2 for the chosen row and 0.1 for the others.
                // Otherwise it is 0.35 and 0.15, so the chosen row always stands out from the
                // rest.
                ColorPainter.paintColor(pollVoteProgressBar.background,
                    ViewHelper.adjustColorAlpha(component.model.backgroundColor.get(component),
                        if (Network.current().theme.isButtonColorLight && userChoice) { 0.2f }
                        else if (Network.current().theme.isButtonColorLight && !userChoice) { 0.1f }
                        else if (userChoice) { 0.35f } else { 0.15f }))
                val percentFillLayoutParams: ViewGroup.LayoutParams = pollVoteProgressBar.layoutParams
                // The fill is the percentage's share of the row width. For example, 37 percent of
                // a 600 px root gives 0.37 × 600 = 222 px.
                percentFillLayoutParams.width = ((component.model.getVotePercentage(choice) / 100.0) * root.width).toInt()
                pollVoteProgressBar.layoutParams = percentFillLayoutParams
            }
            // The user's own avatar is loaded only on rows where the model asks for a left avatar
            // for this choice id.
            pollImageView.visible(component.model.shouldShowLeftAvatar(choice.id))
            if (component.model.shouldShowLeftAvatar(choice.id)) {
                pollImageView.load(User.current().avatarUrl)
            }
            with (pollTitle) {
                enableAutosizingCustom(false, getTextSizeFromStyle(R.style.TextStyle5))
                setTextAsHtml(choice.text)
                setTextColor(component.model.foregroundColor)
                textAlignment = if (component.model.shouldShowDetail()) {
                    View.TEXT_ALIGNMENT_TEXT_START
                } else {
                    View.TEXT_ALIGNMENT_CENTER
                }
            }
            with (pollDetailLayout) {
                visible(component.model.shouldShowDetail())
                if (component.model.shouldShowDetail()) {
                    with (pollPercentCount) {
                        // The percentage is passed as the argument of the percent template string.
                        text = ContextResolver.stringWithArgsFor(component,
                            R.string.symbol_percent_template, component.model.getVotePercentage(choice))
                        setTextColor(component.model.foregroundColor)
                    }
                    // The plain count and the avatar stack are mutually exclusive. The count shows
                    // only when answers are not public, and the stack shows only when they are.
                    pollVoteCount.toggleVisibilityWithAction(!component.model.cardModel.areAnswersPublic, {
                            setText(MNString.fromPluralStringRes(R.plurals.x_votes_template,
                                choice.tally, choice.tally))
                            setTextColor(component.model.foregroundColor)
                    })
                    pollStackedAvatar.toggleVisibilityWithAction(component.model.cardModel.areAnswersPublic, {
                        setSize(R.dimen.pixel_24dp)
                        setSeparatorIconColor(component.model.foregroundColor.get(this))
                        // At most three avatars are drawn, while originalAvatarCount receives the
                        // full tally, which can be larger than the list of answerers.
                        maxItemCount = 3
                        originalAvatarCount = choice.tally

                        // The current user's avatar, if present, is shown separately as the leading avatar
                        var userAvatarPosition = -1
                        // Only the first answerer flagged as the current user is taken. The return
                        // skips just that iteration, and the -1 check keeps any later match from
                        // replacing it.
                        choice.answerers.forEachIndexed { index, avatar ->
                            if (userAvatarPosition == -1 && avatar.isCurrentUser) {
                                userAvatarPosition = index
                                return@forEachIndexed
                            }
                        }

                        // The removal is made on a copy, so choice.answerers itself is never
                        // changed.
                        val avatarsForStack = ArrayList(choice.answerers)
                        if (userAvatarPosition > -1) {
                            // The entry is read from the original list, so it stays valid after it
                            // is removed from the copy.
                            with (choice.answerers[userAvatarPosition]) {
                                avatarsForStack.removeAt(userAvatarPosition)
                                loadLeadingAvatar(avatarUrl)
                            }
                        } else {
                            // Clearing matters because views can be rebound, and a leading avatar
                            // from an earlier bind would otherwise remain.
                            clearLeadingAvatar()
                        }
                        setAvatars(avatarsForStack.map { AvatarUrlItem(it.avatarUrl) })
                    })
                }
            }
        }
    }

}
