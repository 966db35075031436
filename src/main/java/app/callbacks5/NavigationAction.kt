/*
 * Runs one of several navigation steps chosen by an integer type code, using target as the object
 * that step needs. runThrows casts target to the type its branch expects, so a mismatched pairing
 * throws ClassCastException. The branches cover the welcome checklist, deep links carried by an
 * Intent, opening posts, the profile and invite screens, and signalling a caller through a
 * consumer or an AtomicBoolean. When a space must be refreshed first, type 2 hands the follow-up
 * work to DispatchingConsumer and CallbackDispatcher.
 */
package app.callbacks5


import com.syrino.android.extensions.isNotNull
import timber.log.Timber
import android.content.Intent
import app.actions3.DispatchingConsumer
import app.consumers2.SpaceLoader
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.onboarding.screens.SSOAuthFragmentModel
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.welcomechecklist.components.WelcomeChecklistComposite
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

class NavigationAction(val target: Any, val type: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        when (type)
        {
            0 ->
            {
                val component = target as WelcomeChecklistComposite
                // The completion dialog, which receives BACK_IF_CHECKLIST, is shown only when no
                // full-screen container dialog is open, but the checklist model is hidden either
                // way.
                if (!FullScreenContainerDialog.isShowing())
                {
                    WelcomeChecklistCompleteDialog.create(DismissAction.BACK_IF_CHECKLIST).show()
                }
                component.model.toggleGone()
            }
            1 ->
            {
                val localIntent = target as Intent
                Timber.d("Intent was not a Branch IO Link. Trying to handle Intent as regular Deep Link (Second)...")
                DeepLinkManager.transitionState(1)
                // A link extra takes priority over the Intent's data URI. The extra is removed
                // only after handleLink reports success, so a link that failed to handle stays on
                // the Intent.
                if (localIntent.hasExtra("link"))
                {
                    Timber.d("Attempting to handle Deep Link from Notification...")
                    if (DeepLinkManager.handleLink(localIntent.getStringExtra("link")))
                    {
                        localIntent.removeExtra("link")
                    }
                }
                else if (localIntent.data.isNotNull())
                {
                    Timber.d("Attempting to handle Deep Link from Intent...")
                    // A data URI whose query carries link_click_id is skipped here and left on the
                    // Intent.
                    if (UrlUtil.hasUrlQuery(
                            localIntent.data?.toString(),
                            "link_click_id",
                            true
                        )
                    )
                    {
                        Timber.d("Link contains a Branch IO Click ID. Not Handling as Intent Link.")
                    }
                    else if (DeepLinkManager.handleLink(
                            localIntent.data!!
                                .toString(), showSpinner = false, showError = true, clearDeferred = false
                        )
                    )
                    {
                        // Clearing data after a successful handle keeps the same URI from being
                        // handled again from this Intent.
                        localIntent.data = null
                    }
                }
                else
                {
                    Timber.d("No Deep Link Detected")
                }
            }
            2 ->
            {
                val caller = target as PostNavigationBuilder
                // Drafts that are not course items open at once, while course items need their
                // owning space first.
                if (caller.draft.isNotCourseItem)
                {
                    caller.openNonCoursePost()
                }
                else
                {
                    val space = OwnableSpace.get(caller.draft.owningSpaceId)
                    // The post opens straight away only when the space is valid and the access
                    // check is not skipped. A skipped check and an invalid space both lead to the
                    // refresh below.
                    if (space.isValid && !caller.skipAccessCheck)
                    {
                        caller.openPost()
                    }
                    else
                    {
                        // The refresh runs against the current fragment. On success the space goes
                        // to DispatchingConsumer with code 4, and on failure the CommandError goes
                        // to CallbackDispatcher with code 6.
                        SpaceLoader.refreshSpace(
                            OwnableSpace.Companion,
                            FragmentNavigator.getCurrentFragment(), caller.draft.owningSpaceId,
                            (DispatchingConsumer(caller, 4) as MNConsumer<OwnableSpace>),
                            (CallbackDispatcher(caller, 6) as MNConsumer<CommandError>)
                        )
                    }
                }
            }
            3 ->
            {
                val caller = target as LiveBroadcastFragment
                caller.onDismiss.run()
            }
            4 ->
            {
                val caller = target as SSOAuthFragmentModel
                caller.ssoSignUpButtonViewModel.markIdle()
            }
            5 ->
            {
                val caller = target as ProfileFragment
                caller.showProfileEdit(5)
            }
            6 ->
            {
                // This reports false to the consumer, and only the MNConsumer part of the cast is
                // checked at runtime.
                @Suppress("UNCHECKED_CAST")
                val callback = target as MNConsumer<Boolean>
                MNCallback.safeInvoke(callback, false)
            }
            7 ->
            {
                val atomicBoolean = target as AtomicBoolean
                // Setting the shared flag lets any holder of the same AtomicBoolean see true.
                atomicBoolean.set(true)
            }
            else ->
            {
                // Any type outside 0 to 7 treats target as a space and opens the invite screen for
                // its id.
                val space = target as OwnableSpace
                InviteFragment.createForSpace(space.id).show()
            }
        }
    }
}
