/*
 * Another type-switched, serializable MNAction over an untyped target, covering navigation,
 * refresh and onboarding steps. Each branch casts target to the class it expects and calls into
 * it, so a mismatched type and target fail with ClassCastException when runThrows executes. Types
 * 0 to 10 have their own branches, and any other value falls to the last one.
 */
package app.actions3


import timber.log.Timber
import androidx.lifecycle.lifecycleScope
import app.bindings.ViewResultConsumer
import app.callbacks5.NavigationAction
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.SSOAuthFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.social.linkedin.LinkedInAuthFragmentModel
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragmentModel
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.LinkModel
import kotlinx.coroutines.launch
import java.io.Serializable

class FlowAction(val target: Any, val type: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        when (type)
        {
            0 -> {
                val builder = target as SpaceAboutNavigationBuilder
                builder.navigateToAbout()
                return
            }
            1 -> {
                val command = target as NavigationCommand
                // Type 1 does not execute the command; it only reports a generic CommandError to
                // the command's onError consumer.
                command.onError.accept(CommandError.genericError())
                return
            }
            2 -> {
                // The target must be a no-argument Kotlin function; because of erasure only the
                // Function0 part of this cast is checked at runtime, not the Unit return type.
                val block = target as kotlin.jvm.functions.Function0<kotlin.Unit>
                block.invoke()
                return;
            }
            3 -> {
                val model =  target as AvatarBarModel
                model.markDirty()
            }
            4 -> {
                val frag = target as SolmeBexConversationDetailFragment
                // refreshComposerTouch runs in the fragment's lifecycle scope, so it is cancelled
                // when that lifecycle is destroyed.
                frag.lifecycleScope.launch { frag.refreshComposerTouch() }
            }
            5 -> {
                val viewModel = target as NavigationDrawerViewModel
                viewModel.refresh()
                return;
            }
            6 -> {
                val model = target as LinkModel
                model.markIdle()
            }
            7 -> {
                val frag = target as PostDetailFragment
                frag.reloadPost()
            }
            8 -> {
                val model = target as SSOAuthFragmentModel
                Timber.d("SSO Authenticated!")
                // Authorization starts with false as its first argument, a ViewResultConsumer over
                // the same model with code 8 as the result callback, and a NavigationAction over
                // the model with code 4 as the last callback; both are bound method references
                // created fresh on each run.
                model.performUserAuthorization(false, ViewResultConsumer(model, 8)::accept, NavigationAction(model, 4)::run)
            }
            9 -> {
                val model = target as LinkedInAuthFragmentModel
                // The pending flag is cleared before strategy.goBack() runs, so anything reacting
                // to the step change already sees authorization as not pending.
                model.authorizationPending = false
                model.strategy.goBack()
            }
            10 -> {
                (target as MembershipStatusFragmentModel).beginStrategy(OnboardingStrategy.DELETE_ACCOUNT)
            }
            else -> {
                // The fallback expects an ExternalWalletConfirmationFragment whose viewModel is a
                // BaseOnboardingFragmentModel; either cast can throw.
                val frag = target as ExternalWalletConfirmationFragment
                (frag.viewModel as BaseOnboardingFragmentModel).beginStrategy(OnboardingStrategy.PAYMENT_RECOVERY)
            }
        }
    }

    // Hands this action to the shared dispatcher, which calls runThrows()
    override fun run()
    {
        ActionDispatcher.dispatch(this)
    }
}
