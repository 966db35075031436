/*
 * Holds the data and callbacks for one wallet row: the wallet, whether it is connected, whether it
 * can be unlinked, the unlink action and the colour style.
 */
package com.syrino.android.features.web3.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.web3.components.styles.BaseWalletListItemStyle
import com.syrino.android.features.web3.components.styles.InternalWalletListItemStyle
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class WalletListItemModel : BaseComponentModel<WalletListItemModel>() {
    var wallet: Wallet
    var isConnected: Boolean
    var canUserUnlink: Boolean
    var onUnlinkClickedHandler: MNAction
    var style: BaseWalletListItemStyle

    /**
     * Defaults are an empty Wallet, connected, unlinkable, the action from RxUtil.getEmptyAction
     * and the internal style. List binding overwrites all five.
     */
    init {
        wallet = Wallet()
        isConnected = true
        canUserUnlink = true
        onUnlinkClickedHandler = RxUtil.getEmptyAction()
        style = InternalWalletListItemStyle()
    }

    /**
     * Not stored here: it reads wallet.isSelected on each access, so flagging the Wallet object
     * directly changes it.
     */
    val isSelected: Boolean
        get() = wallet.isSelected
}
