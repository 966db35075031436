/*
 * Bundles a target object and an integer selector into one serializable MNConsumer, so that a
 * single class can serve as seventeen different value handlers plus a fallback. accept forwards
 * the instance and the incoming value to ConsumerDispatch. acceptThrows holds the switch, which
 * casts payload to the type its index requires and casts the value o to the type that case
 * receives. Many cases cast o without using it, so the cast acts only as a type check that throws
 * ClassCastException on a mismatch. As with any Serializable object, serializing an instance also
 * needs its payload to be serializable.
 */
package app.dispatch5


import com.syrino.android.data.json.NameSuggestionData
import android.os.Bundle
import app.consumers3.SwitchConsumer as ListenerGroup
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.extensions.hasSpaceId
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.debug.console.screens.DebugConsoleFragment
import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.component.SignedInAsModel
import com.syrino.android.features.onboarding.component.SocialSignInButtonModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.NetworkNameFragment
import com.syrino.android.features.onboarding.screens.PlanSelectionFragment
import com.syrino.android.features.onboarding.screens.authentication.signup.NetworkCreateSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel
import com.syrino.android.features.payments.components.CreditCardComposite
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import app.dispatch6.ConsumerDispatch
import app.onboarding.callbacks.NameSuggestionConsumer
import java.io.Serializable
import timber.log.Timber

/**
 * Handles a value in one of several ways on [payload]; [index] picks which one.
 */
class SwitchConsumer(

        val payload: Any,
        val index  : Int

) : MNConsumer<Any?>, Serializable {

    /**
     * accept does not run the switch itself; it passes this instance and o to
     * ConsumerDispatch.dispatch.
     */
    override fun accept(o: Any?) = ConsumerDispatch.dispatch(this, o)

    override fun acceptThrows(o: Any?) {
        // Any index outside 0 to 16, negatives included, falls to the else branch, which expects a
        // DynamicTitleHeaderModel payload and a DynamicTitleHeaderComponent value.
        when (index) {
            0 -> {
                val context = payload as DeepLinkContext
                val member = o as MemberData
                Timber.d("Launching Member Profile %s", member.id)
                FragmentNavigator.showFragment(ProfileFragment.createForUser(member.id))
                // The profile screen for the member's id is shown before the deep link context is
                // signalled as successful.
                context.signalSuccess()
            }
            1 -> {
                payload as DiscoveryMembersAdapter
                val error = o as CommandError
                error.message
                LoadingDialog.close()
            }
            2 -> {
                val component = payload as ComposerComponent
                // The mention span is only type-checked; the component's suggestion toggles are
                // disabled whichever span was chosen.
                o as MentionSpan
                component.disableSuggestionToggles()
            }
            3 -> {
                val component = payload as MemberListComponent
                // The nullable cast lets a null value through. The branch depends only on whether
                // the member list is expanded: an expanded list opens the member's profile, and a
                // collapsed one has its details expanded instead.
                o as AttributionModel?
                if (component.memberListModel.isExpanded) {
                    FragmentNavigator.showFragment(ProfileFragment.createForUser(component.memberListModel.member.id))
                } else {
                    component.expandDetails()
                }
            }
            4 -> {
                val fragment = payload as DebugConsoleFragment
                o as IconGutterModel
                // The keyboard is shown for the console view, and then the view requests focus;
                // the value only has to be an IconGutterModel.
                AppUtil.showKeyboard(fragment.console)
                fragment.console.requestFocus()
            }
            5 -> {
                val eventsList = payload as EventsList
                o as Bundle
                // Only a flag is set here, so no refresh happens during this call, and the
                // Bundle's contents are ignored.
                eventsList.needsRefresh = true
            }
            6 -> {
                val composite = payload as EventComposite
                o as CommandError
                val containerComponent = composite.containerComponent
                // When a CommandError arrives, four RSVP views are removed from the composite's
                // container in this order; the error itself is not inspected.
                containerComponent.removeChild(composite.rsvpPresenceTopDivider)
                containerComponent.removeChild(composite.rsvpTitleComponent)
                containerComponent.removeChild(composite.rsvpPresenceBar)
                containerComponent.removeChild(composite.rsvpPresenceBottomDivider)
            }
            7 -> {
                val fragment = payload as BaseSpaceFeedFragment
                val bundle = o as Bundle
                // The feed is refreshed only when the bundle carries the fragment's primary space
                // id; a bundle for another space leaves the feed as it is.
                if (bundle.hasSpaceId(fragment.primarySpaceContext.id)) {
                    fragment.feedComponent.refresh()
                }
            }
            8 -> {
                val composite = payload as PermissionsRequestComposite
                o as LegacyButtonModel
                // requested is set before the app settings screen is launched, so the flag is
                // already true by the time that screen opens.
                composite.requested = true
                AppUtil.launchAppSettings()
            }
            9 -> {
                val fragment = payload as LiveBroadcastFragment
                o as LegacyButtonModel
                // A participants screen is built from the fragment's current live broadcast and
                // shown; the button model only has to be a LegacyButtonModel.
                LiveSpaceParticipantsFragment.create(fragment.liveBroadcast()).show()
            }
            10 -> {
                val adapter = payload as SpaceMembersListFragment.RecyclerViewAdapter
                // The generic ListData cast is unchecked; only its items list is handed to the
                // adapter's fetch-success handler.
                val data = o as ListData<Any?>
                adapter.onFetchSuccess(data.items)
            }
            11 -> {
                val fragment = payload as NetworkNameFragment
                o as OnboardingFooterModel
                Timber.d("Requested Name Suggestion")
                val footerModel = fragment.viewModel.footerModel
                // The footer model may be null. In that case the busy and disabled-next state is
                // skipped, but the name request is still sent.
                if (footerModel != null) {
                    footerModel.isActionButtonBusy = true
                    footerModel.isNextButtonEnabled = false
                    footerModel.markDirty()
                }
                // The server time is read just before the request and passed to
                // NameSuggestionConsumer together with the fragment. Errors go to ListenerGroup,
                // an alias of app.consumers3.SwitchConsumer, which is a different class from this
                // one, built with index 8.
                val serverTimeMillis = TimeKeeper.getInstance().serverTimeMillis
                NetworkPresenter.generateNetworkName(fragment, (NameSuggestionConsumer(serverTimeMillis, fragment) as MNConsumer<NameSuggestionData>), ListenerGroup(fragment, 8))
            }
            12 -> {
                val fragment = payload as PlanSelectionFragment
                // The value must be a boxed Int direction; only a horizontal direction turns off
                // body touch interception, and any other direction leaves it unchanged.
                val direction = o as Int
                if (ScrollDirection.isHorizontal(direction)) {
                    fragment.toggleBodyTouchIntercept(false)
                }
            }
            13 -> {
                val model = payload as NetworkCreateSignUpFragmentModel
                o as SocialSignInButtonModel
                // The social button model is only type-checked. The three constants are passed by
                // position, so their order must match the parameters of beginBypassStrategy.
                model.beginBypassStrategy(OnboardingStrategy.GOOGLE_AUTH, OnboardingScreen.NETWORK_CATEGORY, OnboardingStrategy.CREATE_NETWORK)
            }
            14 -> {
                val model = payload as ProfilePhotoFragmentModel
                o as SignedInAsModel
                // The signed-in model is ignored; any value of that type starts the account
                // management strategy.
                model.beginStrategy(OnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
            15 -> {
                val composite = payload as CreditCardComposite
                // The expiration arrives as a String and is handed unchanged to the card model.
                val expiration = o as String
                composite.model.withCardExpiration(expiration)
            }
            16 -> {
                val component = payload as HtmlBlocksComponent
                val image = o as ImageComponent
                // The image component that arrives as the value is passed on to postImageCropTop
                // of the blocks component.
                component.postImageCropTop(image)
            }
            else -> {
                val model = payload as DynamicTitleHeaderModel
                o as DynamicTitleHeaderComponent
                // The full-screen container dialog is dismissed only when the model has a
                // fragment, that fragment is non-null and it reports popup navigation; in every
                // other case nothing happens.
                if (model.hasFragment) {
                    val fragment = model.fragment
                    if (fragment != null && fragment.isPopupNavigation()) {
                        FullScreenContainerDialog.dismissIfShowing()
                    }
                }
            }
        }
    }

}
