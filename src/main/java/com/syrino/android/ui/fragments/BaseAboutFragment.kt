/*
 * Builds the about screen for a space: a header, hero text lines, an action area of two buttons
 * and two texts, and cards for space details, management links and pinned welcome posts.
 * Subclasses supply `space`, and every decision here reads from it together with the viewer's
 * session and onboarding state. onSetupComponents attaches the hero components and uses the
 * space's privacy value and the viewer's membership to choose which buttons and texts are visible.
 * The card builders, setupHeader and handleProviderNavigation are public and are not called inside
 * this class. Button handlers block repeat taps with a busy flag on the button model.
 */
package com.syrino.android.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import app.about.actions.ClickAlreadyMemberAction
import app.about.actions.MembersDirectoryNavigation
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.media.video.VideoManager
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.about.NetworkAboutSpace
import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.utils.sendNavigationCommand
import org.apache.commons.lang3.StringUtils
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * T is bound to the subclass itself and passed on to BaseInfoFragment.
 */
@SuppressLint("WrongConstant")
abstract class BaseAboutFragment<T : BaseAboutFragment<T>> : BaseInfoFragment<T>() {
    companion object {
        const val ARGUMENT_SPACE = "space"
        /**
         * Filter sent with the space id to PinnedFeedQuery when addWelcomePostsCard loads its
         * posts.
         */
        const val WELCOME_POSTS_FILTER = "welcome"
    }

    /**
     * Every space-dependent read in this class goes through this property, so it must return a
     * value before onSetupComponents or any card builder runs.
     */
    abstract val space: AboutSpace

    /**
     * The header model is created with this fragment only on the first read of headerComponent,
     * which both onSetupComponents and setupHeader perform.
     */
    private val headerComponentLazy = lazy {
        val model = DynamicTitleHeaderModel.newInstance(this@BaseAboutFragment)
        DynamicTitleHeaderComponent(model)
                .setCornerStyle(1)
                .setBackgroundStyle(DynamicTitleHeaderComponent.BackgroundStyle.WHITE)
    }

    /**
     * Its bottom margin is switched by setSubText: 30dp when no sub text follows, 8dp when one
     * does.
     */
    val subtitleText = TextComponent(TextModel())
            .setStyle(4128768)
            .withBottomMarginRes(R.dimen.pixel_30dp)

    val subTextComponent = TextComponent(TextModel()).setStyle(3212544)
    /**
     * The action area members below are added to actionContainer in onSetupComponents in the order
     * primary button, primary text, secondary text, secondary button.
     */
    val actionContainer = ContainerComponent.create()
    val aboutPrimaryButton = LegacyButtonComponent(LegacyButtonModel()).setStyle(105)
    val aboutPrimaryText = TextComponent(TextModel()).setStyle(22)
    val aboutSecondaryText = TextComponent(TextModel()).setStyle(3342336)
    val aboutSecondaryButton = LegacyButtonComponent(LegacyButtonModel()).setStyle(202)

    /**
     * Runs after a successful join from the public-space join button; the re-render is launched in
     * lifecycleScope so it is tied to the fragment's lifecycle.
     */
    fun onSpaceJoined() {
        (space as? OwnableSpace)?.memberCount
        lifecycleScope.launch { refresh() }
    }

    private fun refresh() = renderAndPopulate()

    /** The member count link opens the members directory when it may be followed. */
    private fun visibilityTip(tappedFollow: Boolean) {
        // A false argument makes the tap do nothing.
        if (tappedFollow) lifecycleScope.launch { MembersDirectoryNavigation(this@BaseAboutFragment).navigate() }
    }

    private fun goToBrowser(url: String?) = AppUtil.launchBrowser(url)

    private fun alreadyAMember() = ClickAlreadyMemberAction()

    private fun launchInviteFragment(context: Context) = InviteFragment.createForSpace(space.id).show()

    /**
     * Only wired as the header image click in setupHeader, and only when space.headerVideo is not
     * empty.
     */
    private fun launchHeaderVideo(context: Context) = VideoManager.launch(this, VideoSource.createFromHeader(space.headerVideo))

    /* ---------------------------------------------------------------------------------------------
     * About this Space
     *----------------------------------------------------------------------------------------------
     */
    // Link codes: 0 = info line, 1 = member count, 2 = website, 3 = location
    fun addAboutCard(allowClick: Boolean, vararg links: Int): ContainerComponent {
        // The card is titled with the about template filled with the silo name, and links are
        // appended in argument order, so addAboutCard(true, 1, 2) puts the member count above the
        // website link; codes other than 0 to 3 add nothing.
        val card = addCardedComponent(
                resolveString(
                        R.string.about_this_space_template,
                        space.siloName))
        links.forEach { link ->
            when (link) {
                1 -> {
                    // Checked top to bottom: onboarding disables the link first, then a private
                    // space the viewer has not joined, then for a SolmeBex the member list feature
                    // decides, with a missing feature counting as enabled. A public SolmeBex whose
                    // feature is disabled therefore ends up false.
                    val enabled = when {
                        Onboarding.isActive() -> false
                        !space.isPublic && !space.isMember -> false
                        space is SolmeBex -> (space as SolmeBex).memberListFeature?.isEnabled ?: true
                        else -> true
                    }
                    // The click handler passes space.isPublic || enabled, so for a public space
                    // the directory navigation runs even when enabled is false, as long as the
                    // disabled link still delivers the tap.
                    val linkComponent = LinkComponent(
                            LinkModel().setLeftIconPerson()
                                    .setTitle(space.buildMemberCountText())
                                    .setRightIconChevronForward()
                                    .setThemeContext(space)
                                    .markEnabled(enabled)
                                    .setOnClickHandler { visibilityTip(space.isPublic || enabled) }
                    ).withDefaultHorizontalMargins()
                    card.addChild(linkComponent)
                }
                0 -> {
                    // The info line's avatar comes from Network.intermediate(true), not from the
                    // space itself.
                    val linkComponent = LinkComponent(
                            LinkModel().setTitle(space.buildInfoText())
                                    .setThemeContext(space)
                                    .setLeftAvatarUrl(Network.intermediate(true).lightAvatarUrl)
                    ).withDefaultHorizontalMargins()
                    card.addChild(linkComponent)
                }
                // Added only when the company URL is not blank and allowClick is true; the click
                // opens that URL through AppUtil.launchBrowser.
                2 -> if (!StringUtils.isBlank(space.companyUrl) && allowClick) card.addChild(LinkComponent(
                        LinkModel().setLeftIconLink()
                                .setRightIconChevronForward()
                                .markEnabled(allowClick)
                                .setTitle(R.string.visit_our_website)
                                .setThemeContext(space)
                                .setOnClickHandler { goToBrowser(space.companyUrl) }
                ).withDefaultHorizontalMargins())
                // Needs both the LOCATION feature flag on the current network and a non-blank
                // location; the link has no click handler.
                3 -> if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION) && !StringUtils.isBlank(space.location)) card.addChild(LinkComponent(
                        LinkModel().setLeftIconLocation()
                                .setTitle(space.location)
                ).withDefaultHorizontalMargins())
            }
        }
        return card
    }

    fun addManageCard() {
        // Adds nothing unless the space is an OwnableSpace that OwnableSpace.get resolves by id;
        // the handlers below use that resolved instance rather than `space`.
        val ownableSpace = (space as? OwnableSpace)?.let { OwnableSpace.get(it.id) } ?: return
        if (isLiteVersion) {
            return
        }
        // Viewers who are not members get no manage card at all.
        if (isMember) {
            val card = addCardedComponent(R.string.manage)
            // For a SolmeBex the personal settings link opens SpaceManagementFragment; for any
            // other ownable space it sends a NavigateToPersonalSettings command.
            card.addChild(LinkComponent(LinkModel().setTitle(R.string.personal_settings)
                    .setLeftIconSettings()
                    .setThemeContext(space)
                    .setRightIconChevronForward()
                    .setOnClickHandler { if (ownableSpace is SolmeBex) SpaceManagementFragment.create(ownableSpace).show() else sendNavigationCommand(NavigateToPersonalSettings()) })
                    .withDefaultHorizontalMargins())
            // Hosts and moderators get a second settings link; its handler only acts when the
            // space is a SolmeBex.
            if (ownableSpace.isHostOrModerator) {
                card.addChild(LinkComponent(LinkModel().setTitle(MNString.fromStringRes(R.string.settings_template, space.siloName))
                        .setLeftIconSettings()
                        .setThemeContext(space)
                        .setRightIconChevronForward()
                        .setOnClickHandler { (ownableSpace as? SolmeBex)?.let { WebUiNavigator.inSpace(it).settings().show() } })
                        .withDefaultHorizontalMargins())
            }
        }
    }

    /**
     * In the lite version a detached empty container is returned and nothing is added to the body.
     */
    fun addWelcomePostsCard(): ContainerComponent {
        if (isLiteVersion) {
            return ContainerComponent.create()
        }
        val card = ContainerComponent(ContainerModel().setWhiteColor())
                .setStyle(10)
                .withTopPaddingRes(R.dimen.pixel_16dp)
        val chipRecyclerComponent = RecyclerComponent(RecyclerModel())
        // The title uses the welcome checklist string only for a NetworkAboutSpace with the
        // WELCOME_CHECKLIST flag on; otherwise the plain welcome string.
        card.addChild(TextComponent.create(
                if (space is NetworkAboutSpace && Network.current().isFeatureFlagEnabled(FeatureFlag.WELCOME_CHECKLIST))
                    R.string.welcome_checklist
                else
                    R.string.welcome,
                2162976)
                .withLeftMarginRes(R.dimen.pixel_20dp))
        card.addChild(chipRecyclerComponent)
        // The card joins the body before its content is known and is hidden afterwards if the
        // viewer cannot see content, the pinned feed comes back empty, or the request fails.
        addBodyComponent(card)
        if (!canSeeSpaceContent()) {
            card.model.gone()
        } else {
            val query = PinnedFeedQuery.create(space.id, WELCOME_POSTS_FILTER)
            // The callbacks run when the feed arrives, after this method has already returned the
            // card.
            NetworkPresenter.getFeedForAboutPage(this, query,
                    { posts ->
                        if (posts.isEmpty()) card.model.gone() else chipRecyclerComponent.model.addPosts(this, posts)
                    },
                    { card.model.gone() })
        }
        return card
    }

    /** Opens the space itself once the button is free; the button goes idle again either way. */
    fun handleProviderNavigation(model: LegacyButtonModel, onError: com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.app.network.CommandError>) =
        runWhenNotBusy(model) {
            // Both outcomes mark the button idle, and on error the idle step comes before the
            // caller's onError, so the button can be tapped again by the time the error is
            // handled.
            com.syrino.android.utils.sendNavigationCommand(com.syrino.android.app.navigation.commands.NavigateToSpace(space.id,
                onSuccess = com.syrino.android.app.callbacks.MNAction { model.markIdle() },
                onError = com.syrino.android.app.callbacks.MNConsumer { model.markIdle(); onError.accept(it) }))
        }

    /**
     * A tap while the model is busy is ignored. This method never clears the flag, so `function`
     * must arrange for markIdle on every outcome or the button stays blocked.
     */
    fun runWhenNotBusy(model: LegacyButtonModel, function: () -> Unit) {
        if (!model.isBusy) {
            model.markBusy()
            function()
        }
    }

    val headerComponent: DynamicTitleHeaderComponent
        get() = headerComponentLazy.value

    /**
     * For a Network, membership is just the negation of isOutsideOfNetwork, so a logged-out viewer
     * or one in onboarding is never a member; other spaces report their own isMember.
     */
    val isMember: Boolean
        get() {
            return when {
                (space is Network) -> !isOutsideOfNetwork
                else -> {
                    space.isMember
                }
            }
        }

    /**
     * True when logged out, when the space is a Network other than the current one, or during
     * onboarding; for non-Network spaces only the first and last checks apply.
     */
    val isOutsideOfNetwork: Boolean
        get() = (!AppSession.isLoggedIn()
                || (space is Network && space.id != Network.current().id)
                || Onboarding.isActive())

    fun showAlreadyMemberButton(inContainer: Boolean) {
        // inContainer true reuses the primary button, false the secondary one, which
        // onSetupComponents leaves hidden until this call shows it.
        val button = if (inContainer) aboutPrimaryButton else aboutSecondaryButton
        button.model
                .setTitle(R.string.already_a_member)
                .setOnClickHandler { alreadyAMember() }
                .show().markDirty()
    }

    fun showInviteButton() {
        // Does not call show, so the primary button keeps whatever visibility it already has.
        aboutPrimaryButton.model
                .setTitle(R.string.invite)
                .setOnClickHandler { launchInviteFragment(viewContext) }
                .markDirty()
    }

    fun showShareButton() {
        // Uses the same invite fragment as showInviteButton; only the title differs.
        aboutPrimaryButton.model.setTitle(R.string.share).setOnClickHandler { launchInviteFragment(viewContext) }.markDirty()
    }

    fun showRequestAccessButton() {
        // Returns without changes when OwnableSpace.get finds nothing for the id.
        val ownableSpace = (space as? OwnableSpace)?.let { OwnableSpace.get(it.id) } ?: return
        setSubText(resolveString(R.string.space_private_request_access_template, space.name, space.siloName))

        val solmeBex = space as? SolmeBex
        // A pending request replaces the button with a request-sent text naming the host, whose
        // click handler does nothing.
        if (solmeBex != null && solmeBex.hasPendingInviteRequest()) {
            val host = resolveString(R.string.host)
            aboutPrimaryText.setStyle(22)
                    .model
                    .setText(resolveString(R.string.request_sent_space_template, host))
                    .setOnClickHandler { }
                    .show()
            aboutPrimaryButton.model.gone()
        } else {
            // On success the pending flag is set and this method runs again, which takes the
            // pending branch and swaps the button for the request-sent text.
            aboutPrimaryButton.model
                    .setTitle(R.string.request_access)
                    .setOnClickHandler { NetworkPresenter.requestInviteForSpace(this, ownableSpace.id, { solmeBex?.setHasPendingInviteRequest(true); showRequestAccessButton() }, { DialogUtil.showError(it) }) }
                    .show()
            aboutPrimaryText.model.gone()
        }
        // Both models are marked dirty because each branch changes the visibility of both.
        aboutPrimaryButton.model.markDirty()
        aboutPrimaryText.model.markDirty()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // In popup navigation the full screen dialog's own title is removed, if a dialog instance
        // exists.
        if (isPopupNavigation()) {
            (FullScreenContainerDialog.getInstance())?.removeTitleComponent()
        }
        setSpecialHeaderComponent(headerComponent)
        addHeroComponent(subtitleText)
        addHeroComponent(subTextComponent)
        // The lite version shows only the header and the two hero texts, with no action area.
        if (isLiteVersion) {
            return
        }
        addHeroComponent(actionContainer)
        actionContainer.addChild(aboutPrimaryButton)
        aboutPrimaryButton.model.setThemeContext(space)
        aboutPrimaryText.model.setThemeContext(space)
        aboutSecondaryText.model.setThemeContext(space)
        actionContainer.addChild(aboutPrimaryText)
        actionContainer.addChild(aboutSecondaryText)
        // Initial state: only the primary button is visible; the privacy branches below then
        // retitle, hide or replace it.
        aboutPrimaryText.model.gone()
        aboutSecondaryText.model.gone()
        actionContainer.addChild(aboutSecondaryButton)
        aboutSecondaryButton.model.setThemeContext(space)
        aboutPrimaryButton.model.show()
        aboutSecondaryButton.model.gone()
        // Example: a private space viewed by a non-member gets the request access flow, and if it
        // is a Network, an already-a-member button in the secondary slot.
        when (space.privacy) {
            "private" -> {
                if (isMember) {
                    if (space.canInvite) {
                        showInviteButton()
                    } else {
                        setSubText(resolveString(R.string.space_private_host_approve_invite_template, space.name, space.siloName))
                        showShareButton()
                    }
                } else {
                    showRequestAccessButton()
                    if (space is Network) {
                        showAlreadyMemberButton(false)
                    }
                }
            }
            "paid" -> {
                // Paid handling stops here when OwnableSpace.get finds nothing, leaving the
                // primary button shown without a title set by this method.
                val ownableSpace = (space as? OwnableSpace)?.let { OwnableSpace.get(it.id) } ?: return
                if (isMember) {
                    if (space.canInvite) {
                        showInviteButton()
                    } else {
                        showShareButton()
                    }
                } else {
                    // With no suggested plan the button shows the not-available title and style
                    // 214 and stops without a click handler.
                    if (ownableSpace.suggestedPlan.isEmpty()) {
                        aboutPrimaryButton.model.setTitle(R.string.not_available_for_purchase)
                        aboutPrimaryButton.setStyle(214)
                        return
                    }
                    // When the intermediate network cannot sell digital plans and the plan is
                    // paid, the button is hidden and two texts explain how to buy. For a one-time
                    // purchase the verb is the buy string, otherwise subscribe, lowercased with
                    // Locale.ROOT so the device locale's casing rules do not apply.
                    if (!Network.intermediate(true).canPurchaseDigitalPlans() && ownableSpace.suggestedPlan.isPaid()) {
                        val plan = ownableSpace.suggestedPlan
                            aboutPrimaryButton.model.gone()
                            aboutPrimaryText.setStyle(2293792)
                                    .model.setText(resolveString(R.string.how_to_purchase_template, resolveString(if (plan.isOneTimePurchase) R.string.buy else R.string.subscribe).lowercase(Locale.ROOT)))
                                    .show()
                            aboutSecondaryText.model.setText(resolveString(R.string.cant_make_purchases_android_template, resolveString(if (plan.isOneTimePurchase) R.string.buy else R.string.subscribe).lowercase(Locale.ROOT))).show()
                    } else {
                        // Otherwise the button text comes from PaymentUtils and a tap starts the
                        // purchase for the resolved ownable space.
                        aboutPrimaryButton.model.setTitle(PaymentUtils.getSpacePaidButtonText(ownableSpace))
                                .setOnClickHandler { PaymentUtils.startSpacePurchase(ownableSpace, this) }
                    }
                }
            }
            else -> {
                // Only "public" and "secret" are handled here; any other privacy value leaves the
                // setup from before the switch untouched.
                if ("public" == space.privacy) {
                    if (isMember) {
                        showInviteButton()
                    } else if (space !is Network) {
                        aboutPrimaryButton.model
                                .setTitle(R.string.join)
                                .setOnClickHandler {
                                    // Only the error callback marks the button idle; success calls
                                    // onSpaceJoined, which re-renders the screen.
                                    runWhenNotBusy(aboutPrimaryButton.model) {
                                        (space as? SolmeBex)?.join(this, { onSpaceJoined() }, { aboutPrimaryButton.model.markIdle(); DialogUtil.showError(it) })
                                    }
                                }
                                .markDirty()
                    }
                } else if ("secret" == space.privacy) {
                    if (isMember) {
                        if (space.canInvite) {
                            showInviteButton()
                        } else {
                            // A secret space member who cannot invite sees an explanation and no
                            // primary button.
                            setSubText(R.string.space_secret_invite_disabled)
                            aboutPrimaryButton.model.gone()
                        }
                    } else {
                        setSubText(resolveString(R.string.space_secret_request_access_template, space.name, space.siloName))
                        if (space is Network) {
                            // Non-members of a secret Network get the already-a-member action in
                            // the primary button; other secret spaces hide it.
                            showAlreadyMemberButton(true)
                        } else {
                            aboutPrimaryButton.model.gone()
                        }
                    }
                }
            }
        }
    }

    fun setupHeader(statusBadge: BadgeModel?, privacyBadge: BadgeModel? = null) {
        // hasVideo drives both the play icon and whether an image click listener is set; with no
        // video no listener is set here.
        val hasVideo = space.headerVideo.isNotEmpty()
        val model = headerComponent.model
        model.setTitle(space.name)
        model.setImageUrl(viewContext, space.headerImageUrl)
        model.setThemeContext(space)
        model.showPlayIcon(hasVideo)
        model.bottomBadge = statusBadge
        model.topBadge = privacyBadge
        if (space !is Network) {
            // Non-Network spaces get a context line: the SolmeBex collection name from the current
            // network, or the silo name for any other space.
            headerComponent.model.context = if (space is SolmeBex) Network.current().getSolmeBexCollectionName((space as SolmeBex).collectionId).toMNString() else space.siloName
        }
        if (hasVideo) {
            headerComponent.setImageClickListener { launchHeaderVideo(viewContext) }
        }
        headerComponent.model.avatarUrl = space.lightAvatarUrl
        subtitleText.model.setText(space.subtitle)
    }

    fun setSubText(@StringRes textResourceId: Int) {
        setSubText(resolveString(textResourceId))
    }

    fun setSubText(text: String?) {
        // Null and empty text are treated alike: the sub text is hidden and the subtitle keeps the
        // 30dp gap. Any other text moves the 30dp gap below the sub text and shrinks the
        // subtitle's margin to 8dp.
        if (text.isNullOrEmpty()) {
            subtitleText.withBottomMarginRes(R.dimen.pixel_30dp)
            subTextComponent.model.gone()
        } else {
            subtitleText.withBottomMarginRes(R.dimen.pixel_8dp)
            subTextComponent.withBottomMarginRes(R.dimen.pixel_30dp).model.show().setText(text)
        }
    }

    fun canSeeSpaceContent(): Boolean {
        // Example: a logged-out viewer of a public space gets false, since being outside the
        // network is checked before membership or publicity.
        return !isOutsideOfNetwork && (isMember || space.isPublic)
    }
}
