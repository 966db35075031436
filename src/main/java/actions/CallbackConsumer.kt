/*
 * Routes a single callback value to one of twenty handler bodies, chosen by the integer task fixed
 * at construction, with target as the object that body acts on. accept does not branch itself; it
 * passes the instance and the value to ConsumerDispatch. acceptThrows casts both value and target
 * to the pair the task expects and then runs a small UI, navigation or payment step. Tasks 0 to 19
 * each have their own branch, and every other number falls to the spinner branch at the end.
 * Because the class is Serializable while target is typed Any, serializing an instance also
 * requires target to be serializable.
 */
package actions


import com.syrino.android.data.json.finance.CardData
import com.syrino.android.data.json.finance.CustomerData
import android.text.Editable

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.body.CardBodyData
import com.syrino.android.data.json.body.CustomerBodyData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.onboarding.component.SocialSignInButtonModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.authentication.signup.NetworkCreateSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.start.splash.SplashFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.billing.UpdateCardFragment
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import app.callbacks3.EventInstanceCallback
import app.callbacks3.ResultConsumer2
import app.callbacks3.SwitchingConsumer
import app.activityresult.DispatchingAction
import app.dispatch5.ConsumerAdapter
import app.dispatch6.ConsumerDispatch

import java.io.Serializable

import kotlin.jvm.internal.Ref

import timber.log.Timber

// Consumes a value with one of several callback bodies, chosen by task.
class CallbackConsumer(val target: Any, val task: Int) : MNConsumer<Any?>, Serializable {
    /**
     * Hands this consumer and the value to ConsumerDispatch instead of choosing a branch here, so
     * no handler body runs inside this method itself.
     */
    override fun accept(value: Any?) {
        ConsumerDispatch.dispatch(this, value)
    }

    /**
     * Each branch casts value and target to the types its task expects. If the dispatcher pairs
     * them wrongly, a ClassCastException is thrown.
     */
    override fun acceptThrows(value: Any?) {
        // task never changes after construction, so a given instance always runs the same branch.
        // Numbers outside 0 to 19 go to the spinner branch, not to an error.
        when (task) {
            0 -> {
                value as CommandError
                target as NavigationCommand
                // The loading dialog is closed only when this command asked for one, so a command
                // without showLoading leaves dialogs alone.
                if (target.showLoading) {
                    LoadingDialog.close()
                }
                // If the command carries its own errorConsumer, that consumer gets the error and
                // no dialog is shown. Only a null errorConsumer leads to the generic error dialog.
                target.errorConsumer?.accept(value) ?: DialogUtil.showError(value)
            }
            1 -> {
                value as CommandError
                target as ConversationMemberFragment
                // Stops the refresh indicator before the error is shown, so it does not keep
                // running under the dialog.
                if (target.recyclerComponent.isRecyclerRefreshing) {
                    target.recyclerComponent.toggleRecyclerRefreshing(false)
                }

                // DispatchingAction.BACK_PRESSED is passed along with the error, tying a back
                // action to this failure.
                DialogUtil.showError(value, DispatchingAction.BACK_PRESSED)
            }
            2 -> {
                value as CommandError
                target as GifPickerPopup
                // After a failed load, needsRefresh is cleared so the popup is no longer marked as
                // awaiting a reload.
                target.needsRefresh = false
                // A null message becomes the empty string, so the dialog always gets a String. The
                // error object itself still goes to the warning log below.
                DialogUtil.showError(value.message ?: String.empty())
                Timber.w(value)
            }
            3 -> {
                value as MemberMention
                target as ComposerBarComponent
                // The mention is inserted first and a space is appended after it, so further
                // typing lands outside the mention. The suggestion list is then closed.
                target.binding.inputEdit.run {
                    insertMention(value)
                    appendSpace()
                }
                target.toggleMentions(false)
            }
            4 -> {
                value as String
                target as MemberListComponent
                // The String value is never read; any emitted text triggers a full re-render of
                // the list.
                target.renderAndPopulate()
            }
            5 -> {
                value as Boolean
                target as LargeLocationPromptCard
                // Only an explicit true starts location work; false leaves the card as it is.
                if (value == true) {
                    LocationTracker.enableLocation(true)
                    LocationTracker.requestRawLocation()

                    // The card moves to its transition state only when the coordinates read right
                    // after the raw request pass areValidCoordinates. Otherwise the
                    // GPS-unavailable error is shown.
                    if (!LocationTracker.areValidCoordinates(LocationTracker.getLocationLatitude(true), LocationTracker.getLocationLongitude(true))) {
                        DialogUtil.showError(R.string.error_gps_unavailable)
                    }
                    else {
                        target.goToTransitionState()
                    }
                }
            }
            6 -> {
                value as TextModel
                target as EventComposite
                // The TextModel itself is not used. The RSVP list is built from the composite's
                // postCard, which must be an EventCard or the cast throws.
                RsvpMembersFragment.create(target.postCard as EventCard).show()
            }
            7 -> {
                value as MoreMenuResult
                target as PostDetailFragment
                // menuAction codes other than 1, 2, 6, 7 and 8 do nothing. For example, 7 or 8
                // clears the draft comment before leaving the screen, so no draft is kept for the
                // closed post.
                when (value.menuAction) {
                    1 -> target.recyclerAdapter.notifyDataSetChanged()
                    2 -> target.goScrollToComment()
                    6 -> PostFragment.fromPostCard(target.postCard).show()
                    7, 8 -> {
                        DraftComment.clear()
                        FragmentNavigator.handleBackPressed()
                    }
                }
            }
            8 -> {
                value as ListData<Person>
                target as SpaceMembersListFragment.RecyclerViewAdapter
                // Only the page's items are forwarded; the rest of the ListData is dropped here.
                target.onFetchSuccess(value.items)
            }
            9 -> {
                value as SocialSignInButtonModel?
                target as NetworkCreateSignUpFragmentModel

                // The nullable button model is not read, so every tap starts the same bypass with
                // these three fixed arguments.
                target.beginBypassStrategy(
                    OnboardingStrategy.LINKEDIN_AUTH,
                    OnboardingScreen.NETWORK_CATEGORY,
                    OnboardingStrategy.CREATE_NETWORK
                )
            }
            10 -> {
                value as Boolean
                target as SplashFragmentModel
                Timber.d("Finish Boot Completed...")
                // true means boot control was taken elsewhere, so only a log line is written.
                // false continues onboarding through goForward.
                if (value) {
                    Timber.d("Boot Flow Rerouted by Application Manager. Handing off Control...")
                }
                else {
                    Timber.d("Continuing Onboarding...")
                    target.goForward()
                }
            }
            11 -> {
                value as LegacyButtonModel
                target as BaseAboutPlanFragment<*>
                // The clicked button model is ignored; the fragment's secondary action runs
                // regardless of which model arrived.
                target.onSecondaryActionClicked()
            }
            12 -> {
                value as LinkEditComponent
                target as Ref.BooleanRef
                // Works as a fold over many link components sharing one BooleanRef. The flag is
                // only ever set to true and never reset, so after all of them have been visited it
                // records whether any one had an error.
                if ((value.model as LinkEditModel).hasError) {
                    target.element = true
                }
            }
            13 -> {
                value as LegacyButtonComponent
                target as ProfileFragment
                Timber.d("Tapped Chat Button")
                // The tapped button component is ignored, and a one-to-one conversation opens for
                // the profile's person.
                PairConversationDetailFragment.launchForMember(target.person)
            }
            14 -> {
                value as TextGutterModel
                target as SearchLocationFragment
                // Any gutter tap resets the list to its top-left position.
                target.mListView.scrollTo(0, 0)
            }
            15 -> {
                value as Editable?
                target as SettingsEditComponent
                // Changes made while suppressTextEvents is set are not forwarded. The text is read
                // from inputEdit, not from the Editable value, which may be null.
                if (!target.suppressTextEvents) {
                    target.model.signalTextChanged(target.inputEdit.text.toString())
                }
            }
            16 -> {
                value as SettingsLabelModel
                target as SettingsPlanFragment
                // The plan screen's bundle is passed on unchanged to build the products screen.
                FragmentNavigator.showFragment(SettingsProductsFragment.forBundle(target.bundle))
            }
            17 -> {
                value as ButtonGutterModel
                target as UpdateCardFragment
                // When tax collection is on, validation uses PARTIAL billing info, otherwise NONE.
                // A null card means validation failed, and the branch then does nothing.
                val card = PaymentController.buildAndValidateCard(
                    target.creditCardComposite, target,
                    if (target.collectTaxInformation.value) com.syrino.android.data.constants.BillingInfoLevel.PARTIAL else com.syrino.android.data.constants.BillingInfoLevel.NONE
                )
                // This success callback uses task 7 on the fragment and the button. The edit path
                // passes it directly, while the new-card path wraps it in ResultConsumer2.
                val event = EventInstanceCallback(target, value, 7)

                if (card != null) {
                    // The button is marked busy only after validation passes, so an invalid card
                    // never leaves it busy.
                    value.markBusy()
                    // Editing keeps the stored card id and sends only the new expiry, billing
                    // address and tax id. Otherwise the whole card is committed as new.
                    if (target.isEditingCard) {
                        NetworkPresenter.updateCustomerData(
                            target,
                            CustomerBodyData.create(
                                card.billingAddress,
                                CardBodyData.createForCardEdit(
                                    target.customerData.card.id,
                                    card.expirationMonth,
                                    card.expirationYear
                                ),
                                target.creditCardComposite.model.billingAddress.taxId
                            ),
                            (event as MNConsumer<CustomerData?>), (ConsumerAdapter(value, 13) as MNConsumer<CommandError?>)
                        )
                    } else {
                        // In the new-card path, errors go to a SwitchingConsumer with task 12 on
                        // the button, whereas the edit path uses a ConsumerAdapter with task 13.
                        PaymentController.commitCard(target, card, (ResultConsumer2(event, 7) as MNConsumer<CardData>), (SwitchingConsumer(value, 12) as MNConsumer<CommandError>))
                    }
                }
            }
            18 -> {
                value as String
                target as WebJSHooks
                Timber.d("Multi-Item Menu Selection: [$value]")
                // The selected item string reaches the JS bridge unchanged.
                target.jsFunctions.multiMenuSelect(value)
            }
            19 -> {
                value as ImageComponent
                target as HtmlBlocksComponent
                // The tapped image component is handed back to its parent blocks component for
                // cropping from the top.
                target.postImageCropTop(value)
            }
            else -> {
                value as Boolean
                target as BaseComponent<*, *>
                // The spinner is toggled only while the component has a root view; otherwise the
                // value is dropped.
                if (target.hasRootView()) {
                    target.onShowSpinner(value)
                }
            }
        }
    }
}
