/*
 * Renders a promo card for one space held in a PromoCardModel: an avatar, either a price tile or a
 * privacy badge, a title, a subtitle and up to two buttons. onInitializeLayout routes button
 * clicks through the model's signal methods and fills in the model's left and right actions.
 * onPopulateView sets content and visibility, and onRenderLayout recomputes the right button's
 * title and clickability from the space's privacy and suggested plan before styling both buttons.
 * The action titles are shared state: hasLeftButton, hasRightButton and isSingleButton read them,
 * so visibility depends on whichever titles were last set. When the right action navigates or a
 * plan dialog reports payment, onItemChanged receives the space so the owner can refresh it.
 */
package com.syrino.android.features.content.shared

import android.content.Intent
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.constants.BundlePlanType
import com.syrino.android.databinding.ComponentPromoCardBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.payments.data.PriceTileModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber

class PromoCardComponent(
    model: PromoCardModel
) : BaseComponent<PromoCardComponent, PromoCardModel>(model) {

    val binding by AutoComponentViewBinding(this) {
        ComponentPromoCardBinding.bind(rootView)
    }

    override fun onInitializeLayout(view: View) {
        // Clicks never run an action directly; the model first checks isEnabled and, for the right
        // button, clickability and single-button mode.
        binding.leftButton.setOnClickListener {
            getModel().signalLeftButtonClick()
        }
        binding.rightButton.setOnClickListener {
            getModel().signalRightButtonClick()
        }

        // Starts on the same URL that onPopulateView later loads into the avatar image, and only
        // when that URL is non-blank.
        if (model.hasAvatar()) {
            RemoteAsset.preloadImage(getModel().solmeBex.lightAvatarUrl)
        }

        // The right title starts empty here; updateRightButton sets the real title and, for a
        // pending invite request, replaces this action with a no-op.
        getModel().rightAction.apply {
            title = MNString.EMPTY
            action = MNAction {
                // After navigation succeeds or fails, onItemChanged receives the same space; if no
                // listener is set, the safe call skips it.
                navigateToSpace(MNAction { getModel().onItemChanged?.accept(getModel().solmeBex) })
            }
        }

        getModel().leftAction.apply {
            // A non-blank left title makes hasLeftButton true. If the right title is blank, the
            // card becomes single-button and the right view shows this text.
            title = MNString.fromStringRes(R.string.more_details)
            action = MNAction {
                // Opens the space's about popup in bundled-product mode and hands its dismiss
                // result to onPlanInfoDismissed.
                ContentController.selectSpaceForAboutPopup(model.solmeBex)
                    .withBundledProductMode(true)
                    .withDismissListener(MNConsumer { onPlanInfoDismissed(it) })
                    .go()
            }
        }
    }

    /**
     * Only a true "Key::payment_success" extra triggers onItemChanged. A missing extra defaults to
     * false, so a plain dismissal changes nothing.
     */
    fun onPlanInfoDismissed(data: Intent) {
        Timber.d("Space or Plan Info dismissed")
        if (data.getBooleanExtra("Key::payment_success", false)) {
            Timber.d("Got payment success, re-rendering")
            getModel().onItemChanged?.accept(getModel().solmeBex)
        }
    }

    /** Ends a running button action: both buttons stop their spinners. */
    fun clearPendingAction() {
        binding.leftButton.showSpinner(false)
        binding.rightButton.showSpinner(false)
    }

    /** Finishes a button action by opening the space, then running [onComplete]. */
    fun completeAction(onComplete: MNAction) = navigateToSpace(onComplete)

    // Runs the given action once navigation to the space succeeds or fails
    fun navigateToSpace(action: MNAction) {
        // Both callbacks run the same action, so callers cannot tell success from failure.
        sendNavigationCommand(
            NavigateToSpace(
                getModel().solmeBex.id,
                onSuccess = { action.run() },
                onError = MNConsumer { action.run() }
            )
        )
    }

    override fun onPopulateView() {
        if (getModel().hasAvatar()) {
            binding.avatarImage.load(getModel().solmeBex.lightAvatarUrl)
        }

        // Both views are hidden first so that a reused view keeps no badge or price from an
        // earlier space; at most one is shown again below.
        binding.badge.gone()
        binding.priceView.gone()
        if (getModel().hasPrice()) {
            binding.priceView.visible()
            binding.priceView.populateFromModel(PriceTileModel
                .createFromSpace(getModel().solmeBex).apply {
                    tokenRequiredTextHorizontalAlignment = 2
                    startingAtTextHorizontalAlignment = 2
                    priceAmountHorizontalAlignment = 2
                    bottomLabelHorizontalAlignment = 2
                })
        } else {
            // Without a price the privacy badge is tried instead; a null badge model leaves the
            // badge hidden.
            val model = BadgeModel.createPrivacyBadge(getModel().solmeBex, 0)
            if (model.isNotNull()) {
                binding.badge.visible()
                binding.badge.badgeModel = model
            }
        }

        // The flag is hasTitle, which is false for a blank name.
        binding.titleText
            .toggleVisibilityWithAction(
                getModel().hasTitle(),
                { binding.titleText.text = getModel().solmeBex.name }
            )

        binding.subtitleText
            .toggleVisibilityWithAction(
                getModel().hasSubTitle(),
                { binding.subtitleText.text = getModel().solmeBex.subtitle }
            )

        // Single-button means exactly one title is non-blank. The left view is made invisible
        // rather than gone, and the right view carries whichever title exists. For example, "More
        // details" on the left with an empty right title shows "More details" on the right view,
        // and a click there goes to signalRightButtonClick, which runs the left action.
        if (getModel().isSingleButton) {
            binding.leftButton.invisible()
            binding.rightButton.visible()

            if (getModel().hasLeftButton()) {
                binding.rightButton.text = getModel().leftButtonText.get(viewContext)
            } else {
                binding.rightButton.text = getModel().rightButtonText.get(viewContext)
            }
        } else {
            binding.leftButton
                .toggleVisibilityWithAction(
                    getModel().hasLeftButton(),
                    { binding.leftButton.text = getModel().leftButtonText.get(viewContext) }
                )

            binding.rightButton
                .toggleVisibilityWithAction(
                    getModel().hasRightButton(),
                    { binding.rightButton.text = getModel().rightButtonText.get(viewContext) }
                )
        }
    }

    /**
     * updateRightButton runs first so that the button models below are built from the current
     * right title.
     */
    override fun onRenderLayout() {
        updateRightButton()

        // Style is an Int, so values other than COLOR_COMMUNITY and COLOR_SPACE match no branch
        // and leave both button models unchanged.
        when (getModel().style) {
            PromoCardModel.Style.COLOR_COMMUNITY -> {
                binding.leftButton.buttonModel = ButtonViewModel
                    .asOutline(
                        getModel().leftButtonText,
                        0,
                        model.solmeBex.theme
                    )

                // A lone right button is outlined like the left one; with two buttons the right
                // one is filled and the left one outlined.
                if (getModel().isSingleButton) {
                    binding.rightButton.buttonModel = ButtonViewModel
                        .asOutline(
                            getModel().rightButtonText,
                            0,
                            model.solmeBex.theme
                        )
                } else {
                    binding.rightButton.buttonModel = ButtonViewModel
                        .asFill(
                            getModel().rightButtonText,
                            0,
                            model.solmeBex.theme
                        )
                }
            }
            // Same layout as the community branch, but the colors come from the space's
            // overrideTheme instead of theme.
            PromoCardModel.Style.COLOR_SPACE -> {
                binding.leftButton.buttonModel = ButtonViewModel
                    .asOutline(
                        getModel().leftButtonText,
                        0,
                        model.solmeBex.overrideTheme
                    )

                if (getModel().isSingleButton) {
                    binding.rightButton.buttonModel = ButtonViewModel
                        .asOutline(
                            getModel().rightButtonText,
                            0,
                            model.solmeBex.overrideTheme
                        )
                } else {
                    binding.rightButton.buttonModel = ButtonViewModel
                        .asFill(
                            getModel().rightButtonText,
                            0,
                            model.solmeBex.overrideTheme
                        )
                }
            }
        }
    }

    /**
     * A pending invite request locks the button: it is made non-clickable, given a no-op action
     * and the "request sent" title. The early return keeps the privacy mapping below from
     * overwriting the title. Nothing in this method restores the navigation action set in
     * onInitializeLayout.
     */
    private fun updateRightButton() {
        if (getModel().solmeBex.hasPendingInviteRequest()) {

            getModel().setRightButtonClickable(false)
            getModel().rightAction.apply {
                action = MNAction {}
                title = MNString.fromStringRes(R.string.request_sent)
            }
            return
        }

        getModel().setRightButtonClickable(true)
        // Title by privacy: public gives join and private gives request access. Secret gives an
        // empty title, which hides the right button and can make the card single-button. Paid
        // picks a title from the plan, and an unknown privacy is logged and left empty.
        getModel().rightAction
            .title = (
                when (model.solmeBex.privacy) {
                    "public" -> MNString.fromStringRes(R.string.join)
                    "private" -> MNString.fromStringRes(R.string.request_access)
                    "secret" -> MNString.EMPTY
                    "paid" -> {
                        // The first matching case wins. For example, a plan that is not free and
                        // not token-gated, on a network that can purchase, with no trial and
                        // bundle type "month_year" gets "choose plan". An interval bundle type
                        // gives "subscribe", and anything else gives "buy".
                        when {
                            !model.solmeBex.hasSuggestedPlan() -> MNString.EMPTY
                            model.solmeBex.suggestedPlan.isFree     -> MNString.fromStringRes(R.string.access)
                            model.solmeBex.suggestedPlan.isTokenGated -> MNString.fromStringRes(R.string.access)
                            // When the network cannot purchase digital plans, the how-to template
                            // is filled with subscribe for recurring plans or buy for one-time
                            // ones. This check comes before the trial and bundle checks.
                            !Network.intermediate(true).canPurchaseDigitalPlans() -> MNString.fromStringRes(
                                R.string.how_to_purchase_template,
                                MNString.fromStringRes(
                                        if (!model.solmeBex.suggestedPlan.isOneTimePurchase) R.string.subscribe else R.string.buy
                                    )
                            )
                            model.solmeBex.suggestedPlan.hasFreeTrial()                 -> MNString.fromStringRes(R.string.try_free)
                            model.solmeBex
                                .suggestedPlanBundlePlanType == "month_year"
                                    || model.solmeBex.isSuggestedPlanBundleTypeMultiple -> MNString.fromStringRes(R.string.choose_plan)
                            BundlePlanType
                                .isInterval(
                                    model.solmeBex.suggestedPlanBundlePlanType
                                ) -> MNString.fromStringRes(R.string.subscribe)
                            else -> MNString.fromStringRes(R.string.buy)
                        }
                    }
                    else -> {
                        Timber.d("Found unknown privacy for Space '${model.solmeBex.name}': '${model.solmeBex.privacy}'")
                        MNString.EMPTY
                    }
                }
            )
    }

    override fun getLayoutResource(): Int = R.layout.component_promo_card

}
