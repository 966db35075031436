/*
 * Adapts one callback interface to many screens and components: each instance pairs a target
 * object with an integer kind, and acceptThrows picks the action by kind. It casts the target, and
 * often the incoming value, to the types that action needs. accept does no work itself and passes
 * the instance and the value to ConsumerDispatch. The casts are unchecked, so a kind paired with
 * the wrong target or value type fails with a ClassCastException only when a value arrives, not
 * when the instance is built.
 */
package app.callbacks5



import app.profile.callbacks.updateBadge
import com.syrino.android.data.json.finance.BundleThinData
import androidx.lifecycle.lifecycleScope
import app.actions3.ActionRunnable
import app.actions6.ContextActionTask
import app.callbacks.wrappers.CaptureConsumer
import app.callbacks3.ListResultConsumer
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.builders.TagNavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.people.SelectedMemberPresence
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.feed.cards.space.nonmember.NonSpaceMemberCardComposite
import com.syrino.android.features.feed.cards.space.nonmember.NonSpaceMemberCardModel
import com.syrino.android.features.feed.models.MiveRoCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.feed.screens.PinnedFeedFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.payments.components.BillingAddressComposite
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.web3.components.WalletListItemComposite
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.dialogs.ViewImageDialog
import kotlinx.coroutines.launch
import java.io.Serializable

// Shared consumer whose behaviour on the target is selected by [kind].
class DispatchConsumer(val target: Any, val kind: Int) : MNConsumer<Any>, Serializable {


    /**
     * Declared to throw Throwable, so cast failures and errors from the called methods reach the
     * caller instead of being caught here.
     */
    @Throws(Throwable::class)
    override fun acceptThrows(t: Any) {
        // Kinds have no named constants, so creators must pass the number that matches the
        // target's type. Any number outside 0 to 14, including a negative one, falls to the final
        // else branch.
        when (kind) {
            // Kinds 0, 5, 7, 9 and 14 ignore the incoming value entirely; only the target matters.
            0 -> (target as MainFragment).rerenderTabs(false)
            // The value must be an OwnableSpace, and it is assigned to owningSpace before
            // navigateToTag is called on the same builder.
            1 -> {
                (target as TagNavigationBuilder).owningSpace = t as OwnableSpace
                (target as TagNavigationBuilder).navigateToTag()
            }
            2 -> SelectedMemberPresence.onPresenceChanged(target as SelectedMemberPresence<*>, t as PresenceData)
            3 -> {
                val it = target as BaseConversationDetailFragment
                val selected = t as String
                // Only these three exact strings act; any other selection, including a blank one,
                // does nothing.
                when (selected) {
                    "ARCHIVE" -> it.conversation.archive(it, ActionRunnable(it, 2) )
                    "MUTE" -> it.conversation.toggleMute(it, ContextActionTask(it, 2) )
                    "BLOCK" -> FragmentNavigator.handleBackPressed()
                }
            }
            // Stops the refresh indicator, redraws every row, and shows the new-chat control only
            // while the search bar holds a term.
            4 -> {
                val it = target as ConversationListFragment
                it.recyclerComponent.toggleRecyclerRefreshing(false)
                it.conversationAdapter.notifyDataSetChanged()
                it.setNewChatVisible(it.searchBarComponent.model.hasSearchTerm)
            }
            5 -> (target as CourseContentFragment).loadChildren()
            6 -> ((target as NonSpaceMemberCardComposite).model as NonSpaceMemberCardModel).handlePrimaryNavigation()
            7 -> ViewImageDialog.createUsingUrl((target as MiveRoCard).largeScaleImageUrl)
                    .show()
            8 -> (target as PostNavigationBuilder).onFailure(t as CommandError)
            9 -> (target as PinnedFeedFragment).feedComponent.scrollToTop()
            // The value must be a ListData, and only its items list reaches the adapter.
            10 -> (target as GeneralMembersListFragment.RecyclerViewAdapter).onFetchSuccess((t as ListData<Any?>).items)
            11 -> (target as BillingAddressComposite).addressModel.setCity(t as String)
            12 -> {
                val fragment = target as InternalPlanAboutFragment
                // Here the incoming value is itself a consumer, not data, and it receives the
                // result of the bundle query below.
                val callback = t as MNConsumer<*>
                // Queries bundles in the fragment's space, excluding the fragment's own bundle.
                // Success goes through a CaptureConsumer of kind 3 and errors through a
                // ListResultConsumer of kind 2, both wrapping the callback.
                NetworkPresenter.getBundles(fragment, BundleQueryOptions()
                        .withExcludedBundleIds(fragment.bundle.id)
                        .withSpaceIds(fragment.space.id)
                        .withSolmeBexTypes()
                        .withInternalBundles(), (CaptureConsumer(callback, fragment, 3) as MNConsumer<ListData<BundleThinData>>), (ListResultConsumer((callback as MNConsumer<Any>), 2) as MNConsumer<CommandError>))
            }
            13 -> {
                val fragment = target as ProfileFragment
                val model = t as BadgeModel
                // Non-blank text launches updateBadge in the fragment's lifecycleScope, so the
                // work is cancelled with that lifecycle. Empty or whitespace-only text opens
                // profile editing instead.
                if (model.text.isNotBlank()) {
                    fragment.lifecycleScope.launch { updateBadge(fragment) }
                } else {
                    fragment.showProfileEdit(2)
                }
            }
            14 -> (target as ActionWithTitle).action.run()
            else -> (target as WalletListItemComposite).click()
        }
    }

    override fun accept(t: Any) {
        // Does no dispatch of its own; the kind-based handling above runs only through whatever
        // ConsumerDispatch does with this instance.
        ConsumerDispatch.dispatch(this, t)
    }
}
