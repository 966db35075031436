/*
 * Runs one of twenty-two small UI callbacks, chosen by kind, against the object held in target.
 * Each branch casts target, and the incoming value o where it uses it, to the one type that branch
 * expects, then calls into that object or into a navigator. The pairing of kind and target is
 * fixed when the consumer is built, and nothing checks it, so a wrong pairing fails with a
 * ClassCastException only when the callback fires. Callers use accept, which hands this consumer
 * and the value to ConsumerDispatch.acceptSafely instead of calling acceptThrows itself.
 */
package app.callbacks5

import app.dispatch5.DeepLinkPromptAction
import app.dispatch5.SwitchedAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.managers.App
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.features.course.data.CourseProgressAndContent
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.feed.cards.space.member.SpaceMemberCardComposite
import com.syrino.android.features.feed.cards.space.member.SpaceMemberCardModel
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.events.EventInfoModel
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.screens.ChooserFragmentModel
import com.syrino.android.features.onboarding.screens.ShareLocationFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragmentModel
import com.syrino.android.features.payments.components.BillingAddressComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.screens.CoverPhotoDialog
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.components.WalletListItemComposite
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import app.dispatch6.ConsumerDispatch
import app.profile.callbacks.CoverPhotoUploadHandler
import app.callbacks.wrappers.CaptureConsumer
import java.io.Serializable
import timber.log.Timber

// Each value of kind is a separate callback bound to target.
class ActionConsumer(@JvmField val target: Any?, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Branches on kind only; kinds 0 to 21 each have their own case, and any other value,
     * including a negative one, falls to the final else branch.
     */
    override fun acceptThrows(o: Any?) {
        when (kind) {
            // Ignores o and only re-renders the main tab of the hosting fragment.
            0 -> {
                Timber.d("Got Network Refresh Broadcast!")
                (target as MainFragment).mainTab.rerenderView()
            }
            1 -> {
                // Splits the combined course result into its progress part and content part, which
                // become the two arguments of the bi-consumer held in target.
                val courseProgressAndContent = o as CourseProgressAndContent
                @Suppress("UNCHECKED_CAST")
                (target as MNBiConsumer<Any?, Any?>).accept(courseProgressAndContent.courseProgressData, courseProgressAndContent.courseContent)
            }
            2 -> {
                // Passes the presence update to the static handler along with the presence object
                // it belongs to.
                MemberPresence.onPresenceChanged(target as MemberPresence, o as PresenceData)
                return
            }
            3 -> {
                val legacyCheerBarComponent = target as LegacyCheerBarComponent
                // Redraws only once at least one cheer has loaded, so a count of zero leaves the
                // current view as it is.
                if (legacyCheerBarComponent.getCard().loadedCheerCount > 0) {
                    legacyCheerBarComponent.onPopulateView()
                }
            }
            4 -> {
                val sharedSpaceMember = target as SpaceMemberCardComposite
                (sharedSpaceMember.model as SpaceMemberCardModel).handlePrimaryNavigation()
            }
            5 -> {
                val articleComposite = target as ArticleComposite
                // o arrives wrapped in an optional, and an empty optional gives null, so nothing
                // happens until a status exists.
                val optional = o as MNOptional<*>
                val videoStatus = optional.value as VideoStatus?
                if (videoStatus != null && videoStatus.isComplete) {
                    // For a finished video, an already completed lesson rebuilds the course
                    // content; otherwise the retry action is set before the retry card is shown,
                    // so the card has an action to run.
                    if (articleComposite.isLessonCompleted()) {
                        articleComposite.rebuildCourseContent()
                    } else {
                        articleComposite.retryAction = SwitchedAction(articleComposite, 3)
                        articleComposite.showRetryCard()
                    }
                }
            }
            6 -> {
                val eventInfoComposite = target as EventInfoComposite
                (eventInfoComposite.model as EventInfoModel).signalSeeAllClicked()
            }
            7 -> {
                // Opens the event creation page in the fragment's primary space.
                WebUiNavigator.inSpace((target as SolmeBexFragment).primarySpaceContext).createEvent().show()
            }
            8 -> {
                val liveBroadcastFragment = target as LiveBroadcastFragment
                // The speaker view may be absent, in which case only the loading dialog is closed.
                val liveSpeakerView: LiveSpeakerView? = liveBroadcastFragment.speakerView
                liveSpeakerView?.markIdle()
                LoadingDialog.close()
            }
            9 -> {
                val recyclerViewAdapter = target as GeneralMembersListFragment.RecyclerViewAdapter
                // o must be the CommandError of the failed member fetch, which the adapter then
                // handles.
                recyclerViewAdapter.onFetchFail(o as CommandError)
            }
            10 -> {
                val chooserFragmentModel = target as ChooserFragmentModel
                Timber.d("Find Network Clicked")
                chooserFragmentModel.strategy.goForward()
            }
            11 -> {
                val shareLocationFragmentModel = target as ShareLocationFragmentModel
                Timber.d("Skip Location Sharing")
                // Skipping acts only when a footer model exists: location is switched off before
                // moving forward, and with a null footer the click does nothing.
                if (shareLocationFragmentModel.footerModel != null) {
                    LocationTracker.enableLocation(false)
                    shareLocationFragmentModel.goForward()
                }
            }
            12 -> {
                val signUpFragmentModel = target as SignUpFragmentModel
                // Validation and submission receive a DeepLinkPromptAction bound to the same
                // model.
                signUpFragmentModel.validateAndSubmit(DeepLinkPromptAction(signUpFragmentModel, 7))
            }
            13 -> {
                val billingAddressComposite = target as BillingAddressComposite
                // o is the new text of the second address line and must be a String.
                val addressLine2 = o as String
                billingAddressComposite.addressModel.setAddressLine2(addressLine2)
            }
            14 -> {
                val priceBreakdownDriver = target as PriceBreakdownDriver
                Timber.d("See More Button Clicked")
                // The popup is built from the driver's current bundle and its pricing.
                FragmentNavigator.showFragment(ProductListPopup.forBundle(priceBreakdownDriver.getBundle(), priceBreakdownDriver.getPricing()))
            }
            15 -> {
                // The upload handler runs only when the optional holds a value, so an empty result
                // uploads nothing.
                val coverPhotoDialog = target as CoverPhotoDialog
                (o as MNOptional<*>).whenPresent { CoverPhotoUploadHandler(coverPhotoDialog).invoke(it) }
            }
            16 -> {
                val profileFragment = target as ProfileFragment
                // On the user's own profile this goes back to the profile screen; on anyone else's
                // it opens that person's member feed.
                if (profileFragment.person.isCurrentUser) {
                    FragmentNavigator.popToProfileFragment()
                } else {
                    MemberFeedFragment.create(profileFragment.person).show()
                }
            }
            17 -> {
                // Here target is the purchased bundle data itself rather than a component.
                FragmentNavigator.showFragment(SettingsProductsFragment.forBundle(target as PurchasedBundleData))
            }
            18 -> {
                val strictPrivacyPopup = target as StrictPrivacyPopup
                val buttonModel = o as LegacyButtonModel
                // The processing flag stops a second sign-out from starting while one is running;
                // it is set before App.signOut is called.
                if (!strictPrivacyPopup.processing) {
                    buttonModel.markBusy()
                    strictPrivacyPopup.processing = true
                    // The Boolean outcome of the sign-out goes to a CaptureConsumer bound to both
                    // the button and the popup.
                    App.signOut(strictPrivacyPopup, (CaptureConsumer(buttonModel, strictPrivacyPopup, 5) as MNConsumer<Boolean>))
                }
            }
            19 -> {
                (target as WalletListItemComposite).click()
            }
            20 -> {
                @Suppress("UNCHECKED_CAST")
                val onClick = target as MNResponder<Boolean, IconGutterModel>
                val model = o as IconGutterModel
                // The responder's answer, or false as the fallback value, decides the result: true
                // means the click was handled and nothing else runs, while false falls back to the
                // system back navigation.
                if (!(MNCallback.safeInvoke(onClick, model, false) as Boolean)) {
                    Timber.d("Navigation Back (Down Chevron)...")
                    FragmentNavigator.handleBackPressed()
                }
            }
            21 -> {
                val legacyComponentAdapter = target as LegacyComponentAdapter<*>
                // The error handler is optional, but isFetchingNext is cleared either way, so the
                // adapter can start a later page fetch.
                legacyComponentAdapter.postFetchErrorHandler?.accept(o as CommandError)
                legacyComponentAdapter.isFetchingNext = false
            }
            else -> {
                // Any other kind treats o as a consumer and gives it the model's dataTag.
                val baseComponentModel = target as BaseComponentModel<*>
                @Suppress("UNCHECKED_CAST")
                (o as MNConsumer<Any?>).accept(baseComponentModel.dataTag)
            }
        }
    }

    /**
     * Sends the value through ConsumerDispatch.acceptSafely with this consumer instead of calling
     * acceptThrows directly.
     */
    override fun accept(o: Any?) {
        ConsumerDispatch.acceptSafely(this, o)
    }
}
