/*
 * Builds the invite screen for one space: a title, an optional rewards card, a copy-link field,
 * four buttons (contacts, email, text message and share), and a link to join requests.
 * createForSpace stores the space id in the arguments, and spaceId and space resolve lazily from
 * it, falling back to the current network. onCreateView starts the referral-link request, builds
 * referralMessage and sets ambassadorEnabled. onSetupComponents reads these values to configure
 * each card and add it to the body in a fixed order. The copy, text and share actions send
 * referralMessage, while the email action rebuilds its message through buildInviteMessage on each
 * click.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.ActivityLauncher
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.MainNavButton
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.permissions.PermissionType
import com.syrino.android.app.permissions.Permissions
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.iff
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.features.invite.data.InviteContext
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

class InviteFragment : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        const val INVITE_ID = "invite"
        // Passed to launchSpaceSettings as the tab to open when the join-requests link is tapped.
        const val REQUEST_TO_JOIN_TAB = "requests"

        // Stores the id under the "space" key, the same key that spaceId reads back. A Long is
        // boxed, so putSerializable accepts it.
        @JvmStatic
        fun createForSpace(spaceId: Long): InviteFragment
        {
            val fragment: InviteFragment = InviteFragment()
            val args: Bundle = fragment.arguments ?: Bundle()
            args.putSerializable("space", spaceId)
            fragment.arguments = args
            return fragment
        }
    }

    // Passes Network.current().id as the fallback, so a fragment created without createForSpace
    // targets the current network.
    val spaceId: Long by lazy { getArgumentSafe("space", Network.current().id) }
    // Evaluated on first access; if OwnableSpace.get returns an invalid space, the current network
    // is used instead, so later code always has a space to read.
    val space: OwnableSpace by lazy {
        val forSpace = OwnableSpace.get(this.spaceId)
        if (forSpace.isValid) forSpace else Network.current()
    }

    // Set in onCreateView and read three times in onSetupComponents: to configure the rewards
    // card, to fill it, and to add it to the body.
    private var ambassadorEnabled = false

    override fun isPopupNavigation(): Boolean = true

    // Each section sits in its own white card; which cards appear, and in what order, is decided
    // at the end of onSetupComponents.
    private val rewardsContainer = ContainerComponent.createWhiteCard()
    private val linkContainer = ContainerComponent.createWhiteCard()
    private val contactsContainer = ContainerComponent.createWhiteCard()
    private val emailContainer = ContainerComponent.createWhiteCard()
    private val textContainer = ContainerComponent.createWhiteCard()
    private val viaContainer = ContainerComponent.createWhiteCard()

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val rewardStatusComponent = RewardStatusComponent(RewardStatusModel())
    private val levelTextComponent = TextComponent(TextModel())
    val clipboardComponent = ClipboardFieldComponent(ClipboardFieldModel())
    private val contactsButton = NavigationButtonComponent.forInvite()
    private val emailButton = NavigationButtonComponent.forInvite()
    private val textButton = NavigationButtonComponent.forInvite()
    private val viaButton = NavigationButtonComponent.forInvite()
    private val requestsToJoinComponent = TextComponent(TextModel())
    // Shared by the divider and the reward status so that both render at the same width.
    private val fixedWidth = MNDimen.fromDimensionRes(R.dimen.pixel_250dp)
    private var dividerComponent = DividerComponent.separator(MNColor.grey_7, false)


    // Built once in onCreateView and used by the copy, text-message and share actions.
    var referralMessage : MNString = MNString.EMPTY
    // Feeds buildInviteMessage; while it is blank, every invite falls back to the generic network
    // template.
    var inviteText : String = String.empty()

    // Picks a template in order. A blank inviteText gives network_invite_template whatever
    // forEmail is. A Network space gives an ambassador template filled with inviteText. Any other
    // space gives the space template filled with siloName, name and inviteText, in that order.
    // forEmail only chooses between the email and non-email variant of the last two.
    fun buildInviteMessage(forEmail: Boolean): MNString
    {
        return when
        {
            inviteText.isBlank() -> MNString.fromStringRes(R.string.network_invite_template)
            space is Network -> MNString.fromStringRes(
                forEmail.iff(R.string.ambassador_email_invite_template, R.string.ambassador_invite_template),
                inviteText
            )
            else -> MNString.fromStringRes(
                forEmail.iff(R.string.ambassador_space_email_invite_template, R.string.ambassador_space_invite_template),
                space.siloName, space.name, inviteText
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // Starts the referral-link request for this fragment's spaceId before the view is built;
        // the trailing lambda passed here does nothing.
        NetworkPresenter.getReferralLink(this, spaceId, app.callbacks3.SwitchingConsumer(this, 7), { })

        // Built with the non-email variant. If inviteText is still blank at this point, the
        // generic network template is stored.
        referralMessage = buildInviteMessage(false)

        // Requires both the AMBASSADOR flag on the current network and spaceId resolving to a
        // Network, so inviting to any other kind of space hides the rewards card.
        ambassadorEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR) && Spaces[spaceId] is Network

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSetupComponents()
    {
        withBodyBackgroundColor(MNColor.grey_7.get(this))

        titleComponent.model.setColorStyle(0).setTitle(R.string.ambassador_invite_members_to_join)
        titleComponent.attachToFragment(this)

        rewardsContainer.apply {
            withHorizontalPaddingRes(R.dimen.pixel_24dp)
            withVerticalPaddingRes(R.dimen.pixel_14dp)
            withBottomMarginRes(R.dimen.pixel_3dp)
        }
        linkContainer.apply {
            withHorizontalPaddingRes(R.dimen.pixel_16dp)
            withTopPaddingRes(R.dimen.pixel_19dp)
            withBottomPaddingRes(R.dimen.pixel_17dp)
            withBottomMarginRes(R.dimen.pixel_8dp)
        }
        // Resolved once and shared by the four option cards, which are spaced identically.
        val bottomMargin = ContextResolver.d(this, R.dimen.pixel_2dp)
        contactsContainer.apply {
            withBottomMargin(bottomMargin)
        }
        emailContainer.apply {
            withBottomMargin(bottomMargin)
        }
        textContainer.apply {
            withBottomMargin(bottomMargin)
        }
        viaContainer.apply {
            withBottomMargin(bottomMargin)
        }

        if (ambassadorEnabled)
        {
            dividerComponent.model.setWidth(fixedWidth)
            with (rewardStatusComponent.model) {
                size = fixedWidth
                // Tapping the reward status opens this space's profile navigation on the You tab.
                setOnClickHandler {
                    ActivityLauncher.launchSpaceNav(activity, spaceId, MainNavButton.PROFILE, ProfileFragment.TAB_YOU)
                }
            }
            // If a next level exists, the plural resource is chosen by minimumReferral, which is
            // also passed as an argument with the level name. For example, a minimumReferral of 5
            // selects the plural form for 5 and formats both values. An empty next level shows the
            // max-level message instead.
            val nextLevel = User.current().nextAmbassadorLevel
            levelTextComponent.model.setText(when
            {
                !nextLevel.isEmpty ->  MNString.fromPluralStringRes(R.plurals.ambassador_current_level_message_template, nextLevel.minimumReferral, nextLevel.name,
                    nextLevel.minimumReferral)
                else ->  MNString.fromStringRes(R.string.ambassador_current_level_max_message)
            })
            levelTextComponent.setHorizontalAlignment(1)
            levelTextComponent.setStyle(5309184)
            levelTextComponent.withTopMarginRes(R.dimen.pixel_17dp)
            levelTextComponent.withHorizontalMarginsRes(R.dimen.pixel_24dp)
        }

        clipboardComponent.model.apply{
            setThemeContext(space)
            copyButtonText = MNString.fromStringRes(R.string.copy_link)
            successMessage = MNString.fromStringRes(R.string.success_copy_invite_link)
            copyButtonIcon = R.drawable.link_24
            // Once the link is copied, the share chooser opens with referralMessage passed as both
            // values of the ShareContext.
            onAfterCopied = MNAction {
                ActivityLauncher.launchShareChooser(activity, ActivityLauncher.ShareContext(referralMessage, referralMessage), ActivityLauncher.ShareMode.INTENT)
            }
        }

        contactsButton.model.apply {
            setTitle(R.string.ambassador_invite_from_contacts)
            setSubtitle(R.string.ambassador_invite_from_contacts_description)
            setBadge(BadgeModel.createSimpleIconBadge(R.drawable.switch_24, MNColor.black))
        }
        // The contacts permission is asked first; the device contacts then open in the invite list.
        contactsButton.model.setOnClickHandler { _ -> app.dispatch5.FeatureAction(this, 8).run() }

        emailButton.model.apply {
            setTitle(R.string.ambassador_invite_email)
            setSubtitle(R.string.ambassador_invite_email_description)
            setBadge(BadgeModel.createSimpleIconBadge(R.drawable.email_24, MNColor.black))
        }
        // Calls buildInviteMessage(true) at click time, so the email reflects inviteText as it is
        // then, unlike the text and share buttons, which send the referralMessage stored earlier.
        emailButton.model.setOnClickHandler { _ ->
            ActivityLauncher.launchEmail(activity, String.empty(), String.empty(), buildInviteMessage(true))
        }

        textButton.model.apply {
            setTitle(R.string.ambassador_invite_text_message)
            setSubtitle(R.string.ambassador_invite_text_message_description)
            setBadge(BadgeModel.createSimpleIconBadge(R.drawable.chat_fill_24, MNColor.black))
        }
        textButton.model.setOnClickHandler { _ ->
            ActivityLauncher.launchSms(activity, String.empty(), referralMessage)
        }

        viaButton.model.apply {
            setTitle(R.string.ambassador_invite_via)
            setSubtitle(R.string.ambassador_invite_via_description)
            setBadge(BadgeModel.createSimpleIconBadge(R.drawable.share_send_out_24, MNColor.black))
        }
        // Unlike the copy action, this passes null as the second value of the ShareContext.
        viaButton.model.setOnClickHandler { _ ->
            ActivityLauncher.launchShareChooser(activity, ActivityLauncher.ShareContext(referralMessage, null), ActivityLauncher.ShareMode.INTENT)
        }

        // Configured only for hosts or moderators of a private space; the link opens the space
        // settings on the join-requests tab.
        if (space.isHostOrModerator && space.isPrivate)
        {
            requestsToJoinComponent.apply {
                setStyle(5570560)
                withMarginsRes(R.dimen.pixel_16dp)
                model.apply {
                    setThemeContext(space)
                    setText(R.string.ambassador_requests_to_join)
                    setOnClickHandler {
                        ActivityLauncher.launchSpaceSettings(activity, spaceId, REQUEST_TO_JOIN_TAB)
                    }
                }
            }
        }

        // The rewards card gets its children only in ambassador mode, matching the configuration
        // done above under the same flag.
        if (ambassadorEnabled)
        {
            rewardsContainer.addChild(rewardStatusComponent)
            rewardsContainer.addChild(dividerComponent)
            rewardsContainer.addChild(levelTextComponent)
        }

        linkContainer.addChild(clipboardComponent)
        contactsContainer.addChild(contactsButton)
        emailContainer.addChild(emailButton)
        textContainer.addChild(textButton)
        viaContainer.addChild(viaButton)

        // Body order is rewards (when enabled), link, contacts, email, text, share, then join
        // requests, and matches the order of these calls.
        if (ambassadorEnabled)
            addBodyComponent(rewardsContainer)

        addBodyComponent(linkContainer)
        addBodyComponent(contactsContainer)
        addBodyComponent(emailContainer)
        addBodyComponent(textContainer)
        addBodyComponent(viaContainer)

        // Added only when the user is a host or moderator and the space is not public.
        if (space.isHostOrModerator && !space.isPublic)
            addBodyComponent(requestsToJoinComponent)
    }
}
