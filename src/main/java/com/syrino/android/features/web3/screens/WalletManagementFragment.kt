/*
 * The wallet list composite is the only body component and handles all scrolling, while the title
 * attaches to the fragment. Adding and unlinking are sent to NetworkPresenter. Each request
 * receives the list's onDone callback so the list hears of completion whether the call succeeds or
 * fails. A view analytics event is logged whenever the view is created.
 */
package com.syrino.android.features.web3.screens

import android.os.Bundle
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import app.dispatch6.DefaultActions
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Lists the user's web3 wallets and lets them add or unlink one.
 */
class WalletManagementFragment : FullComponentFragment(), DisableSpaceContext {

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val walletsListComposite: WalletsListComposite = WalletsListComposite(WalletsListModel())

    override fun canBodyScroll(): Boolean = false
    override fun isPopupNavigation(): Boolean = true

    /**
     * With body scrolling turned off, the list's own scroll state decides first, and the base
     * class is consulted only when the list reports it cannot scroll.
     */
    override fun canScrollDown(): Boolean {
        return walletsListComposite.canScrollDown() || super.canScrollDown()
    }

    override fun canScrollUp(): Boolean {
        return walletsListComposite.canScrollUp() || super.canScrollUp()
    }

    override fun onSetupComponents() {
        with(titleComponent) {
            model.apply {
                setColorStyle(0)
                setTitle(R.string.wallets_management_title)
                toggleShadow(false)
            }
            attachToFragment(this@WalletManagementFragment)
        }

        // Wallet List
        with(walletsListComposite) {
            model.apply {
                introText = MNString.fromStringRes(R.string.wallet_management_intro)
                walletsList = Wallets.create()
                // On success the result is passed to a BranchingConsumer built with this fragment,
                // onDone and 8. On failure the error is ignored and only onDone runs.
                setOnAddWalletHandler { body, onDone -> com.syrino.android.app.network.NetworkPresenter.createWallet(this@WalletManagementFragment, body, com.syrino.android.app.callbacks.MNConsumer { app.consumers2.BranchingConsumer(this, onDone, 8).accept(it) }, com.syrino.android.app.callbacks.MNConsumer { onDone.run() }) }
                // A no-op, so tapping add does nothing beyond what the composite itself does
                // before calling the add handler.
                setOnAddWalletClicked { }
                // Success passes onDone directly as the callback, and failure drops the error and
                // runs onDone, so the list's completion runs on both outcomes.
                setOnUnlinkWalletHandler { wallet, onDone -> com.syrino.android.app.network.NetworkPresenter.unlinkWallet(this@WalletManagementFragment, wallet, onDone, com.syrino.android.app.callbacks.MNConsumer { onDone.run() }) }
                setOnUnlinkWalletClicked { }
            }
            addBodyComponent(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike the select screen, this event uses the settings labels, so the two screens can be
        // told apart in analytics.
        Analytics.sendEvent("viewed your-setting web3 wallet", "view", "modal", "settings-user-web3-wallets")
    }

    override val primarySpaceContext get() = super<DisableSpaceContext>.primarySpaceContext

}
