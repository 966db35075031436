/*
 * Runs one of eight UI steps on the stored target, chosen by kind, as a serializable MNAction.
 * Each kind casts target to its own type, so a mismatched pair fails with ClassCastException only
 * when it runs. Kinds 0 to 6 have their own branches; any other value treats target as a
 * LegacyButtonModel and marks it idle.
 */
package app.lambdas


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.onboarding.screens.authentication.social.facebook.FacebookAuthFragmentModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.AnimationHelper
import java.io.Serializable

class SwitchAction(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                val mainContainerFragment = target as MainContainerFragment
                mainContainerFragment.navigateToFirstGlobalFeature()
            }
            1 -> {
                val memberList = target as MemberListComponent
                // expandPending is cleared only after renderAndPopulate returns, so it is still
                // set while rendering runs.
                memberList.renderAndPopulate()
                memberList.expandPending = false
            }
            2 -> {
                val commentComponent = target as CommentComponent
                // Only parent comments fade their left bar and drop the highlight; any other
                // comment is left unchanged.
                if (commentComponent.model.comment.isParent) {
                    AnimationHelper.fadeOut(commentComponent.b.leftBar)
                    commentComponent.model.toggleHighlight(false)
                }
            }

            3 -> {
                val model = target as NavigationDrawerViewModel
                model.refresh()
            }
            4 -> {
                val fragment = target as LiveBroadcastFragment
                fragment.action.run()
            }
            5 -> {
                val model = target as FacebookAuthFragmentModel
                // The pending flag is cleared before goBack is called, so it is already false by
                // the time goBack runs.
                model.authorizationPending = false
                model.strategy.goBack()
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val consumer = target as MNConsumer<Any?>
                Timber.d("Refreshed Current User. Populating UI...")
                // The consumer receives the current user converted with toPerson, not the User
                // itself.
                consumer.accept(User.current().toPerson())
            }
            else -> {
                val model = target as LegacyButtonModel
                model.markIdle()
            }
        }
    }
}
