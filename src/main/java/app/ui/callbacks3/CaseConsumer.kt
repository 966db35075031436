/*
 * Serializable callback that handles many unrelated UI events: it holds an arbitrary target plus
 * an integer case, and acceptThrows picks the handler for that case, casts target and value, and
 * acts on them. The branches cover a picked image, cheer and gallery refreshes, error reporting,
 * live space dialogs, onboarding steps, saving personal links, adding a wallet, back navigation,
 * padding and dialog dismissal. Several branches build further numbered callbacks (ActionRunnable,
 * IndexedConsumer, DispatchAction, ConsumerLambda), so behavior is chained by case numbers.
 * Fifteen numbered cases run from 0 to 14, and every other number falls back to the button error
 * handler.
 */
package app.ui.callbacks3



import com.syrino.android.R
import com.syrino.android.extensions.alterPadding
import com.syrino.android.extensions.setLayoutParamsHeight
import app.layout.setCollapsed
import timber.log.Timber
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.web3.constants.WalletProvider
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import consumers.IndexedConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.User
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.SocialSignInButtonModel
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.NetworkCategoryFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.strategy.PaidNetworkSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragmentModel
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import app.activityresult.ConsumerLambda
import app.drafts.callbacks.DispatchAction
import app.profile.callbacks.SavePersonalLinksAction
import faces.ActionRunnable
import onboarding.callbacks.InviteRequestStatusHandler
import java.io.Serializable
import kotlin.jvm.internal.Ref

// caseId selects which callback this instance performs on target
class CaseConsumer(
    val target: Any ,
    val caseId: Int
) : MNConsumer<Any?>, Serializable {
    /**
     * Dispatches on caseId; each branch casts target and value to the types that case expects, so
     * a mismatched pairing throws ClassCastException here rather than at construction.
     */
    override fun acceptThrows(value: Any?) {
        when(caseId) {
            0 -> {
                val toolbar = target as ComposerToolbarComponent
                val result = value as MNOptional<LocalFileInfo>
                // An empty optional or a null onImagePicked hook means nothing happens, so an
                // unset image picker is ignored without error.
                result.value ?.let { toolbar.model.onImagePicked?.accept(it) }
            }
            1 -> {
                val cheer = target as LegacyCheerBarComponent.FeedCheerAdapter
                val result = value as Int?
                with(cheer) {
                    // The whole cheer adapter is refreshed before the owner's pending flag is
                    // cleared, and the incoming Int plays no part.
                    owner.cheerAdapter.notifyDataSetChanged()
                    owner.isPending = false
                }

            }
            2 -> {
                val composite = target as ArticleComposite
                val e = value as CommandError
                // The error is logged and shown, and only then is the next lesson control returned
                // to idle, so it stays marked busy while the dialog opens.
                Timber.e("Failed to navigate to Coursework: %s", e.message)
                DialogUtil.showError(e)
                with(composite) {
                    nextLessonNavigation.model.markIdle()
                }

            }
            3 -> {
                val component = target as GlobalLiveGalleryComponent
                val updatedValue = value as Boolean
                with(component) {
                    val model = this.model
                    // Every item from index 0 to itemCount is marked changed, so the whole gallery
                    // rebinds, not just the visible rows.
                    componentAdapter.notifyItemRangeChanged(0, componentAdapter.itemCount)
                    model.setCollapsed(updatedValue)

                    // The height is read only after setCollapsed, so the root view takes whatever
                    // height the model reports for the new state.
                    recyclerComponent.rootView.setLayoutParamsHeight(model.height.get(
                        viewContext))
                }

            }
            4 -> {
                val liveSpace = target as LiveSpace
                val space = value as OwnableSpace
                with(liveSpace) {
                    if (space.isMember) {
                        // The creator path closes the loading dialog and opens through
                        // LiveBroadcastDialog.open; other members get a created dialog shown
                        // directly, after LoadingDialog.close is called on this path.
                        if (User.current().id == creatorId) {
                            LoadingDialog.close()
                            LiveBroadcastDialog.createForCaster(this, space).show()
                        }
                        else {
                            LoadingDialog.close()
                            LiveBroadcastDialog.create(this, space).show()
                        }
                    }
                    else {
                        // A non-member is offered the join dialog, whose action is ActionRunnable
                        // case 2, bound to this live space and the fetched space.
                        LoadingDialog.close()
                        DialogUtil.showJoinOwningSpaceDialog(space, ActionRunnable(this, space, 2))
                    }
                }

            }
            5 -> {
                val adapter = target as GeneralMembersListFragment.RecyclerViewAdapter
                val e = value as CommandError
                // Failure handling is left entirely to the adapter's onFetchFail.
                adapter.onFetchFail(e)
            }
            6 -> {
                val model = target as BaseOnboardingFragmentModel
                val data = value as InviteRequestUpdateData
                // The status handler is built from the update data and the model, then posted
                // through AppUtil.runOnUiThread, so the caller's thread does not decide where it
                // runs.
                AppUtil.runOnUiThread(InviteRequestStatusHandler(data, model))

            }
            7 -> {
                val model = target as NetworkCategoryFragmentModel
                val data = value as OnboardingFooterModel
                Timber.d("Next Button Clicked")
                // The keyboard is hidden before goForward moves the flow on.
                AppUtil.hideKeyboard()
                model.goForward()
            }
            8 -> {
                val model = target as PaidNetworkSignUpFragmentModel
                val model2 = value as SocialSignInButtonModel
                // The next screen is computed now, from the model's current state, and passed with
                // GOOGLE_AUTH and PAID_SIGN_UP.
                model.beginBypassStrategy(OnboardingStrategy.GOOGLE_AUTH, model.getNextScreen(), OnboardingStrategy.PAID_SIGN_UP)

            }
            9 -> {
                val model = target as AccountManagementFragmentModel
                val error = value as CommandError
                // The busy state is cleared before the error dialog appears, so the screen does
                // not stay marked as loading behind it.
                model.loadingState.markBusy(false)
                DialogHelper.showErrorDialog(error)
            }
            10 -> {
                val fragment = target as PersonalLinksEditFragment
                val model = value as TextGutterModel
                val saveAction = SavePersonalLinksAction(fragment)
                // When hasDirtyItems reports true, a toast is shown and nothing is saved or reset.
                if (fragment.hasDirtyItems()) {
                    ToastUtil.showNeutral(R.string.error_fix_before_saving)
                    return
                }
                // This ref is shared with IndexedConsumer case 14 for each LinkEditComponent, and
                // its element is read only after iteration finishes.
                val anyItemsDirty = Ref.BooleanRef()
                with(fragment.listCreator) {
                    iterateOnItems((IndexedConsumer(anyItemsDirty, 14) as MNConsumer<LinkEditComponent>))
                    val isDirty = anyItemsDirty.element
                    // Three outcomes: items idle and flag false saves at once; flag true resets
                    // the link items first; in both non-immediate paths a dark loading dialog
                    // shows and saving waits for idle through DispatchAction case 5.
                    if (areAllItemsIdle() && !isDirty) {
                        saveAction()
                        return
                    }
                    if (isDirty) {
                        fragment.resetLinkItems()
                    }
                    LoadingDialog.showDark()
                    waitForIdle(DispatchAction(fragment, saveAction, 5))
                }

            }
            11 -> {
                val walletsList = target as WalletsListComposite
                val model = value as TextModel
                // The optional add-wallet hook runs first, or is skipped when null, then the
                // dialog's chosen WalletProvider goes to ConsumerLambda case 12 with this list.
                walletsList.listModel.onAddWalletClicked ?.run()
                DialogUtil.showAddWalletDialog((ConsumerLambda(walletsList,12) as MNConsumer<WalletProvider>))

            }
            12 -> {
                val onClick = target as MNResponder<Boolean, IconGutterModel>
                val model = value as IconGutterModel
                // safeInvoke gets false as its fallback; a true result means the responder handled
                // the tap, while false, from the responder or the fallback, leads to a logged back
                // navigation.
                if (!(MNCallback.safeInvoke(onClick, model, false) as Boolean)) {
                    Timber.d("Navigation Back (Back Arrow)...")
                    FragmentNavigator.handleBackPressed()
                }

            }
            13 -> {
                val frame = target as FrameLayout
                val it = value as ContainerComponent
                // The top padding equals the container root's current height; a null rootView
                // leaves the padding unchanged.
                it.rootView?.let { it2 ->
                    frame.alterPadding(top = it2.height)
                }
            }
            14 -> {
                val dialog = target as FullScreenContainerDialog
                val shouldDismiss = value as Boolean
                with(dialog) {
                    // Only a false value acts: the dialog is dismissed and then further dismissal
                    // is disabled; true leaves the dialog untouched.
                    if (!shouldDismiss) {
                        dismiss()
                        enableDismiss(false)
                    }
                }

            }
            else -> {
                // Any caseId outside 0 to 14 lands here, so target must be a LegacyButtonModel and
                // value a CommandError.
                val button = target as LegacyButtonModel
                val e = value as CommandError
                // The button is returned to idle before the error dialog is shown.
                button.markIdle()
                DialogUtil.showError(e)
            }
        }
    }
}
