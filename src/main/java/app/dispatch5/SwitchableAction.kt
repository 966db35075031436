/*
 * Runs one of eleven small UI follow-ups on a payload, chosen by variant. runThrows casts payload
 * to the type that variant expects and acts on it, while run passes the action to ActionDispatcher
 * for every variant. Because an untyped payload is paired with an integer, each instance must be
 * built with a payload matching its variant, or the cast in runThrows throws.
 */
package app.dispatch5

import app.actions4.DispatchAction
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.feed.cards.prompt.profile.introduction.SmallIntroPromptCard
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragmentModel
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragmentModel
import com.syrino.android.features.payments.data.StripePayload
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import java.io.Serializable

class SwitchableAction(
    @JvmField val payload: Any,
    @JvmField val variant: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (variant) {
            0 -> (payload as DeepLinkContext).signalSuccess()

            1 -> Conversations.setSearchTerm((payload as SearchBarModel).searchTerm)

            2 -> (payload as SmallIntroPromptCard).launchPromptFragment(AddIntroFragment())

            // The flag is cleared before renderAndPopulate, so the re-render sees the cheer as no
            // longer in progress.
            3 -> (payload as ActionBarComponent)
                .also { it.cheerInProgress = false }
                .renderAndPopulate()

            // Schedules a DispatchAction on the same payload with variant 3 after a delay of 200,
            // in runAfterDelay's unit.
            4 -> (payload as ArticleComposite).runAfterDelay(200L, DispatchAction(payload, 3))

            5 -> (payload as SignUpFragmentModel).createAccountButtonModel.markBusy(false)

            // The button's busy state is cleared before leaving the screen through the strategy's
            // goBack.
            6 -> (payload as AccountManagementFragmentModel).also {
                it.buttonModel.markBusy(false)
                it.strategy.goBack()
            }

            7 -> (payload as StripePayload).onPaymentSuccess.run()

            8 -> (payload as LegacyButtonModel).markIdle()

            // Any variant not listed falls to the branch below. It casts the payload, unchecked,
            // to a MoreMenuResult consumer and passes it the result created from 12.
            9 -> (payload as NavigationButtonModel).markIdle()

            else -> (payload as MNConsumer<MoreMenuResult>).accept(MoreMenuResult.create(12))
        }
    }

    /**
     * Dispatch is identical for all variants, and the variant only matters inside runThrows.
     */
    override fun run() {
        when (variant) {
            0 -> ActionDispatcher.dispatch(this)
            1 -> ActionDispatcher.dispatch(this)
            2 -> ActionDispatcher.dispatch(this)
            3 -> ActionDispatcher.dispatch(this)
            4 -> ActionDispatcher.dispatch(this)
            5 -> ActionDispatcher.dispatch(this)
            6 -> ActionDispatcher.dispatch(this)
            7 -> ActionDispatcher.dispatch(this)
            8 -> ActionDispatcher.dispatch(this)
            9 -> ActionDispatcher.dispatch(this)
            else -> ActionDispatcher.dispatch(this)
        }
    }
}
