/*
 * Holds a serializable consumer that picks one of thirteen branches from the integer given at
 * construction: cases 0 through 11, plus a fallback for any other number. Each branch casts the
 * stored target, and the argument where it uses it, to the type that branch expects, then calls
 * into the target. A target or argument that does not match the type fails with a
 * ClassCastException only when acceptThrows runs, not when the consumer is built. Several branches
 * pass the same fragment, paired with a numeric index, into further callback objects.
 */
package app.callbacks

import app.dispatch5.DeepLinkPromptAction
import app.callbacks3.MultiAction as IndexedCallback
import android.content.Intent
import android.widget.FrameLayout
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.extensions.alterPadding
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.screens.NetworkCategoryFragment
import com.syrino.android.features.onboarding.screens.NetworkCategoryFragmentModel
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.screens.MemberEventsListFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import failures.SpaceLoadFailedAction
import app.consumers4.ActionTask as IndexedHandler
import app.callbacks5.NavigationAction as IndexedListener
import livestream.BoostLimitAction
import loading.SpaceLoadedAction
import navigation.NavigationCompleteAction
import spaces.loadSpace
import java.io.Serializable

/**
 * Consumer that runs one of several callbacks against [target], chosen by [type].
 */
class DispatchConsumer(
    val target : Any,
    val type : Int
) : MNConsumer<Any>, Serializable {

    /**
     * The branch is chosen on every call from type; any value outside 0–11, negatives included,
     * falls to the last branch, which treats target as a BaseAboutFragment.
     */
    override fun acceptThrows(arg: Any) {
        when(type) {
            0 -> {
                val intent = arg as Intent
                // A missing extra reads as false, so only an intent that carries the flag set to
                // true refreshes the adapter; every other intent is ignored.
                if (intent.getBooleanExtra("Key::payment_success", false)) {
                    (target as DiscoveryCardAdapter).notifyDataSetChanged()
                }
            }
            1 -> {
                val fragment = target as BaseConversationDetailFragment
                // The argument is not used; the space id comes from the fragment's conversation,
                // and the same shared action instances handle success and failure.
                SolmeBex.loadSpace(fragment, fragment.conversation.id, SpaceLoadedAction.INSTANCE, SpaceLoadFailedAction.INSTANCE)
            }
            2 -> {
                // An empty optional yields null and nothing happens; a present file is also
                // dropped when onImagePicked is null.
                val value = (arg as MNOptional<*>).value as LocalFileInfo?
                if (value != null) {
                    ((target as ComposerToolbarComponent).model as ComposerToolbarComponentModel).onImagePicked?.accept(value)
                }
            }
            3 -> {
                val model = arg as ChecklistItemModel<*>
                (target as ItemPreviewCardComponent).checkItem()
                // A non-SolmeBex or null dataTag navigates with SolmeBex.EMPTY, so navigation
                // still fires with that space's id instead of being skipped.
                val space: Space = model.dataTag as? SolmeBex ?: SolmeBex.EMPTY
                sendNavigationCommand(NavigateToSpace(space.id, clearBackStack = true, onSuccess = NavigationCompleteAction.INSTANCE))
            }
            4 -> {
                val fragment = target as BugReporterFragment
                // On every error, whatever its status, the error dialog is shown, the filing flag
                // is cleared and the loading dialog is closed.
                DialogUtil.showError(arg as CommandError)
                fragment.filingInProgress = false
                LoadingDialog.close()
            }
            5 -> {
                val fragment = target as LiveBroadcastFragment
                val error = arg as CommandError
                // Status 500 is tested before 402: a 402 shows the boost-limit dialog, while any
                // other status, such as 404, goes unchanged to the fragment's joinCallback.
                if (error.isStatus(500)) {
                    // Both dialog callbacks wrap the same fragment, with indices 5 and 6 of their
                    // own classes.
                    DialogUtil.showUnableStartLivestream(DeepLinkPromptAction(fragment, 5), IndexedHandler(fragment, 6))
                } else if (error.isStatus(402)) {
                    DialogUtil.showBoostReachedLimitToHost(error, IndexedListener(fragment, 3), (BoostLimitAction(fragment) as MNConsumer<Boolean>?))
                } else {
                    fragment.joinCallback.accept(error)
                }
            }
            // Only the list's items reach the adapter; the rest of the ListData is dropped.
            6 -> (target as GeneralMembersListFragment.RecyclerViewAdapter).onFetchSuccess((arg as ListData<*>).items)
            7 -> {
                val fragment = target as NetworkCategoryFragment
                val footerModel = (fragment.viewModel as NetworkCategoryFragmentModel).footerModel
                // With no footer model the step does nothing at all, not even markDirty.
                if (footerModel != null) {
                    val categories = (fragment.viewModel as NetworkCategoryFragmentModel).categories
                    // One selected category among several turns the button to Next; no selection,
                    // or an empty list, gives Skip, because any returns false on an empty list.
                    if (categories.any { it.isSelected }) {
                        footerModel.setNextButtonAsNext()
                    } else {
                        footerModel.setNextButtonAsSkip()
                    }
                    // markDirty runs after either button change, so the footer is flagged in both
                    // cases.
                    footerModel.markDirty()
                }
            }
            8 -> {
                val fragment = target as InternalPlanAboutFragment
                // The argument is ignored; the popup is built from the fragment's bundle and its
                // selected plan.
                ProductListPopup.forBundle(fragment.bundle, fragment.selectedPlan).show()
            }
            9 -> (target as MemberEventsListFragment.EventListAdapter).onFetchFail((arg as CommandError))
            // The button model is passed on together with a new callback built on the same
            // fragment with index 10.
            10 -> (target as SettingsBillingFragment).loadCountriesThen((arg as LegacyButtonModel), IndexedCallback(target, 10))
            11 -> {
                val rootView = (arg as ContainerComponent).rootView
                // The bottom padding becomes the container's root view height, e.g. a root view
                // 120 pixels tall gives 120 pixels of padding; a null root view leaves the padding
                // as it was.
                if (rootView != null) {
                    (target as FrameLayout).alterPadding(bottom = rootView.height)
                }
            }
            else -> (target as BaseAboutFragment<*>).onSpaceJoined()
        }
    }
}
