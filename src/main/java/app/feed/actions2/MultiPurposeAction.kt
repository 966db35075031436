/*
 * Runs one of four unrelated actions by kind, with target and argument cast per branch: 0 resets
 * the post detail composer and then invokes the given action, 1 launches onNewCoursework on the
 * listener's coroutine scope, 2 shows a caster broadcast dialog for a live space, and any other
 * kind unfollows the person through NetworkPresenter.
 */
package app.feed.actions2


import timber.log.Timber
import app.events3.AmbassadorFailureHandler
import app.lambdas.DeferredAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import java.io.Serializable
import kotlinx.coroutines.launch

class MultiPurposeAction(
    val target: Any,
    val argument: Any,
    val kind: Int
) : MNAction, Serializable {

    @Suppress("UNCHECKED_CAST")
    override fun runThrows() {
        when (kind) {
            0 -> (target as PostDetailFragment).run {
                resetComposer()
                // The composer reset runs before the action is invoked.
                MNCallback.safeInvoke(argument as MNAction)
            }
            1 -> (target as CoursesPusherEventListener).let {
                val eventData = argument as NewCourseworkEventData
                // launch returns at once, so runThrows does not wait for onNewCoursework, and the
                // coroutine lives as long as the listener's scope allows.
                it.scope.launch { it.onNewCoursework(eventData) }
            }
            2 -> (target as LiveSpace).let { space ->
                LiveBroadcastDialog.createForCaster(space, argument as OwnableSpace).show()
            }
            else -> (target as Person).let { person ->
                Timber.d("Unfollow Selected")
                // Success goes to a DeferredAction built from the person, the Boolean consumer and
                // 2; failures go to AmbassadorFailureHandler.INSTANCE.
                NetworkPresenter.unFollowUser(
                    FragmentNavigator.subscriptionHandler,
                    person.id,
                    DeferredAction(person, argument as MNConsumer<Boolean>, 2),
                    AmbassadorFailureHandler.INSTANCE
                )
            }
        }
    }
}
