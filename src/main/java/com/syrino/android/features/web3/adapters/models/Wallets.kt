/*
 * Holds a forward-only paged list of Wallet entries. fetchNext loads each page through
 * NetworkPresenter.getWalletsList and appends it to the inherited items list. fetchPrevious does
 * nothing because hasPrevious is false. deselectAllWallets and removeWallet edit that same list in
 * place.
 */
package com.syrino.android.features.web3.adapters.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.SubscriptionHandler

class Wallets : LegacyListIndexablePageableModel<Wallet>()
{
    companion object
    {
        fun create(): LegacyIndexablePageableModel<Wallet>
        {
            return Wallets()
        }
    }

    /**
     * Starts true so the first fetchNext can run, and each successful page overwrites it with the
     * result's hasMoreItems flag.
     */
    override var hasNext = true
    override val hasPrevious = false
    override val loadStrategy = 2

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    )
    {
        // Wallets are only paged forward
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    )
    {
        NetworkPresenter.getWalletsList(
            handler,
            { presenterResult
                -> hasNext = presenterResult.hasMoreItems()
                // Pages are appended, not replaced, so items grow with each call. onSuccess gets
                // only this page's count: with 20 items already held, a page of 10 reports 10.
                items.addAll(presenterResult.items)
                onSuccess.accept(presenterResult.items.size)
            },
            onError
        )
    }

    fun deselectAllWallets()
    {
        for (wallet in items) wallet.selected = false
    }

    fun removeWallet(wallet: Wallet)
    {
        items.remove(wallet)
    }
}
