/*
 * Defers one of three pieces of work behind an MNAction, keeping its inputs in two untyped slots
 * whose expected types depend on mode. Mode 0 navigates to a space and routes navigation errors
 * into a BillingConsumer in mode 0, which runs the stored onError action. Mode 1 closes the
 * loading dialog and refreshes a members adapter, and any other mode logs an unfollow and reports
 * "FOLLOW" to a string consumer. run passes the instance to ActionDispatcher.dispatch, and
 * runThrows does the work.
 */
package app.lambdas



import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import com.syrino.android.app.network.CommandError
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.data.models.Person
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class DeferredAction : MNAction, Serializable {
    @JvmField
    val mode: Int

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(first: Any?, second: Any?, mode: Int) {
        this.first = first
        this.second = second
        this.mode = mode
    }

    @Throws(Exception::class)
    override fun runThrows() {
        when (mode) {
            0 -> {
                run {
                    val stickyNavigationDestination: StickyNavigationDestination =
                        this.first as StickyNavigationDestination
                    val onError: MNAction = this.second as MNAction
                    sendNavigationCommand(
                        NavigateToSpace(
                            stickyNavigationDestination.entityId,
                            selectedFeature = stickyNavigationDestination.selectedFeature,
                            onError = (BillingConsumer(onError, 0) as MNConsumer<CommandError>?)
                        )
                    )
                }
            }
            1 -> {
                run {
                    val adapter: DiscoveryMembersAdapter =
                        this.first as DiscoveryMembersAdapter
                    LoadingDialog.close()
                    adapter.notifyDataSetChanged()
                }
            }
            else -> {
                run {
                    val person: Person = this.first as Person
                    val onSelectionTapped: MNConsumer<String> =
                        this.second as MNConsumer<String>
                    Timber.d("Successfully unfollowed user " + person.id.toString())
                    MNCallback.safeInvoke(onSelectionTapped, "FOLLOW")
                }
            }
        }
    }

    override fun run() {
        when (mode) {
            0 -> {
                ActionDispatcher.dispatch(this)
            }
            1 -> {
                ActionDispatcher.dispatch(this)
            }
            else -> {
                ActionDispatcher.dispatch(this)
            }
        }
    }
}
