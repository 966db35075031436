/*
 * Builds a shared screen that describes a purchasable bundle of plans and lets the user buy one.
 * The bundle comes from the fragment arguments, and subclasses of this self-typed fragment call
 * the add* helpers to add cards. onSetupComponents fills the title bar and hero area and picks one
 * price layout from the bundle, the selected plan and the network's purchase rules. selectedPlan
 * starts as the bundle's default plan in onCreate and is later swapped by the price breakdown
 * toggle, so setup relies on onCreate having run first. Every buy control ends in
 * onBuyButtonClicked, which keeps the clicked model busy until the payment flow calls back.
 */
package com.syrino.android.features.payments.screens

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.annotation.StringRes

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.extensions.hasCourse
import com.syrino.android.extensions.iff
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.features.payments.data.PriceBreakdownPayload
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageBoxModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.fragments.BaseInfoFragment

/**
 * Silences lint's WrongConstant check for the raw integer style values passed to the component
 * setters below.
 */
@SuppressLint("WrongConstant")
abstract class BaseAboutPlanFragment<T : BaseAboutPlanFragment<T>> : BaseInfoFragment<T>()
{
    companion object
    {
        // Argument key for the BundleData that every getter here derives from, through bundle.
        const val ARGUMENT_BUNDLE = "bundle"
        // A dimension resource id, not a pixel value, so it is only used with withBottomMarginRes.
        const val CARD_BOTTOM_MARGIN = R.dimen.pixel_12dp
        const val MAX_PRODUCTS_COUNT = 6
    }

    /**
     * Both plans are read through lazy delegates, so each comes from the bundle once and is then
     * cached for the fragment's lifetime.
     */
    val leftPlan: PlanData get() = leftPlanLazy.value
    val rightPlan: PlanData get() = rightPlanLazy.value
    /**
     * Re-read from the arguments on each access, with an empty BundleData as the fallback value
     * passed to getArgumentSafe.
     */
    val bundle: BundleData get() = getArgumentSafe(ARGUMENT_BUNDLE, BundleData())
    // A network space other than the current network counts as outside
    val isOutsideOfNetwork: Boolean get() = !User.hasCurrent() || space is Network && space.id != Network.current().id
    val space: OwnableSpace get() = bundle.associatedSpace

    /**
     * Built at construction with the current network as theme; onSetupComponents later re-themes
     * it with the bundle's space and attaches it.
     */
    val titleComponent = TitleComponent(TitleModel.createFor(this).also {
        it.setCornerStyle(1)
        it.setColorStyle(100)
        it.setThemeContext(Network.current())
    })

    /**
     * Avatar row for the hero area; it stays empty until onSetupComponents sets the bundle's
     * avatars.
     */
    private val stackedAvatarComponent = StackedAvatarComponent(StackedAvatarModel()
        .setLayout(0)
        .setSize(R.dimen.pixel_64dp)
        .setSpacing(1))
        .withTopMarginRes(R.dimen.pixel_20dp)
        .withBottomMarginRes(R.dimen.pixel_20dp)

    private val bundleNameComponent = TextComponent(TextModel())
        .setStyle(2162976)
        .withBottomMarginRes(R.dimen.pixel_8dp)

    private val pitchComponent = TextComponent(TextModel())
        .setStyle(4128768)
        .withBottomMarginRes(CARD_BOTTOM_MARGIN)

    /**
     * Clicks go to the overridable onSecondaryActionClicked; at the end of setup the button is
     * either hidden or relabelled as already purchased.
     */
    private val secondaryButtonComponent = LegacyButtonComponent(LegacyButtonModel()).also { component ->
        component.setStyle(202)
        component.model.setOnClickHandler { onSecondaryActionClicked() }
    }

    /**
     * Stays null until addPriceBreakdown runs; the scroll listener uses a safe call, so scrolling
     * before then does nothing.
     */
    var priceBreakdownDriver: PriceBreakdownDriver? = null
    /**
     * Starts as a placeholder, so togglePriceButtons works even when setup builds no buy buttons,
     * as in the lite version or the no-plans case.
     */
    var priceButtonsComponent: BaseComponent<*, *> = PlaceholderComponent()
    private val leftPlanLazy = lazy { bundle.firstPlan }
    private val rightPlanLazy = lazy { bundle.secondPlan }
    /**
     * Holds the plan that the title and breakdown buy actions purchase; it stays an empty PlanData
     * when the bundle has no plans.
     */
    var selectedPlan = PlanData()

    /**
     * Gives "instructors" when the space has a course and "hosts_moderators" otherwise.
     */
    val presenceFilterID: String get() = iff(space.hasCourse(), "instructors", "hosts_moderators")

    /**
     * Marks the model busy before starting the flow, and the action handed to PaymentController
     * returns it to idle, so the button cannot be re-triggered in between.
     */
    open fun onBuyButtonClicked(model: BaseComponentModel<*>, plan: PlanData) {
        model.markBusy()
        PaymentController.beginPaymentFlow(bundle, plan, MNAction { model.markIdle() })
    }

    open fun onSecondaryActionClicked() {
        // Once the bundle is purchased, a click does nothing; otherwise it opens the about popup
        // for the bundle's space.
        if (!isAlreadyPurchased()) {
            ContentController.selectSpaceForAboutPopup(space).go()
        }
    }

    /**
     * The default style of 202 matches the one the button is built with, so calling this without a
     * style keeps its look.
     */
    fun setSecondaryButton(@StringRes textResourceId: Int, style: Int = 202) {
        secondaryButtonComponent.model
            .setThemeContext(space)
            .setTitle(textResourceId)
        secondaryButtonComponent.setStyle(style)

        toggleSecondaryButton(true)
        // Marks the model dirty after title, theme, style and visibility change, so the new state
        // is drawn.
        secondaryButtonComponent.model.markDirty()
    }

    fun togglePriceButtons(show: Boolean) {
        priceButtonsComponent.model.toggleGone(!show)
    }

    fun toggleSecondaryButton(show: Boolean) {
        secondaryButtonComponent.model.toggleGone(!show)
    }

    /**
     * Returns false with no current user; otherwise it checks whether that user has acquired this
     * bundle's id.
     */
    fun isAlreadyPurchased(): Boolean {
        return User.hasCurrent() && User.current().hasAcquiredBundle(bundle.id)
    }

    /**
     * Buy is disabled only when both hold, e.g. a user outside the network who owns the bundle
     * still keeps the buy controls.
     */
    fun shouldDisableBuy(): Boolean {
        return !isOutsideOfNetwork && isAlreadyPurchased()
    }

    /**
     * Creates one card titled with the space's silo name, then adds one row per code in links, in
     * the given order: 0 for info, 1 for member count, 2 for website, 3 for location. Other codes
     * are ignored, and a repeated code adds its row again. For example, addAboutCard(true, 0, 2)
     * adds the info row and then the website row if a company URL exists.
     */
    fun addAboutCard(allowClick: Boolean, vararg links: Int): ContainerComponent {
        val component = addCardedComponent(
            resolveString(
                R.string.about_this_space_template,
                space.siloName
            )
        )
        for (link in links) {
            when (link) {
                0 -> {
                    component.addChild(LinkComponent(LinkModel()
                        .setLeftAvatarUrl(space.lightAvatarUrl)
                        .setTitle(space.buildInfoText())
                        .setThemeContext(space)
                    ).withDefaultHorizontalMargins())
                }

                1 -> {
                    component.addChild(LinkComponent(LinkModel()
                        .setLeftIconPerson()
                        .setRightIconChevronForward()
                        .setTitle(space.buildMemberCountText())
                        .setThemeContext(space)
                    ).withDefaultHorizontalMargins())
                }

                2 -> {
                    // The website row appears only when the space has a non-blank company URL and
                    // clicks are allowed.
                    if (!space.companyUrl.isBlank() && allowClick) {
                        component.addChild(LinkComponent(LinkModel()
                            .setLeftIconLink()
                            .setRightIconChevronForward()
                            .setTitle(R.string.visit_our_website)
                            .markEnabled(allowClick)
                            .setThemeContext(space)
                            .setOnClickHandler {
                                if (allowClick) {
                                    // ACTION_VIEW hands the URL to whichever installed app handles
                                    // it.
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(space.companyUrl)))
                                }
                            }
                        ).withDefaultHorizontalMargins())
                    }
                }

                3 -> {
                    // The location row needs the LOCATION feature flag on the intermediate network
                    // and a non-blank location.
                    if (Network.intermediate(true).isFeatureFlagEnabled(FeatureFlag.LOCATION))
                        if (!space.location.isBlank()) {
                            component.addChild(LinkComponent(LinkModel()
                                .setLeftIconLocation()
                                .setTitle(space.location)
                            ).withDefaultHorizontalMargins())
                        }
                }
            }
        }
        return component
    }

    /**
     * An empty list adds nothing at all; otherwise one card holds a checkmark bullet for each
     * string, in list order.
     */
    fun addBenefits(benefits: ArrayList<String>) {
        if (benefits.isEmpty()) {
            return
        }

        addCardedComponent(
            R.string.benefits,
            *benefits.map { benefit ->
                BulletTextComponent(BulletTextModel()
                    .setBulletAsCheckmark16()
                    .setThemeContext(space)
                    .setText(benefit)
                ).setStyle(2)
                    .withRightPaddingRes(R.dimen.pixel_20dp)
            }.toTypedArray()
        )
    }

    fun addImageBox(imageUrl: String, headerVideoData: HeaderVideoData = HeaderVideoData()) {
        // A blank URL adds no image box at all.
        if (imageUrl.isBlank()) {
            return
        }

        val isVideo = !headerVideoData.isEmpty()
        addBodyComponent(ImageBoxComponent(ImageBoxModel())
            .also {
                it.model.setIsVideo(isVideo)
                it.model.setImageUrl(imageUrl)
                it.model.setOnClickHandler {
                    // Opens the header media in a matching viewer
                    startActivity(
                        Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.parse(imageUrl), if (isVideo) "video/*" else "image/*")
                    )
                }
            }
            .withTopMarginRes(R.dimen.pixel_10dp)
            .withLeftMarginRes(R.dimen.pixel_8dp)
            .withRightMarginRes(R.dimen.pixel_8dp)
        )
    }

    fun addPriceBreakdown(bundle: BundleData, plan: PlanData) {
        // Without plans no breakdown is added, and priceBreakdownDriver stays null.
        if (!bundle.hasPlans()) {
            return
        }

        val priceBreakdown = PriceBreakdownComposite(PriceBreakdownModel())
        priceBreakdown.withTopMarginRes(R.dimen.pixel_8dp)
        // The payload is built from the plan argument, but confirming buys whatever selectedPlan
        // holds at click time.
        priceBreakdownDriver = PriceBreakdownDriver(
                priceBreakdown,
                PriceBreakdownPayload.create(bundle, plan),
                false,
                0
            ).setOnConfirmClickListener { _ -> onBuyButtonClicked(priceBreakdown.model, selectedPlan) }
             .setOnToggleListener { isExpanded ->
                 if (isExpanded) {
                     selectedPlan = leftPlan
                 } else {
                     selectedPlan = rightPlan
                 }
             }

        addBodyComponent(priceBreakdown)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets selectedPlan before onSetupComponents reads it, and only when the bundle has plans.
        if (bundle.hasPlans()) {
            selectedPlan = bundle.defaultPlan
            // The listener is set only when the network can sell digital plans or the default plan
            // is free. It passes per-event deltas, e.g. a scroll from y=250 to y=300 gives
            // drive(0, 50).
            if (Network.intermediate(true).canPurchaseDigitalPlans() || selectedPlan.isNotPaid()) {
                setScrollListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
                    priceBreakdownDriver?.drive(scrollX - oldScrollX, scrollY - oldScrollY)
                }
            }
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // The title gets a short buy button only when plans exist, the bundle isn't acquired and
        // this isn't the lite version; the button is added but starts hidden through
        // toggleRightItemGone.
        if (bundle.hasPlans() && !User.current().hasAcquiredBundle(bundle.id) && !isLiteVersion) {
            titleComponent.model
                .setPrimaryRightTextButton(
                    PaymentUtils.getBuyButtonShort(bundle, selectedPlan)
                ) { onBuyButtonClicked(it, selectedPlan) }
                .toggleRightItemGone("ID:Primary_Right_Action", true)
        } else {
            titleComponent.model.clearPrimaryRight()
        }

        titleComponent.attachToFragment(this)

        // Replaces the current-network theme set at construction with the bundle's own space.
        titleComponent.model
            .setColorStyle(100)
            .setThemeContext(space)

        // Each avatar URL becomes an AvatarUrlItem with a second argument of 1.
        stackedAvatarComponent.model.setAvatars(ArrayList<AvatarItem>(bundle.avatarUrls.map { AvatarUrlItem(it, 1) }))
        // External bundles lead the avatar row with the space's own avatar.
        if (bundle.isExternalBundle) {
            stackedAvatarComponent.model.setLeadingAvatar(space.lightAvatarUrl)
        }
        addHeroComponent(stackedAvatarComponent)

        bundleNameComponent.model.setText(bundle.name)
        addHeroComponent(bundleNameComponent)

        // The pitch is rendered as HTML, not plain text.
        pitchComponent.model.setTextAsHtml(bundle.pitch)
        addHeroComponent(pitchComponent)

        // The first matching branch wins. A paid plan on a network that can't sell digital plans
        // gets only explanation text, using "buy" for one-time plans and "subscribe" otherwise.
        // Here priceButtonsComponent stays a placeholder.
        if (!Network.intermediate(true).canPurchaseDigitalPlans() && selectedPlan.isPaid()) {
            addHeroComponent(TextComponent.create(
                resolveString(R.string.how_to_purchase_template, resolveString(
                    if(selectedPlan.isOneTimePurchase) R.string.buy
                    else R.string.subscribe
                ).lowercase()),
                2293792
            ).also { it.model.setThemeContext(bundle.associatedSpace) })
            addHeroComponent(TextComponent.create(
                resolveString(R.string.cant_make_purchases_android_template, resolveString(
                    if(!selectedPlan.isOneTimePurchase) R.string.subscribe
                    else R.string.buy
                ).lowercase()),
                3342336
            ).also { it.model.setThemeContext(bundle.associatedSpace) })
        } else if(selectedPlan.isTokenGated()) {
            // Token-gated plans show a notice and the price with its interval, plus one buy button
            // for the left plan unless this is the lite version.
            addHeroComponent(TextComponent.create(
                resolveString(R.string.token_required),
                5308704
            ).also { it.model.setThemeContext(bundle.associatedSpace) })
            addHeroComponent(TextComponent.create(
                selectedPlan.buildPriceAmountWithIntervalText(),
                1376288
            ).also { it.model.setThemeContext(bundle.associatedSpace) })
            if (!isLiteVersion) {
               priceButtonsComponent = makeLegacyButton(
                    PaymentUtils.getBuyButtonText(bundle, leftPlan),
                    MNConsumer { model -> onBuyButtonClicked(model, leftPlan) }
                )
                addHeroComponent(priceButtonsComponent)
            }
        } else if (!bundle.hasPlans()) {
            // Without plans the hero shows a disabled button saying the bundle can't be bought on
            // this device.
            addHeroComponent(LegacyButtonComponent(LegacyButtonModel())
               .also { component ->
                   component.setStyle(134)
                   component.withBottomMarginRes(R.dimen.pixel_8dp)
                   component.model.setTitle(R.string.not_available_purchase_device)
                   component.model.markDisabled()
               }
           )
        } else if (!bundle.isSinglePlan && !selectedPlan.isNotPaid()) {
            // Paid bundles with two plans reach this branch. When an annual discount exists, its
            // tooltip is added invisible and is shown with an animation after the split container
            // finishes rendering.
            var tooltipComponent: TooltipComponent? = null
            if (bundle.hasAnnualDiscount()) {
                tooltipComponent = TooltipComponent(TooltipModel.createPriceSave(bundle.annualDiscountPercent))
                    .also { it.model.invisible() }
                addHeroComponent(tooltipComponent)
            }

            // The price cards get empty click consumers, so tapping a price does nothing; buying
            // goes through the buttons below.
            addHeroComponent(HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
                .setLeftComponent(makePriceComponent(
                    PriceModel.createFromPlan(leftPlan).setFontWeight("heavy"),
                    MNConsumer { }
                ).withRightMarginRes(R.dimen.pixel_8dp))
                .setRightComponent(makePriceComponent(
                    PriceModel.createFromPlan(rightPlan).setFontWeight("heavy"),
                    MNConsumer { }
                ).withLeftMarginRes(R.dimen.pixel_8dp))
                .setOnRenderComplete { tooltipComponent?.model?.show()?.playAnimation(10) }
            )

            if (!isLiteVersion) {
                // One buy button per plan, left and right, each tied to its own plan rather than
                // to selectedPlan.
                priceButtonsComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
                    .setLeftComponent(makeLegacyButton(
                        PaymentUtils.getBuyButtonText(bundle, leftPlan),
                        MNConsumer { model ->
                            onBuyButtonClicked(model, leftPlan)
                        }).withRightMarginRes(R.dimen.pixel_8dp))
                    .setRightComponent(makeLegacyButton(
                        PaymentUtils.getBuyButtonText(bundle, rightPlan),
                        MNConsumer { model ->
                            onBuyButtonClicked(model, rightPlan)
                        }).withLeftMarginRes(R.dimen.pixel_8dp))
                addHeroComponent(priceButtonsComponent)
            }
        } else {
            // Single-plan bundles and free default plans show one price card and one buy button,
            // both for the left plan.
            addHeroComponent(makePriceComponent(
                PriceModel.createFromPlan(leftPlan).setFontWeight("heavy"),
                MNConsumer { }
            ))
            if (!isLiteVersion) {
                priceButtonsComponent = makeLegacyButton(
                    PaymentUtils.getBuyButtonText(bundle, leftPlan),
                    MNConsumer { model -> onBuyButtonClicked(model, leftPlan) }
                )
                addHeroComponent(priceButtonsComponent)
            }
        }


        // The secondary button is added last. When buying is disabled, the price buttons are
        // hidden and it turns into an "already purchased" button with style 600; otherwise it is
        // hidden.
        if (!isLiteVersion) {
            addHeroComponent(secondaryButtonComponent)

            if (shouldDisableBuy()) {
                togglePriceButtons(false)
                setSecondaryButton(R.string.already_purchased, 600)
            } else {
                secondaryButtonComponent.model.gone()
            }
        }
    }

    /**
     * Builds a price card themed with the space that passes its own model to the given consumer
     * when tapped.
     */
    private fun makePriceComponent(
        priceModel: PriceModel,
        priceClickConsumer: MNConsumer<PriceModel>
    ): PriceComponent {
        val component = PriceComponent(priceModel)
        component.model.setThemeContext(space).setOnClickHandler { priceClickConsumer.accept(it) }
        component.withBottomMarginRes(R.dimen.pixel_8dp)
        component.setStyle(1)
        return component
    }

    /**
     * Builds a style-105 button themed with the space that passes its own model to the given
     * consumer, so callers can mark that model busy.
     */
    private fun makeLegacyButton(
        text: MNString,
        clickConsumer: MNConsumer<LegacyButtonModel>
    ): LegacyButtonComponent {
        val component = LegacyButtonComponent(LegacyButtonModel())
        component.model.setTitle(text)
        component.model.setOnClickHandler { clickConsumer.accept(it) }
        component.model.setThemeContext(space)
        component.setStyle(105)
        return component
    }
}
