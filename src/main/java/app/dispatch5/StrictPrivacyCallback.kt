/*
 * Runs one of eleven side effects on an untyped `target`, chosen by `kind` and cast to the type
 * each branch needs. The branches cover deep-link success, clearing search results, launching
 * prompt fragments, button state and dialog dismissal. The sign-up branch copies form input into
 * the shared `Onboarding.userCredentials` and continues through a `SwitchableAction`. Two branches
 * hand the work on to further kind-coded objects: `ActionConsumer` with kind 4 and
 * `SwitchableAction` with kind 5. `run` sends this action through `ActionDispatcher.runSafely`.
 */
package app.dispatch5


import timber.log.Timber
import android.content.Intent
import callbacks.ActionConsumer
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragmentModel
import com.syrino.android.features.onboarding.screens.forgotpassword.ForgotPasswordSendingFragment
import com.syrino.android.features.onboarding.strategy.prime.CreateNetworkStrategy
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.SmallDialog
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class StrictPrivacyCallback(val target: Any, val kind: Int) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> (target as DeepLinkContext).signalSuccess()
            1 -> (target as MovePostFragmentModel).searchResults.clear()
            2 -> (target as SmallBioPromptCard).launchPromptFragment(AddMiniBioFragment())
            // The completion callback is an `ActionConsumer` of kind 4 built on the same target.
            3 -> (target as ArticleComposite).setLessonProgress(true, ActionConsumer(target, 4))
            4 -> ((target as LegacyButtonComponent).model as LegacyButtonModel).markIdle()
            // Four input fields are read with `m.handler` and stored in shared onboarding state,
            // and the one password value is passed as both arguments to `setPassword`.
            5 -> {
                val m = target as SignUpFragmentModel
                val userCredentials = Onboarding.userCredentials
                userCredentials.firstName = m.firstNameModel.inputText.get(m.handler)
                userCredentials.lastName = m.lastNameModel.inputText.get(m.handler)
                userCredentials.email = m.emailModel.inputText.get(m.handler)
                val pass = m.passwordModel.inputText.get(m.handler)
                userCredentials.setPassword(pass, pass)

                Analytics.sendGAScreen("User Info")
                // The screen view is always sent, but the funnel event is skipped when the
                // strategy is a `CreateNetworkStrategy`.
                if (m.strategy !is CreateNetworkStrategy) {
                    Analytics.sendEvent("viewed member_funnel", "view", "member_funnel", "sign_up_names")
                }

                // Sign-up continues through a `SwitchableAction` of kind 5 on the same model.
                m.onSignUpButtonPressed(SwitchableAction(m, 5))
            }
            6 -> (target as ForgotPasswordSendingFragment).strategy.goBack()
            7 -> (target as SearchFragmentModel).spaceId = Network.current().id
            8 -> {
                (target as SmallDialog).returnIntent = Intent().putExtra("Key::dont_save_card", true)
                (target as SmallDialog).dismiss()
            }
            // The target consumer receives a `MoreMenuResult` built with `create(11)`.
            9 -> (target as MNConsumer<Any?>).accept(MoreMenuResult.create(11))
            else -> {
                // Any `kind` not matched above lands here. It logs the event's instance index and
                // shows the message popup for that card with `true` as the second argument.
                val card = target as EventCard
                Timber.d("[EVENT] Send Message (SINGLE) Selected (" + card.event.instanceIndex + ")")
                EventMessageAllPopup.create(card, true).show()
            }
        }
    }

    override fun run() = ActionDispatcher.runSafely(this)
}
