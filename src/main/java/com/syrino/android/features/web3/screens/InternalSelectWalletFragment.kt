/*
 * Shows a popup for choosing which wallet should satisfy a plan's token gate, and then hands off
 * to the confirmation screen. The plan, bundle and dismiss handler come in through create as
 * serializable arguments and are read lazily, each with a default. Picking a wallet in the list
 * stores it in selectedWallet and enables the footer Next button, which starts disabled. Tapping
 * Next logs an analytics event and shows InternalWalletConfirmationFragment with the chosen
 * wallet, passing the same dismiss handler along. The add-wallet action here creates nothing; it
 * only shows an info dialog.
 */
package com.syrino.android.features.web3.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import java.util.LinkedHashMap

class InternalSelectWalletFragment : FullComponentFragment(), DisableSpaceContext {

    /**
     * Lazy because field initializers run in the constructor, when a new fragment's arguments are
     * still null; create sets them only afterwards. The token gate's amount and name from this
     * plan fill the list's intro text.
     */
    internal val planData: PlanData by lazy { this.getArgumentSafe(ARGUMENT_PLAN_DATA, PlanData()) }
    val bundleData: BundleData by lazy { this.getArgumentSafe(ARGUMENT_BUNDLE_DATA, BundleData()) }
    /**
     * Not called on this screen; it is passed unchanged to the confirmation screen, which calls it
     * with the result Intent.
     */
    val onDismissHandler: MNConsumer<Intent> by lazy { this.getArgumentSafe(ARGUMENT_ON_DISMISS_HANDLER, RxUtil.getEmptyConsumer()) }

    /**
     * Stays null until the list reports a selection. While it is null, the Next click handler does
     * nothing.
     */
    internal var selectedWallet: Wallet? = null

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    val walletsListComposite: WalletsListComposite = WalletsListComposite(WalletsListModel())
    val nextButton = ButtonComponent(ButtonModel())

    /**
     * The body itself is fixed, so scrolling belongs to the wallet list. The two scroll checks
     * below ask the list first and fall back to the base class only when the list cannot scroll.
     */
    override fun canBodyScroll(): Boolean = false
    override fun isPopupNavigation(): Boolean = true

    override fun canScrollDown(): Boolean {
        return walletsListComposite.canScrollDown() || super.canScrollDown()
    }

    override fun canScrollUp(): Boolean {
        return walletsListComposite.canScrollUp() || super.canScrollUp()
    }

    override fun onSetupComponents() {
        titleComponent.apply {
            model.apply {
                setColorStyle(0)
                setTitle(R.string.choose_web3_wallet_title)
                toggleShadow(false)
            }
            attachToFragment(this@InternalSelectWalletFragment)
        }

        with(nextButton) {
            withMarginsRes(R.dimen.pixel_16dp)
            model.apply {
                buttonText = MNString.fromStringRes(R.string.next)
                componentStyle = FillButtonStyle()
                // The safe call on selectedWallet makes a tap do nothing if no wallet is set. In
                // practice the button is enabled only after a selection.
                setOnClickHandler {
                    // sign in with wallet OAuth and dismiss token gated screen
                    Analytics.sendEvent("tapped CTA member_funnel", "tap", "modal", "sign_up_token_gated_form_internal")
                    selectedWallet?.let { InternalWalletConfirmationFragment.create(planData, bundleData, it, onDismissHandler).show() }
                }
                // Starts disabled. Only the select handler below enables it, and nothing here
                // disables it again.
                markDisabled()
            }
        }

        with(walletsListComposite) {
            withTopMarginRes(R.dimen.pixel_20dp)
            model.apply {
                // The template takes two arguments in this order: tokenAmount, then tokenName.
                introText = MNString.fromStringRes(R.string.select_wallet_intro_template, planData.tokenGate.tokenAmount, planData.tokenGate.tokenName)
                // Set to false here, while WalletManagementFragment registers unlink handlers
                // instead.
                canUserUnlink = false
                walletsList = Wallets.create()
                setOnSelectWalletHandler { wallet ->
                    selectedWallet = wallet
                    // Each later selection replaces the stored wallet; calling markEnabled again
                    // has no further effect on the flow.
                    nextButton.model.markEnabled()
                }
                // Both arguments, the request body and the completion callback, are ignored. The
                // handler only shows the settings-instruction string in an info dialog.
                setOnAddWalletHandler { _, _ ->
                    com.syrino.android.ui.utils.DialogUtil.showInfo(MNString.fromStringRes(R.string.web3_wallet_your_settings_instruction))

                }
                setOnAddWalletClicked { }
            }

            addBodyComponent(this)
        }

        // The Next button sits in the footer, outside the body where the list is added.
        addFooterComponent(nextButton)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent each time the view is created, so it fires again if the view is recreated.
        Analytics.sendEvent("viewed member_funnel","view","modal","sign_up_token_gated_form_internal")
    }

    companion object {
        const val ARGUMENT_PLAN_DATA = "plan_data"
        const val ARGUMENT_BUNDLE_DATA = "bundle_data"
        const val ARGUMENT_ON_DISMISS_HANDLER = "on_dismiss_handler"

        fun create(
            plan: PlanData,
            bundle: BundleData,
            onDismiss: MNConsumer<Intent>
        ): InternalSelectWalletFragment {
            val fragment = InternalSelectWalletFragment()
            // A freshly constructed fragment has no arguments, so in practice a new Bundle is
            // created here.
            val arguments = fragment.arguments ?: Bundle()
            val items = LinkedHashMap<String, Any>()
            items[ARGUMENT_PLAN_DATA] = plan
            items[ARGUMENT_BUNDLE_DATA] = bundle
            items[ARGUMENT_ON_DISMISS_HANDLER] = onDismiss
            // Each value must implement Serializable, otherwise the cast throws
            // ClassCastException. The keys must match the ones the lazy fields read.
            for ((key, value) in items) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override val primarySpaceContext get() = super<DisableSpaceContext>.primarySpaceContext
}
