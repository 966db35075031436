/*
 * Shows an intro text, a recycler of wallet rows and, optionally, an add-wallet footer, all driven
 * by a WalletsListModel. onSetupComponents fixes layout and the layout manager; onPopulateView
 * builds a new adapter over listModel.walletsList, and its binder turns each Wallet into a
 * WalletListItemComposite. Row taps pass through onItemClickedHandler to move the single
 * selection. Unlink taps open a confirmation dialog whose confirm step hands the wallet and a
 * removal callback to the list model. Both paths use walletsListAdapter, so populate must run
 * before either of them.
 */
package com.syrino.android.features.web3.components

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent
import com.syrino.android.ui.decorations.SpaceDecoration

class WalletsListComposite(
    model: WalletsListModel
) : BaseCompositeComponent<WalletsListComposite, WalletsListModel>(model) {

    val listModel: WalletsListModel = model

    val introText = TextComponent.create(MNString.EMPTY, 4260608)
    val recycler = RecyclerComponent(RecyclerModel())
    val addWalletButton = TextComponent.create(MNString.EMPTY, 3342336)

    /**
     * Assigned only in onPopulateView; the selection and removal paths use it, so they must not
     * run before the first populate.
     */
    lateinit var walletsListAdapter: LegacyComponentAdapter<Wallet>
    lateinit var recyclerLayoutManager: LinearLayoutManager

    override fun onSetupComponents() {
        introText.apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withVerticalMarginRes(R.dimen.pixel_24dp)
        }

        addWalletButton.model.apply {
            setText(MNString.fromStringRes(R.string.add_web3_wallet))
            setOnClickHandler(app.ui.callbacks3.CaseConsumer(this@WalletsListComposite, 11))
        }

        recyclerLayoutManager = LinearLayoutManager(viewContext)
        recycler.apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withBottomMarginRes(R.dimen.pixel_24dp)
        }
        recycler.model.apply {
            layoutManager = recyclerLayoutManager
            setSwipeToRefreshEnabled(false)
            itemDecorator = SpaceDecoration(R.dimen.pixel_16dp, false)
            automaticEmptyStateToggle = false
        }

        addComponent(introText)
        addComponent(recycler)
    }

    override fun onPopulateView() {
        // A new adapter and binder are created on every populate and then installed on the
        // recycler, replacing the previous adapter.
        walletsListAdapter = LegacyComponentAdapter.create(
            this,
            listModel.walletsList,
            viewContext
        )

        walletsListAdapter.registerComponentBinder(object : ComponentBinder<Wallet> {
            override fun createComponent(): BaseComponent<*, *> {
                return WalletListItemComposite(WalletListItemModel())
            }

            override fun populateComponent(component: BaseComponent<*, *>, data: Wallet) {
                val walletItemComponent = component as WalletListItemComposite

                walletItemComponent.model.apply {
                    wallet = data
                    isConnected = true
                    canUserUnlink = listModel.canUserUnlink
                    // Set before the style below, which is computed from this themeContext.
                    setThemeContext(Network.current().theme)
                    if (listModel.areItemsSelectable) {
                        // A single wallet is selected automatically
                        if (listModel.walletsList.count == 1) {
                            // This runs each time that row is bound, so onSelectWalletHandler can
                            // receive the same wallet more than once.
                            wallet.isSelected = true
                            listModel.onSelectWalletHandler?.accept(wallet)
                        }
                        // Only selectable lists route row taps to onItemClickedHandler.
                        setOnClickHandler { onItemClickedHandler(this, wallet) }
                    }
                    // The handler from getUnlinkWalletHandler runs onUnlinkWalletClicked when the
                    // user taps unlink.
                    onUnlinkClickedHandler = getUnlinkWalletHandler(this, data)
                    style = listModel.style.getWalletListItemStyle(themeContext)
                    markDirty()
                }
            }

            // One binder accepts every wallet, so all rows use the same component type.
            override fun canBind(data: Wallet): Boolean {
                return true
            }
        })

        recycler.model.adapter = walletsListAdapter

        introText.model
            .apply {
                setText(listModel.introText)
            }
            .markDirty()

        if (listModel.showAddButton) {
            // The add button is wrapped in a fresh container on each populate and set as the
            // adapter footer.
            walletsListAdapter.footer = ContainerComponent.create().apply { addChild(addWalletButton) }
        }
    }

    override fun onRenderLayout() {
        // Colours are reapplied on each render from the list style and the current theme context.
        introText.model
            .setOverrideTextColor(listModel.style.computeIntroTextColor(themeContext))

        addWalletButton.model
            .setOverrideTextColor(listModel.style.computeAddButtonColor(themeContext))
    }

    /**
     * A positive direction checks whether the list can still move toward its end.
     */
    fun canScrollDown(): Boolean {
        return recycler.recycler.canScrollVertically(1)
    }

    /**
     * A negative direction checks whether the list can still move toward its start.
     */
    fun canScrollUp(): Boolean {
        return recycler.recycler.canScrollVertically(-1)
    }

    fun onItemClickedHandler(model: WalletListItemModel, wallet: Wallet) {
        // Does nothing when selection is off or the row is already selected. Example with three
        // wallets, the first selected and the second tapped: all wallets are cleared if the list
        // is a Wallets, rows 0 to 2 are rebound so the old border drops, the second wallet is
        // flagged and reported, and then its row is rebound again to draw the selected border.
        if (listModel.areItemsSelectable && !model.isSelected) {
            (listModel.walletsList as? Wallets)?.deselectAllWallets()
            walletsListAdapter.notifyItemRangeChanged(0, listModel.walletsList.count)

            model.wallet.isSelected = true
            listModel.onSelectWalletHandler?.accept(model.wallet)
            walletsListAdapter.notifyItemChanged(listModel.walletsList.getItemPosition(wallet))
        }
    }

    private fun getUnlinkWalletHandler(model: WalletListItemModel, wallet: Wallet): MNAction {
        // The list model's onUnlinkWalletClicked runs first, then the confirmation dialog opens.
        return MNAction {
            listModel.onUnlinkWalletClicked?.run()
            unlinkClick(wallet)
        }
    }

    /**
     * Cancel only dismisses the dialog. Disconnect hands the wallet and a completion action to
     * onUnlinkWalletHandler, and nothing is removed unless that handler runs the action.
     */
    private fun unlinkClick(w: Wallet) {
        val dialog = SmallDialog()
        SmallDialog.SmallDialogBuilder(dialog)
            .withTitle(R.string.disconnect_wallet_confirmation_title)
            .withSubtitle(R.string.disconnect_wallet_confirmation_message)
            .withGutters(
                ActionWithTitle(R.string.cancel) { dialog.dismiss() },
                ActionWithTitle(R.string.disconnect) {
                    // The completion action drops the wallet from the list, but only when the list
                    // is a Wallets, and then rebinds every row because positions shift.
                    listModel.onUnlinkWalletHandler?.accept(w, MNAction { (listModel.walletsList as? Wallets)?.removeWallet(w); walletsListAdapter.notifyDataSetChanged() })
                }
            )
            .show()

    }
}
