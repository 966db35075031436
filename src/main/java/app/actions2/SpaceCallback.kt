/*
 * Reacts to one incoming value in a way picked by an integer kind, using two captured values
 * stored in untyped fields, so one serializable class can serve many callbacks. acceptThrows casts
 * first, second and the received value to whatever its branch needs. Some branches route a fetched
 * space or list data onward, some update a screen after a network result, and one appends
 * components to a host. Any kind outside 0 to 6 lands in the component-adding branch.
 */
package app.actions2


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.live.models.LiveSelectableAttendees
import com.syrino.android.ui.components.ChildrenHostComponent
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Shared [MNConsumer] whose behaviour is chosen by [kind]; [first] and [second] hold the captured values.
 */
class SpaceCallback : MNConsumer<Any>, Serializable
{
    @JvmField
    val kind: Int

    @JvmField
    val second: Any?

    @JvmField
    val first: Any?

    constructor(second: Any?, consumer: MNConsumer<*>, kind: Int)
    {
        // This constructor stores its arguments crosswise: the leading parameter becomes second
        // and the consumer becomes first. Because MNConsumer is more specific than Any?, Kotlin
        // picks this overload whenever the middle argument is statically an MNConsumer.
        this.kind = kind
        this.second = second
        this.first = consumer
    }

    constructor(first: Any?, second: Any?, kind: Int)
    {
        this.kind = kind
        this.first = first
        this.second = second
    }

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: Any)
    {
        when (kind)
        {
            0 ->
            {
                val onSuccess = first as MNConsumer<OwnableSpace>
                val onError = second as MNConsumer<CommandError>
                val space = value as Space
                // A space that is not an OwnableSpace goes to onError as a generic CommandError
                // instead of reaching onSuccess.
                if (space is OwnableSpace)
                {
                    onSuccess.accept(space)
                }
                else
                {
                    onError.accept(CommandError.genericError())
                }
            }

            1 -> Person.onFetchedListData(first as Person, second as MNAction, value as ListData<*>)

            // Unlike kind 1, the model comes from second and the consumer from first, which
            // matches the crosswise constructor.
            2 -> MemberPresence.onFetchedListData(second as MemberPresence, first as MNConsumer<*>, value as ListData<*>)

            3 ->
            {
                val fragment = first as SwitcherPageFragment
                val item = second as MenuItemComponent
                val result = value as AppSessionResult
                // The loading dialog is closed first, on success and failure alike.
                LoadingDialog.close()
                if (result.isSuccess)
                {
                    // On success the menu item is taken out of the network container and the page
                    // is rendered again.
                    fragment.networkContainer.removeChild(item)
                    fragment.renderAndPopulate()
                }
                else
                {
                    Timber.w("Failed to remove network: %s", result.originalError.message)
                    DialogHelper.showErrorDialog(result.originalError)
                }
            }

            4 ->
            {
                val fragment = first as PostDetailFragment
                val onComplete = second as MNAction
                val error = value as CommandError
                // The loading flag is cleared and onComplete runs before the error dialog is
                // shown.
                fragment.isLoading = false
                MNCallback.safeInvoke(onComplete)
                DialogUtil.showError(error)
            }

            5 ->
            {
                val attendees = second as LiveSelectableAttendees
                val onError = first as MNConsumer<CommandError>
                val error = value as CommandError
                Timber.e("Could not perform members fetch: ${error.message}")
                // Step back so the failed page is requested again
                attendees.page = attendees.page - 1
                MNCallback.safeInvoke(onError, error)
            }

            6 ->
            {
                val user = second as User
                val onComplete = first as MNConsumer<Boolean>
                val error = value as CommandError
                // Pending changes on the user are discarded after the error, and onComplete
                // receives false.
                user.clearChanges()
                DialogUtil.showError(error)
                MNCallback.safeInvoke(onComplete, false)
            }

            else ->
            {
                val host = first as ChildrenHostComponent<*, *>
                val onComplete = second as MNAction
                // The value must be a list of components. They are added to the host in list
                // order, and onComplete runs once after the last one, even for an empty list.
                for (component in value as List<BaseComponent<*, *>>)
                {
                    host.addChild(component)
                }
                MNCallback.safeInvoke(onComplete)
            }
        }
    }
}
