/*
 * Holds what ConfirmWalletComposite reads: the bundle, plan and wallet to show, the signed-in flag
 * and two optional click handlers. The show flags are computed on each read, so setting or
 * clearing a handler changes which footer buttons appear on the next populate.
 */
package com.syrino.android.features.web3.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.web3.components.styles.BaseConfirmWalletStyle
import com.syrino.android.features.web3.components.styles.InternalConfirmWalletStyle
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ConfirmWalletModel : BaseComponentModel<ConfirmWalletModel>()
{
    var bundle = BundleData()
    var plan = PlanData()
    var wallet = Wallet()
    var shouldShowSignedInAs = false

    var onConfirmClickHandler: MNConsumer<MNAction>? = null
    var onSeeOtherBuyingOptionsClickHandler: MNAction? = null

    /**
     * The button stays hidden, even with a handler set, unless Network.intermediate(true) reports
     * multiple bundles.
     */
    val shouldShowSeeOtherBuyingOptions: Boolean
        get() = onSeeOtherBuyingOptionsClickHandler.isNotNull()
                && Network.intermediate(true).hasMultipleBundles()

    val shouldShowConfirm: Boolean
        get() = onConfirmClickHandler.isNotNull()

    /**
     * Defaults to InternalConfirmWalletStyle, and any BaseConfirmWalletStyle can replace it before
     * populating.
     */
    var style: BaseConfirmWalletStyle = InternalConfirmWalletStyle()
}
