/*
 * Holds the settings for a wallets list component: callbacks for selecting, adding and unlinking
 * wallets, intro text, the paged wallet data, two display flags and a style. Selection has no flag
 * of its own, because areItemsSelectable is read from the select handler each time it is accessed.
 * The builder setters return the model itself through apply, so calls can be chained. The add and
 * unlink handlers each receive an MNAction along with their payload.
 */
package com.syrino.android.features.web3.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.generic.LegacyEmptyIndexablePageableModel
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.web3.components.styles.BaseWalletsListStyle
import com.syrino.android.features.web3.components.styles.InternalWalletsListStyle
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class WalletsListModel : BaseComponentModel<WalletsListModel>() {
    /**
     * Null by default, so a new model starts with selection off.
     */
    var onSelectWalletHandler: MNConsumer<Wallet>? = null

    // Items can only be selected while a selection handler is set
    val areItemsSelectable: Boolean
        get() = onSelectWalletHandler.isNotNull()
    /**
     * This flag and showAddButton both default to true, so they stay on unless a caller turns them
     * off.
     */
    var canUserUnlink = true
    var onAddWalletHandler: MNBiConsumer<CreateWalletBody, MNAction>? = null
    var onAddWalletClicked: MNAction? = null
    var onUnlinkWalletHandler: MNBiConsumer<Wallet, MNAction>? = null
    var onUnlinkWalletClicked: MNAction? = null
    var introText: MNString = MNString.EMPTY
    /**
     * Starts as an empty pageable model, so the list is never null before any data is set.
     */
    var walletsList: LegacyIndexablePageableModel<Wallet> = LegacyEmptyIndexablePageableModel()
    var showAddButton = true

    /**
     * Defaults to the internal style; assign OnboardingWalletsListStyle instead for the onboarding
     * colors.
     */
    var style: BaseWalletsListStyle = InternalWalletsListStyle()

    // Builder-style setters for the handlers.
    @JvmName("applyOnSelectWalletHandler")
    fun setOnSelectWalletHandler(handler: MNConsumer<Wallet>?) = apply { onSelectWalletHandler = handler }

    /**
     * JvmName is needed because Kotlin already generates a setX with the same parameter for each
     * var property, and the two would clash on the JVM.
     */
    @JvmName("applyOnAddWalletHandler")
    fun setOnAddWalletHandler(handler: MNBiConsumer<CreateWalletBody, MNAction>?) = apply { onAddWalletHandler = handler }

    /**
     * Passing null clears the stored action.
     */
    @JvmName("applyOnAddWalletClicked")
    fun setOnAddWalletClicked(action: MNAction?) = apply { onAddWalletClicked = action }

    @JvmName("applyOnUnlinkWalletHandler")
    fun setOnUnlinkWalletHandler(handler: MNBiConsumer<Wallet, MNAction>?) = apply { onUnlinkWalletHandler = handler }

    @JvmName("applyOnUnlinkWalletClicked")
    fun setOnUnlinkWalletClicked(action: MNAction?) = apply { onUnlinkWalletClicked = action }
}
