/*
 * A serializable consumer that holds a target object and an integer kind, and runs one of
 * twenty-one actions on that target for each value it receives. accept hands the value to
 * ConsumerDispatch.dispatch, and acceptThrows holds the actions in a single when on kind. Each
 * branch casts target, and often the incoming value, to the type that branch expects. A kind must
 * therefore be paired with a matching target and value, or the call fails with ClassCastException.
 * Several branches build further dispatchers with their own kind numbers, so one callback can
 * chain into the next.
 */
package app.callbacks5


import com.syrino.android.data.json.MemberData
import android.os.Handler
import android.os.Looper
import androidx.activity.result.a_2
import androidx.appcompat.widget.z_2
import app.drawing.ParameterChecker as ParameterChecks
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.updateDimensions
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.models.MiveRoCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.payments.components.BillingAddressComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.utils.DialogHelper
import app.dispatch6.ConsumerDispatch
import errors.ErrorDispatcher
import app.consumers3.DispatchConsumer as FailureDispatcher
import handlers.ResultDispatcher
import app.consumers4.ActionTask as SuccessDispatcher
import tasks.TaskDispatcher
import java.io.Serializable
import timber.log.Timber

/**
 * Single consumer that runs one of several callbacks against [target], chosen by [kind].
 */
@Suppress(
    "UNCHECKED_CAST",
    "SENSELESS_COMPARISON",
    "CAST_NEVER_SUCCEEDS",
    "USELESS_CAST",
    "UNUSED_EXPRESSION",
    "USELESS_IS_CHECK",
)
/**
 * Java serialization of this object also serializes target, which fails at that point if target is
 * not Serializable.
 */
class CallbackDispatcher(val target: Any, val kind: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Does not run a branch itself; it passes this dispatcher and the value on to
     * ConsumerDispatch.dispatch.
     */
    override fun accept(o: Any?) {
        ConsumerDispatch.dispatch(this, o)
    }

    /**
     * kind picks the branch, and any kind outside 0 to 20 falls through to the last branch.
     */
    override fun acceptThrows(o: Any?) {
        when (kind) {
            // Kind 0 expects a Boolean: true shrinks the tab layout to 0 by 0, and false passes
            // the bottom_tab_row_height dimension and -1.
            0 -> {
                val r = target as MainFragment
                if (o as Boolean) {
                    r.binding.tabLayout.updateDimensions(0, 0)
                } else {
                    r.binding.tabLayout.updateDimensions(
                        ContextResolver.getDimension(r, R.dimen.bottom_tab_row_height),
                        -1
                    )
                }
                // Runs in both cases so the new size is laid out.
                r.binding.tabLayout.requestLayout()
            }
            1 -> {
                val e = o as CommandError
                // Kind 1 passes the deep link context and the CommandError, each with its label,
                // to checkTwoParameters.
                ParameterChecks.checkTwoParameters(target as DeepLinkContext, "\$context", e, "error", e)
            }
            2 -> {
                // Kind 2 requires the component's model to be a ChatMessageModel, and opens that
                // message's thumbnail URL.
                val r = target as ChatThumbnailComponent
                ViewImageDialog.createUsingUrl((r.model as ChatMessageModel).message.thumbnailUrl).show()
            }
            3 -> {
                // Kind 3 stores the current search term on Conversations before clearing it.
                val r = target as ConversationListFragment
                r.searchBarComponent.model.searchTerm.let { com.syrino.android.features.chat.data.Conversations.setSearchTerm(it); com.syrino.android.features.chat.data.Conversations.clear() }
            }
            // Kind 4 ignores the incoming value.
            4 -> (target as ActionWithTitle).action.run()
            5 -> ViewImageDialog.createUsingUrl((target as MiveRoCard).largeScaleImageUrl).show()
            6 -> (target as PostNavigationBuilder).onFailure(o as CommandError)
            7 -> (target as MemberFeedFragment).feedComponent.scrollToTop()
            8 -> {
                // Kind 8 hides the keyboard before opening the profile of the comment's creator.
                val r = target as CommentModel
                Timber.d("Comment [${r.comment.id}] Attribution Clicked")
                AppUtil.hideKeyboard()
                ProfileFragment.createForUser(r.comment.creatorId).show()
            }
            9 -> {
                val r = target as SolmeBexFragment
                // Kind 9 shows no dialog when the space context has no background image.
                if (r.primarySpaceContext.hasBackgroundImage) {
                    ViewImageDialog.createUsingUrl(r.primarySpaceContext.backgroundImageUrl).show()
                }
            }
            // Kind 10 unwraps the list and hands only its items to the adapter.
            10 -> (target as GeneralMembersListFragment.RecyclerViewAdapter).onFetchSuccess((o as ListData<User>).items)
            11 -> {
                Timber.d("Create Network Clicked")
                Onboarding.navigator.beginStrategy(OnboardingStrategy.CREATE_NETWORK)
            }
            12 -> (target as BillingAddressComposite).addressModel.setAddressLine1(o as String)
            // Kind 13 computes the breakdown at click time and passes it to confirmHandler through
            // MNCallback.safeInvoke.
            13 -> {
                val r = target as PriceBreakdownDriver
                Timber.d("Confirm Button Clicked")
                MNCallback.safeInvoke(r.confirmHandler, r.currentBreakdown())
            }
            14 -> {
                // Kind 14 receives a consumer as o and requests the bundle's members with 1 and 10
                // as the page arguments, filtered by presenceFilterID. Success goes through
                // ResultDispatcher kind 4 and errors go through ErrorDispatcher kind 1, and both
                // wrap the same consumer.
                val r = target as InternalPlanAboutFragment
                val consumer = o as MNConsumer<*>
                val id = r.bundle.id
                val options = MemberQueryOptions.create(r.presenceFilterID)
                NetworkPresenter.getBundlesMembers(
                    r, id, 1, 10, options,
                    (ResultDispatcher((consumer as MNConsumer<Any?>), 4) as MNConsumer<ListData<MemberData>>),
                    (ErrorDispatcher((consumer as MNConsumer<Any?>), 1) as MNConsumer<CommandError>)
                )
            }
            15 -> {
                val r = target as AddMiniBioFragment
                val e = o as CommandError
                // The saving flag is cleared and the loading dialog closed before the error dialog
                // appears.
                r.saving = false
                LoadingDialog.close()
                e.message
                DialogHelper.showErrorDialog(e)
            }
            16 -> {
                // Kind 16 acts only when the value equals the target badge and the current user
                // can send network invites, and then invites to the current network.
                if (o as BadgeModel == target as BadgeModel && User.current().canNetworkInvite()) {
                    InviteFragment.createForSpace(Network.current().id).show()
                }
            }
            17 -> {
                val model = o as NavigationButtonModel
                // Kind 17 marks the button busy before navigation starts; SuccessDispatcher kind 9
                // and FailureDispatcher kind 15 both wrap the same button model.
                model.markBusy()
                (ContentController.selectSpaceForAboutPopup(target as OwnableSpace)
                    .withSuccessHandler(SuccessDispatcher(model, 9)) as SpaceAboutNavigationBuilder)
                    .withErrorHandler(FailureDispatcher(model, 15))
                    .go()
            }
            18 -> {
                val component = o as BaseComponent<*, *>
                // Kind 18 adds a task only while the component's model is busy, and does nothing
                // when it is idle.
                if (component.model.isBusy) {
                    (target as ParallelExecutor).addTask(
                        ParallelExecutor.ParallelTask("Waiting for idle", false, TaskDispatcher(component, 2))
                    )
                }
            }
            19 -> {
                val r = target as LegacyComponentAdapter<*>
                // Kind 19 receives the number of newly fetched items.
                val count = o as Int
                val handler: a_2? = r.postFetchSuccessHandler
                // The handler may take over the change notifications by answering true
                if (handler?.accept_2(count) != true) {
                    // For example, if the last data position is 9 and count is 3, rows 10 to 12
                    // are reported as inserted, and then the final row is refreshed.
                    if (count > 0) {
                        r.notifyItemRangeInserted(r.getLastDataPosition() + 1, count)
                        r.notifyItemChanged(r.itemCount - 1)
                    } else if (r.hasLastNonDataItem) {
                        r.notifyItemChanged(r.itemCount - 1)
                    } else {
                        // Otherwise a z_2 built from the adapter and 4 is posted to the main
                        // looper.
                        Handler(Looper.getMainLooper()).post(z_2(r, 4))
                    }
                }
                // Cleared on every path, including when the handler answered true.
                r.isFetchingNext = false
            }
            // Kind 20 passes the model's dataTag to the consumer that arrives as o.
            20 -> (o as MNConsumer<Any?>).accept((target as BaseComponentModel<*>).dataTag)
            else -> {
                // Any other kind, including negative values, treats target as a BaseAboutFragment.
                val r = target as BaseAboutFragment<*>
                val spaceId = r.space.id.toString()
                // The event carries the space id as a string together with the current network id.
                Analytics.sendSpaceEvent(
                    "clicked invite button on settings flyout bar", "click", "space", spaceId,
                    Network.current().id
                )
                val ownableSpace = r.space as? OwnableSpace
                // An OwnableSpace is looked up again by its id. If the space is not ownable, or
                // the lookup gives null, the invite goes to the current network.
                val inviteSpace = ownableSpace?.let { OwnableSpace.get(it.id) } ?: Network.current()
                // An empty action is passed as the completion callback.
                ExternalServiceHelper.invite(inviteSpace, RxUtil.getEmptyAction())
            }
        }
    }
}
