/*
 * Shows a popup screen announcing that a referred member has joined, with confetti, the member's
 * avatar and a button, plus the current user's referral link in a copyable field when the current
 * network allows invites. onCreate logs a view event and asynchronously requests the referral
 * link, writing it into the clipboard field's model whenever the response arrives.
 * onSetupComponents then configures the prebuilt components and attaches them to the body. The
 * member comes from the "user" Bundle argument set by create. A lazily computed ambassador flag
 * decides whether a reward card is shown and also switches several paddings and margins.
 */
package com.syrino.android.features.invite.screens

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.app.callbacks.MNAction
import android.os.Bundle
import android.view.ViewGroup.LayoutParams as LP
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.startRainParty
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import nl.dionsegijn.konfetti.xml.KonfettiView
import java.io.Serializable
import java.util.LinkedHashMap

@StabilityInferred(parameters = 0)
class ReferredUserJoinedFragment : FullComponentFragment(),
    DisableSpaceContext {

    // Components

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    /**
     * Components are built once at construction so that onSetupComponents only configures and
     * attaches them.
     */
    private val messageText = TextComponent(TextModel())
    private val avatarComponent = StackedAvatarComponent(StackedAvatarModel())
    private val rewardStatusComponent = RewardStatusComponent(RewardStatusModel())
    /**
     * Assigned in onSetupComponents because its label depends on the member; it must be set before
     * the click handler and addChild calls further down.
     */
    private lateinit var actionButtonComponent: LegacyButtonComponent
    private var divider: DividerComponent = DividerComponent.separator(MNColor.grey_7, false)

    private val ambassadorLevelText = TextComponent(model = TextModel())
    private val copyLinkText = TextComponent(model = TextModel())
    /**
     * Written from the referral-link callback in onCreate, which may complete before or after this
     * component is attached.
     */
    val clipboardField = ClipboardFieldComponent(ClipboardFieldModel())

    private val contentContainer = ContainerComponent.create()
    private val rewardCard = ContainerComponent.createWhiteCard()
    private val inviteLinkCard = ContainerComponent.createWhiteCard()

    // Vars

    val userArgument = lazy { getArgumentSafe("user", MemberData()) as MemberData }
    /**
     * Evaluated once, on first access in onSetupComponents, so later network changes do not alter
     * the layout already built.
     */
    private val showInviteSection = lazy { Network.current().canInvite() }
    /**
     * Requires both the network's ambassador feature flag and the current user being an
     * ambassador; being lazy, every use during setup sees the same value.
     */
    private val ambassadorEnabled = lazy { Network.current()
        .isFeatureFlagEnabled(FeatureFlag.AMBASSADOR) && User.current().isAmbassador() }

    /**
     * Explicitly selects the DisableSpaceContext implementation of primarySpaceContext.
     */
    override val primarySpaceContext: OwnableSpace
        get() = super<DisableSpaceContext>.primarySpaceContext

    override fun isPopupNavigation(): Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.sendSpaceEvent(
            "viewed invite accepted modal",
            "view",
            "modal",
            "viewed_invite_accepted_modal",
            Network.current().id
        )
        // The failure lambda is empty, so on an error the field keeps whatever textToCopy it
        // already had.
        NetworkPresenter.getReferralLink(
            this,
            Network.current().id,
            { referralLink ->
                clipboardField.model.apply {
                    textToCopy = referralLink.referralLink
                    // Called after the assignment so the component refreshes with the newly
                    // arrived link.
                    markDirty()
                }
            },
            { }
        )
    }

    override fun onDetach() {
        // Cleared before super.onDetach, each time this screen detaches.
        User.current().clearAmbassadorNewLevelReached()
        super.onDetach()
    }

    override fun onSetupComponents() {
        withBodyBackgroundColor(MNColor.grey_8.get(this))
        withFooterBackgroundColor(MNColor.grey_8.get(this))

        // Label is say_hello when private chat with this member is enabled for the current user,
        // otherwise view_profile.
        actionButtonComponent = LegacyButtonComponent.create(
            MNString.fromStringRes(
                if (User.current().isPrivateChatEnabled(user)) R.string.say_hello
                else R.string.view_profile
            ),
            1001
        )

        // The title is built from the member's first name, while the message below uses the full
        // name.
        titleComponent.model
            .setTitle(MNString.fromStringRes(R.string.user_joined_template, user.firstName))
            .setColorStyle(0)
        titleComponent.attachToFragment(this)

        // A new confetti view is created on every setup, started raining, and set as a full-width,
        // full-height custom foreground.
        KonfettiView(requireContext()).apply {
            startRainParty()
            setCustomForeground(this, LP.MATCH_PARENT, LP.MATCH_PARENT)
        }

        // These spacings matter only in the ambassador case, because rewardCard is attached only
        // then.
        if (isAmbassadorEnabled) {
            rewardCard.apply {
                withHorizontalPaddingRes(R.dimen.pixel_24dp)
                withVerticalPaddingRes(R.dimen.pixel_14dp)
                withBottomMarginRes(R.dimen.pixel_2dp)
            }
        }

        inviteLinkCard.apply {
            withHorizontalPaddingRes(R.dimen.pixel_16dp)
            // For example, with ambassador enabled the link card's top padding is 19dp, otherwise
            // 16dp.
            withTopPaddingRes(if (isAmbassadorEnabled) R.dimen.pixel_19dp else R.dimen.pixel_16dp)
            withBottomPaddingRes(R.dimen.pixel_17dp)
            withBottomMarginRes(R.dimen.pixel_8dp)
            style = if (isAmbassadorEnabled) 20 else 0
        }

        contentContainer.apply {
            withHorizontalPaddingRes(R.dimen.pixel_36dp)
            // Top padding drops from 90dp to 40dp when ambassador content is present.
            withTopPaddingRes(if (isAmbassadorEnabled) R.dimen.pixel_40dp else R.dimen.pixel_90dp)
            withBottomPaddingRes(R.dimen.pixel_40dp)
        }

        // Setup Children

        messageText.apply {
            model.setText(MNString.fromStringRes(R.string.new_referral_joined_message_template,
                user.fullName))
            horizontalAlignment = 1
            style = 3211520
        }

        avatarComponent.apply {
            // Shows a single avatar, at index 0, sized to 128dp.
            model.addAvatar(user.avatarUrl, 0)
            model.setSize(R.dimen.pixel_128dp)
            horizontalAlignment = 1
            // Vertical margin is 24dp with ambassador content and 48dp without.
            withVerticalMarginRes(if (isAmbassadorEnabled) R.dimen.pixel_24dp else R.dimen.pixel_48dp)
        }

        actionButtonComponent.model.setOnClickHandler(app.actions3.DispatchingConsumer(this, 8))

        copyLinkText.apply {
            model.setText(R.string.copy_link_below_invite_more_people)
            horizontalAlignment = 1
            style = 5309216
        }

        clipboardField.apply {
            model.setThemeContext(Network.current())
            model.copyButtonText = MNString.fromStringRes(R.string.copy_link)
            model.successMessage = MNString.fromStringRes(R.string.success_copy_invite_link)
            model.copyButtonIcon = R.drawable.link_24
            // The after-copy action does nothing beyond what the field itself does.
            model.onAfterCopied = MNAction { }
        }

        // Ambassador Section

        if (isAmbassadorEnabled) {
            // The same 250dp value sets both the divider width and the reward status size, so the
            // two share one width.
            val dividerWidth = MNDimen.fromDimensionRes(R.dimen.pixel_250dp)
            divider.model.setWidth(dividerWidth)
            rewardStatusComponent.apply {
                model.size = dividerWidth
                model.setOnClickHandler { }
            }
            ambassadorLevelText.apply {
                model.setText(
                    User.current().nextAmbassadorLevel.let {
                        // When a next level exists, the plural form is chosen by minimumReferral,
                        // which is also passed with the level name as a format argument; for
                        // example, minimumReferral 5 selects the plural for 5 and formats 5 into
                        // the text. An empty next level means the maximum-level message is used
                        // instead.
                        if (!it.isEmpty) {
                            MNString.fromPluralStringRes(
                                R.plurals.ambassador_current_level_message_template,
                                it.minimumReferral,
                                it.name,
                                it.minimumReferral
                            )
                        } else {
                            MNString.fromStringRes(R.string.ambassador_current_level_max_message)
                        }
                    }
                )
                horizontalAlignment = 1
                style = 5309184
                withTopMarginRes(R.dimen.pixel_17dp)
                withHorizontalMarginsRes(R.dimen.pixel_24dp)
            }
        }

        // Attach

        contentContainer.addChild(messageText)
        // Children are added in display order: message, avatar, then the action button.
        contentContainer.addChild(avatarComponent)
        contentContainer.addChild(actionButtonComponent)

        addBodyComponent(contentContainer)

        // Nothing invite-related is attached unless the network allows invites; in that case the
        // ambassador path adds the reward card, while the other path adds a caption and gives the
        // field a white background, and both end with the link card.
        if (showInviteSection.value) {
            if (isAmbassadorEnabled) {
                rewardCard.addChild(rewardStatusComponent)
                rewardCard.addChild(divider)
                rewardCard.addChild(ambassadorLevelText)

                addBodyComponent(rewardCard)
            } else {
                clipboardField.model.apply {
                    fieldBackgroundColor = MNColor.white
                    markDirty()
                }
                addBodyComponent(copyLinkText)
            }

            // The clipboard field is attached last, inside the link card, in both branches.
            inviteLinkCard.addChild(clipboardField)
            addBodyComponent(inviteLinkCard)
        }
    }

    /**
     * Reads the lazy "user" argument; a default-constructed MemberData is passed as the fallback
     * value.
     */
    val user: MemberData
        get() = userArgument.value

    private val isAmbassadorEnabled: Boolean
        get() = ambassadorEnabled.value

    /**
     * Always reports true; assignments are ignored.
     */
    override var isSkipOnBack: Boolean
        get() = true
        set(value) {}

    companion object {

        /**
         * Stores the member under the "user" key that userArgument reads, reusing the fragment's
         * existing arguments Bundle if one is present.
         */
        fun create(
            newUser: MemberData
        ): ReferredUserJoinedFragment {
            val fragment = ReferredUserJoinedFragment()
            val arguments = fragment.arguments ?: Bundle()
            val argumentMap = LinkedHashMap<String, Serializable>()
            argumentMap["user"] = newUser
            for ((key, value) in argumentMap) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
