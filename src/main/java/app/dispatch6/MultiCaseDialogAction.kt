/*
 * Packs seven dialog, list and follow tasks into one serializable MNAction picked by mode, with
 * first and second cast to the types each branch needs. run only hands this object to
 * ActionDispatcher.dispatch, and the work lives in runThrows. Mode 0 locks its debouncer and
 * passes a DispatchAction to the action instead of unlocking the debouncer itself. Any mode above
 * 5 or below 0 runs the follow branch.
 */
package app.dispatch6



import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.onboarding.screens.NetworkCategoryAdapter
import com.syrino.android.features.onboarding.screens.NetworkCategoryFragment
import com.syrino.android.features.onboarding.screens.NetworkCategoryFragmentModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.views.recycler.SmoothScrollLinearLayoutManager
import app.callbacks3.ResultLogConsumer
import java.io.Serializable

/**
 * MNAction whose work is picked by [mode]; [first] and [second] hold the values that work acts on.
 * Every [run] goes through [ActionDispatcher].
 */
class MultiCaseDialogAction(
    val first: Any,
    val second: Any,
    val mode: Int
) : MNAction, Serializable {

    /**
     * A wrong pairing of mode and field types surfaces here as a ClassCastException, not at
     * construction.
     */
    @Throws(Exception::class)
    override fun runThrows() {
        when (mode) {
            0 -> {
                val debouncer = first as MNDebouncer
                val action = second as (Any?) -> Unit
                // A call made while locked returns without invoking action.
                if (debouncer.locked) return
                debouncer.locked = true
                // No unlock is scheduled here; the action gets a DispatchAction built from the
                // debouncer and mode 0.
                action.invoke(DispatchAction(debouncer, 0))
            }
            1 -> {
                val dialog = first as SmallDialog
                val onPostMoved = second as MNAction
                // The dialog is dismissed before onPostMoved runs.
                dialog.dismiss()
                onPostMoved.run()
            }
            2 -> {
                val composite = first as ArticleComposite
                val onSuccess = second as MNAction
                // onSuccess is passed on to loadMorePosts rather than run here.
                composite.loadMorePosts(onSuccess)
            }
            3 -> {
                val liveSpace = first as LiveSpace
                val space = second as OwnableSpace
                // A viewer-side broadcast dialog is built from both spaces and shown at once.
                LiveBroadcastDialog.Companion.createForViewer(liveSpace, space)
                    .show()
            }
            4 -> {
                val fragment = first as NetworkCategoryFragment
                val placeholder = second as PlaceholderComponent
                // The placeholder is swapped for the list component first. The list model then
                // gets its adapter, loses swipe-to-refresh and gets a layout manager, all before
                // renderAndPopulate draws it.
                fragment.replaceBodyComponent(placeholder, fragment.listComponent)
                val listComponent = fragment.listComponent
                val model = listComponent.getModel() as RecyclerModel
                val categories = (fragment.viewModel as NetworkCategoryFragmentModel).categories
                val string = MNString.Companion.fromStringRes(R.string.describe_yourself)
                val viewContext = fragment.viewContext
                // Tapped category positions go to fragment.onCategorySelected, and the header text
                // is the describe_yourself string resolved in the fragment's view context.
                model.adapter = (
                    NetworkCategoryAdapter(
                        categories,
                        string.get(viewContext),
                        MNConsumer { position -> fragment.onCategorySelected(position) },
                        fragment.listComponent.recycler
                    )
                )
                model.setSwipeToRefreshEnabled(false)
                model.layoutManager = (
                    SmoothScrollLinearLayoutManager(
                        listComponent.viewContext,
                        1,
                        1
                    )
                )
                listComponent.renderAndPopulate()
            }
            5 -> {
                val onTypeChoiceListener = first as MNConsumer<Any?>
                val dialog = second as SmallDialog
                // The listener gets the fixed value 5 before the dialog is dismissed.
                onTypeChoiceListener.accept(5)
                dialog.dismiss()
            }
            else -> {
                // Reached for any mode other than 0 to 5, for example 6. On a successful follow,
                // onSelectionTapped receives the person, and errors go to
                // ResultLogConsumer.reportFollowError.
                val person = first as Person
                val onSelectionTapped = second as MNConsumer<Any?>
                Timber.d("Follow Selected")
                NetworkPresenter.followUser(
                    FragmentNavigator.getSubscriptionHandler(),
                    person.id,
                    MNAction {
                        onSelectionTapped.accept(person)
                    },
                    (ResultLogConsumer.reportFollowError as MNConsumer<CommandError>)
                )
            }
        }
    }

    override fun run() {
        when (mode) {
            // Every mode takes the same dispatch path.
            0 -> ActionDispatcher.dispatch(this)
            1 -> ActionDispatcher.dispatch(this)
            2 -> ActionDispatcher.dispatch(this)
            3 -> ActionDispatcher.dispatch(this)
            4 -> ActionDispatcher.dispatch(this)
            5 -> ActionDispatcher.dispatch(this)
            else -> ActionDispatcher.dispatch(this)
        }
    }
}
