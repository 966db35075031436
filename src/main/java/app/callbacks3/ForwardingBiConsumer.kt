/*
 * Routes a two-argument callback to one of four behaviours picked by caseIndex, with target cast
 * to a different type in each branch. Index 0 fetches AppConfig using target as the
 * SubscriptionHandler and wraps p0 and p1 in a CompletionConsumer. Index 1 signals typing on a
 * conversation, index 2 fires the contact-support click, and any other index opens the SSO profile
 * editor.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.onboarding.screens.forgotpassword.ForgotPasswordPromptFragment
import com.syrino.android.features.onboarding.screens.forgotpassword.ForgotPasswordPromptFragmentModel
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.presenters.utils.SubscriptionHandler

import java.io.Serializable

/**
 * Bi-consumer that forwards to one of several callbacks on [target], chosen by [caseIndex].
 */
class ForwardingBiConsumer(target: Any, val caseIndex: Int) : MNBiConsumer<Any?, Any?>, Serializable {
    /**
     * Held as Any? so one class can serve every branch; its runtime type must match caseIndex or
     * the cast in accept throws.
     */
    val target: Any? = target

    override fun accept(p0: Any?, p1: Any?) {
        when(caseIndex) {
            // p0 is taken as an MNAction and p1 as a consumer; neither is called here, they are
            // packed into a CompletionConsumer with case 0.
            0 -> AppConfig.fetch(target as SubscriptionHandler, (CompletionConsumer(p0 as MNAction, p1 as MNConsumer<Any?>, 0) as MNConsumer<AppConfigResult>))
            // Only p1 is used, and it must be a non-null Boolean.
            1 -> (target as BaseConversationDetailFragment).conversation.signalTyping(p1 as Boolean)
            2 -> ((target as ForgotPasswordPromptFragment).viewModel as ForgotPasswordPromptFragmentModel).contactSupportModel.signalClick()
            else -> (target as ProfileEditFragment).launchSsoProfileEditor()
        }
    }
}
