/*
 * Shows the confirmation step after a wallet is chosen: a confirm-access title and text, the email
 * of the signed-in user, and a composite built from the plan, bundle and wallet. The inputs arrive
 * through create as serializable arguments and are read lazily, each with a default value.
 * Confirming builds an Intent that holds the source screen's name and a PlanData made from the
 * plan and bundle, with its selectedWallet set to the chosen wallet. That Intent goes to the
 * caller's dismiss handler, and the confirm handler does nothing else.
 */
package com.syrino.android.features.web3.screens

import android.content.Intent
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import java.util.LinkedHashMap

class InternalWalletConfirmationFragment : FullComponentFragment(), DisableSpaceContext {

    private val planData by lazy { this.getArgumentSafe(ARG_PLAN_DATA, PlanData()) }
    private val bundleData by lazy { this.getArgumentSafe(ARG_BUNDLE_DATA, BundleData()) }
    /**
     * Falls back to a default Wallet() if the argument is absent, so the composite and the result
     * Intent would then carry that default.
     */
    private val walletData by lazy { this.getArgumentSafe(ARG_WALLET_DATA, Wallet()) }
    /**
     * If no handler was stored, the fallback from RxUtil.getEmptyConsumer() receives the Intent.
     */
    private val onDismiss: MNConsumer<Intent> by lazy { this.getArgumentSafe(ARG_ON_DISMISS_HANDLER, RxUtil.getEmptyConsumer()) }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val signedInAsText = TextComponent(TextModel())
    private val confirmAccessText = TextComponent.create(R.string.confirm_access, 3211552)
    private val confirmWalletComposite = ConfirmWalletComposite(ConfirmWalletModel())

    override fun isPopupNavigation(): Boolean = true
    override fun onSetupComponents() {
        withBodyMarginsRes(R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_24dp, R.dimen.pixel_52dp)

        // title
        titleComponent.apply {
            model.apply {
                setColorStyle(0)
                setTitle(R.string.confirm_access)
                toggleShadow(false)
            }
            attachToFragment(this@InternalWalletConfirmationFragment)
        }

        // show the email the user is signed in with
        with(signedInAsText) {
            setStyle(4260608)
            // Reads User.current().email once during setup. A later change to the user is not
            // reflected on this screen.
            model.setText(MNString.fromStringRes(R.string.signed_in_as_template, User.current().email))
        }

        with(confirmWalletComposite) {
            model.apply {
                plan = planData
                bundle = bundleData
                wallet = walletData
                // Runs on the confirm action and builds a new Intent on each call.
                onConfirmClickHandler = MNConsumer {
                    // send the wallet gate back through the dismiss handler
                    with(Intent()) {
                        // Holds the class's simple name, "InternalWalletConfirmationFragment", so
                        // whoever receives the Intent can tell which screen produced it.
                        putExtra("redirect_source", InternalWalletConfirmationFragment::class.java.simpleName)
                        putExtra("wallet_gate_data", PlanData.createObject(
                                planData = planData,
                                bundleData = bundleData
                        ).apply {
                            // Attaches the chosen wallet to the plan inside the object that
                            // createObject returned, which is the object put into the extra.
                            this.plan.selectedWallet = walletData
                        })
                        onDismiss.accept(this)
                    }
                }
            }
        }

        // Body components appear in the order they are added: confirm-access text, then the
        // signed-in email, then the wallet composite.
        addBodyComponent(confirmAccessText)
        addBodyComponent(signedInAsText)
        addBodyComponent(confirmWalletComposite)
    }

    companion object {
        private const val ARG_PLAN_DATA = "plan_data"
        private const val ARG_BUNDLE_DATA = "bundle_data"
        private const val ARG_WALLET_DATA = "wallet_data"
        /**
         * This key string is "on_dismiss", while the select screen uses "on_dismiss_handler". Each
         * is read only by its own screen.
         */
        private const val ARG_ON_DISMISS_HANDLER = "on_dismiss"

        fun create(
            plan: PlanData,
            bundle: BundleData,
            wallet: Wallet,
            onDismiss: MNConsumer<Intent>
        ): InternalWalletConfirmationFragment {
            val fragment = InternalWalletConfirmationFragment()
            val arguments = fragment.arguments ?: Bundle()
            val items = LinkedHashMap<String, Any>()
            items[ARG_PLAN_DATA] = plan
            items[ARG_BUNDLE_DATA] = bundle
            items[ARG_WALLET_DATA] = wallet
            items[ARG_ON_DISMISS_HANDLER] = onDismiss
            for ((key, value) in items) {
                // Each of the four values must be Serializable, or the cast throws
                // ClassCastException.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override val primarySpaceContext get() = super<DisableSpaceContext>.primarySpaceContext
}
