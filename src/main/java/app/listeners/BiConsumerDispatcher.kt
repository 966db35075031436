/*
 * Routes a two-argument callback to one of three targets chosen by caseIndex. No branch reads p0;
 * only p1 carries data. Case 0 handles a link tap in chat text and case 1 forwards a poll choice.
 * Any other index tells the account-management model that a field changed, and reads neither
 * argument.
 */
package app.listeners

import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.features.chat.component.detail.message.ChatTextComponent
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.components.polls.PollPercentageComposite
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragmentModel
import java.io.Serializable

/** Bi-consumer whose behaviour for [target] is selected by [caseIndex]. */
class BiConsumerDispatcher(val target: Any?, val caseIndex: Int) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(p0: Any?, p1: Any?) {
        when (caseIndex) {
            0 -> {
                val component = target as ChatTextComponent
                val info = p1 as LinkInfo
                // Only hashtag links also send an analytics event, and that happens first. Every
                // link, hashtag or not, is then signalled to the message model by its URL.
                if (info.isHashtagLink) {
                    Analytics.sendEvent("click hashtag", "click", "hashtag", "chat")
                }
                (component.model as ChatMessageModel).signalLinkClicked(info.url)
            }
            1 -> {
                val composite = target as PollPercentageComposite
                val choice = p1 as ChoiceBodyData
                composite.onVoteSubmitted(choice)
            }
            else -> (target as AccountManagementFragmentModel).onFieldChanged()
        }
    }
}
