/*
 * Dispatches a two-argument callback to one of four actions picked by caseIndex, casting target to
 * the type that branch needs. Index 0 refreshes the main feed with p0 as the completion action,
 * and 1 reports fetch results to a feed fragment. Index 2 updates the sign-in button state and
 * ignores both arguments, and any other index sets p0 as a profile screen's secondary button.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragmentModel
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyButtonComponent

import java.io.Serializable

/**
 * Bi-consumer that runs one of several callbacks on [target], chosen by [caseIndex].
 */
class SwitchBiConsumer(target: Any, val caseIndex: Int) : MNBiConsumer<Any?, Any?>, Serializable {
    /**
     * Held as Any? so one class can serve every branch; a target that does not match caseIndex
     * fails at the cast.
     */
    val target: Any? = target

    override fun accept(p0: Any?, p1: Any?) {
        when(caseIndex) {
            0 -> Feed.refreshMainFeed(target as SubscriptionHandler, p0 as MNAction)
            // p0 must be a Boolean and p1 an Int; a null in either makes the non-nullable cast
            // throw.
            1 -> (target as BaseFeedFragment).onAfterFetch(p0 as Boolean, p1 as Int)
            2 -> (target as SignInFragmentModel).updateSignInButtonState()
            else -> (target as ProfileFragment).secondaryButton = p0 as LegacyButtonComponent
        }
    }
}
