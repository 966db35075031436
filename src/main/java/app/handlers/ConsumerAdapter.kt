/*
 * Routes one accepted value to a handler chosen by the integer type fixed at construction, so one
 * serializable class can stand in for many consumer callbacks. The caller must pair each type with
 * a target and a value of the matching classes, because every branch casts both and a mismatch
 * throws ClassCastException out of acceptThrows. Several branches pass work on to other dispatch
 * objects built with their own type codes. Some branches only type-check the value and then act on
 * the target alone.
 */
package app.handlers

import app.dispatch5.StrictPrivacyCallback as ErrorDialogAction
import android.os.Bundle
import app.chat.actions.ChatMessageRemoved
import app.ui.deferred.FragmentPostRunnable
import app.dispatch5.ConsumerDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.BaseFeedImpl
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment
import com.syrino.android.features.onboarding.screens.forgotpassword.ForgotPasswordSendingFragment
import com.syrino.android.features.payments.components.BillingAddressComposite
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.features.web3.components.WalletListItemComposite
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import consumers.FragmentConsumer
import app.callbacks3.CaseAction as BillingAction
import app.drawing.ParameterChecker as ErrorHandling
import java.io.Serializable

/**
 * Shared consumer implementation; [type] selects what is done with [target] and the accepted value.
 */
class ConsumerAdapter(@JvmField val target: Any, @JvmField val type: Int) :
    MNConsumer<Any?>, Serializable {
    /**
     * The type is checked on every call, so the same instance can be reused. Types 0 through 13
     * have their own branches, and every other value, negative ones included, reaches the final
     * wallet branch.
     */
    override fun acceptThrows(value: Any?) {
        when (type) {
            // Stores the received id cards on the feed of the target's parent space first. It then
            // sends two local broadcasts tagged with that space id, so the feed and header
            // listeners refresh only after the data is in place.
            0 -> {
                val feed = target as BaseFeedImpl<*>
                @Suppress("UNCHECKED_CAST")
                val idCards = value as List<Nothing>
                Feed.getOrCreateFeedInstanceForSpace(OwnableSpace.get(feed.parentId)).setPendingIdCards(idCards)
                BroadcastUtil.sendLocalBroadcast("event:data:feed_update", Bundle().withSpaceId(feed.parentId))
                BroadcastUtil.sendLocalBroadcast("event:data:header_activity", Bundle().withSpaceId(feed.parentId))
            }
            // Hands the command error, together with the deep-link context, to the shared error
            // handler.
            1 -> {
                val context = target as DeepLinkContext
                val error = value as CommandError
                ErrorHandling.handleError(context, "\$context", error, "error", error)
            }
            // Wraps the removal in a ChatMessageRemoved runnable and posts it to the UI thread
            // instead of applying it on the calling thread.
            2 -> {
                val conversation = target as Conversation
                val data = value as ChatRemovedData
                AppUtil.runOnUiThread(ChatMessageRemoved(conversation, data))
            }
            // The Int value is only cast and not used. The avatar bar model is marked dirty and
            // then idle, in that order.
            3 -> {
                val fragment = target as BaseConversationDetailFragment
                value as Int
                val model = fragment.avatarBar.model as AvatarBarModel
                model.markDirty()
                model.markIdle()
            }
            // Seeds the member dialog with the search term read from the fragment's search bar,
            // not with anything from the accepted model.
            4 -> {
                val fragment = target as ConversationListFragment
                value as ConversationsListEmptyModel
                fragment.showConversationMemberDialog(fragment.searchBarComponent.model.searchTerm)
            }
            // Clears the filing flag and closes the loading dialog before storing the received
            // user list. It then posts a FragmentPostRunnable, so the follow-up work runs after
            // this callback returns.
            5 -> {
                val fragment = target as BugReporterFragment
                @Suppress("UNCHECKED_CAST")
                val jiraUserList = value as List<Nothing>
                fragment.filingInProgress = false
                LoadingDialog.close()
                fragment.users = jiraUserList
                fragment.post(FragmentPostRunnable(fragment, 1))
            }
            // Assigns the live space to the broadcast before joinAsViewer runs. Success and
            // failure are routed to dispatch objects bound to the same fragment.
            6 -> {
                val fragment = target as LiveBroadcastFragment
                val space = value as LiveSpace
                fragment.liveBroadcast().liveSpace = space
                fragment.liveBroadcast().joinAsViewer(fragment, ConsumerDispatcher(fragment, 11), FragmentConsumer(fragment, 7))
            }
            // Hands only the items of the fetched list data to the adapter.
            7 -> {
                val adapter = target as GeneralMembersListFragment.RecyclerViewAdapter
                @Suppress("UNCHECKED_CAST")
                val data = value as ListData<Person>
                adapter.onFetchSuccess(data.items)
            }
            // True hides the terms container and false shows it. If the fragment has no terms
            // component, or its model is null, nothing changes.
            8 -> {
                val fragment = target as SignInFragment
                val hidden = value as Boolean
                val model = fragment.termsComponent?.model as ContainerModel?
                if (model != null) {
                    if (hidden) {
                        model.gone()
                    } else {
                        model.show()
                    }
                }
            }
            // Shows the error dialog with an action bound back to this fragment.
            9 -> {
                val fragment = target as ForgotPasswordSendingFragment
                val error = value as CommandError
                DialogUtil.showError(error, ErrorDialogAction(fragment, 6))
            }
            // Sets the country on the address model before renderAndPopulate, so the redraw uses
            // the new selection.
            10 -> {
                val composite = target as BillingAddressComposite
                val data = value as BillingCountryData
                composite.addressModel.setCountry(data)
                composite.renderAndPopulate()
            }
            // Only type-checks the value. The purchase uses the title component's model and the
            // currently selected plan.
            11 -> {
                val fragment = target as BaseAboutPlanFragment<*>
                value as TextGutterModel
                fragment.onBuyButtonClicked(fragment.titleComponent.model, fragment.selectedPlan)
            }
            // Opens the members list for the profile's person, labelled with the "following"
            // string resource, with 1 as the last argument.
            12 -> {
                val fragment = target as ProfileFragment
                value as LegacyButtonComponent
                FragmentNavigator.showFragment(
                    GeneralMembersListFragment.forAssociation(
                        fragment.person.id,
                        ContextResolver.getString(fragment, R.string.following),
                        1
                    )
                )
            }
            // Loads the billing countries for the clicked button model, then continues with a
            // BillingAction bound to the fragment.
            13 -> {
                val fragment = target as SettingsBillingFragment
                val model = value as LegacyButtonModel
                fragment.loadCountriesThen(model, BillingAction(fragment, 7))
            }
            else -> {
                // Only type-checks the value, then runs the unlink handler stored on the wallet
                // item's model.
                val composite = target as WalletListItemComposite
                value as ButtonModel
                (composite.model as WalletListItemModel).onUnlinkClickedHandler.run()
            }
        }
    }
}
