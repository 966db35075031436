/*
 * Shows one kind of purchase list in settings, picked by the integer "type" argument that the
 * companion factories attach and that target reads lazily. onCreate builds the adapter,
 * onSetupContainer creates the loading row and layout manager, and onSetupComponents hands both to
 * the recycler component, so the lateinit fields must be set before that last step reads them.
 * loadMore calls one NetworkPresenter endpoint per target and wraps each returned item in
 * SettingsPurchase. onLoadSuccess appends the result to the adapter, and onLoadFailed shows an
 * error dialog.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil

@StabilityInferred(parameters = 0)
class SettingsPurchasesListFragment :
    BaseSettingsFragment<SettingsPurchasesListFragment>(),
    InfiniteLoadingProvider<ArrayList<SettingsPurchase>>
{
    /**
     * Created in onCreate with this fragment passed in; its items list only grows, because each
     * successful load is appended to it.
     */
    lateinit var purchaseListAdapter: SettingsPurchaseListItemAdapter
    /**
     * Assigned in onSetupContainer and returned from getViewHolder as the loading row.
     */
    lateinit var loadingViewHolder: LoadingViewHolder
    /**
     * Assigned in onSetupContainer; onSetupComponents reads it, so reading it earlier throws an
     * uninitialized-property error.
     */
    lateinit var recyclerLayoutManager: LinearLayoutManager
    val recyclerComponent = RecyclerComponent(RecyclerModel())

    /**
     * Read once on first access; a fragment built without a factory, so with no "type" argument,
     * gets 0 and behaves as the upcoming-charges list.
     */
    val target: Int by lazy { getArgumentSafe("type", Target.UPCOMING_CHARGES) }
    /**
     * Starts true so the first load is allowed; every success callback in loadMore sets it false,
     * so the list is treated as complete after one response.
     */
    var hasMoreItems = true

    /**
     * Integer codes stored under "type"; loadMore and the title choice switch on them.
     */
    class Target {
        companion object {
            const val UPCOMING_CHARGES = 0
            const val ACTIVE_SUBSCRIPTIONS = 1
            const val ONE_TIME_PURCHASES = 2
            const val FREE_PURCHASES = 3
            const val TOKEN_GATED_PURCHASES = 4
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        purchaseListAdapter = SettingsPurchaseListItemAdapter(this)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Values not listed here take the upcoming-charges title, the same as the default for
        // target.
        val title = when (target) {
            Target.ACTIVE_SUBSCRIPTIONS -> R.string.active_subscriptions
            Target.ONE_TIME_PURCHASES -> R.string.one_time_purchases
            Target.FREE_PURCHASES -> R.string.free
            else -> R.string.upcoming_charges
        }
        setTitle(ContextResolver.getString(this, title))
        val model = recyclerComponent.model
        model.adapter = purchaseListAdapter
        model.layoutManager = recyclerLayoutManager
        addBodyComponent(recyclerComponent)
    }

    override fun loadMore(
        onSuccess: MNConsumer<ArrayList<SettingsPurchase>>,
        onFailure: MNConsumer<CommandError>
    ) {
        // The branches differ only in the endpoint. For example, target 3 calls getFree. Each
        // success clears hasMoreItems before it forwards the list, and each failure passes the
        // CommandError on unchanged.
        when (target) {
            Target.ONE_TIME_PURCHASES -> NetworkPresenter.getPurchases(this, { purchases ->
                hasMoreItems = false
                // mapTo fills a new ArrayList, the concrete type the provider interface is
                // declared with, wrapping each item in a SettingsPurchase.
                onSuccess.accept(purchases.items.mapTo(ArrayList()) { SettingsPurchase(it) })
            }, { onFailure.accept(it) })
            Target.ACTIVE_SUBSCRIPTIONS -> NetworkPresenter.getSubscriptions(this, { purchases ->
                hasMoreItems = false
                onSuccess.accept(purchases.items.mapTo(ArrayList()) { SettingsPurchase(it) })
            }, { onFailure.accept(it) })
            Target.TOKEN_GATED_PURCHASES -> NetworkPresenter.getTokenGated(this, { purchases ->
                hasMoreItems = false
                onSuccess.accept(purchases.items.mapTo(ArrayList()) { SettingsPurchase(it) })
            }, { onFailure.accept(it) })
            Target.FREE_PURCHASES -> NetworkPresenter.getFree(this, { purchases ->
                hasMoreItems = false
                onSuccess.accept(purchases.items.mapTo(ArrayList()) { SettingsPurchase(it) })
            }, { onFailure.accept(it) })
            else -> NetworkPresenter.getUpcomingCharges(this, { purchases ->
                hasMoreItems = false
                onSuccess.accept(purchases.items.mapTo(ArrayList()) { SettingsPurchase(it) })
            }, { onFailure.accept(it) })
        }
    }

    override fun onRender() {

    }

    override fun hasMore(): Boolean {
        return hasMoreItems
    }

    override fun getViewHolder(): LoadingViewHolder {
        return loadingViewHolder
    }

    override fun onLoadSuccess(result: ArrayList<SettingsPurchase>) {
        // The adapter's items are appended to and not replaced, and notifyDataSetChanged then
        // redraws the whole list.
        purchaseListAdapter.items.addAll(result)
        purchaseListAdapter.notifyDataSetChanged()
    }

    override fun onLoadFailed(failure: CommandError) {
        DialogUtil.showError(failure)
    }

    override fun onSetupContainer() {
        super.onSetupContainer()
        // Built here, not in onCreate, because it needs viewContext.
        loadingViewHolder = LoadingViewHolder(viewContext).setSpinnerColor(1).setSpinnerSize(24)
        recyclerLayoutManager = LinearLayoutManager(viewContext)
        // Only the bottom margin gets a resource, which leaves space under the last row.
        withBodyMarginsRes(null, null, null, R.dimen.pixel_20dp)
    }

    override fun canBodyScroll() = true

    /**
     * With -1, canScrollVertically asks whether the list can still scroll toward its top. With 1,
     * it asks the same about the bottom.
     */
    override fun canScrollUp() = recyclerComponent.recycler.canScrollVertically(-1)

    override fun canScrollDown() = recyclerComponent.recycler.canScrollVertically(1)

    companion object {

        fun forUpcomingCharges(): SettingsPurchasesListFragment = SettingsPurchasesListFragment()
            .also { HackUtil.attachFragmentArg(it, "type", Target.UPCOMING_CHARGES) }

        fun forActiveSubscriptions(): SettingsPurchasesListFragment = SettingsPurchasesListFragment()
            .also { HackUtil.attachFragmentArg(it, "type", Target.ACTIVE_SUBSCRIPTIONS) }

        fun forOneTimePurchases(): SettingsPurchasesListFragment = SettingsPurchasesListFragment()
            .also { HackUtil.attachFragmentArg(it, "type", Target.ONE_TIME_PURCHASES) }

        fun forFreePurchases(): SettingsPurchasesListFragment = SettingsPurchasesListFragment()
            .also { HackUtil.attachFragmentArg(it, "type", Target.FREE_PURCHASES) }

        fun forTokenGatedPurchases(): SettingsPurchasesListFragment = SettingsPurchasesListFragment()
            .also { HackUtil.attachFragmentArg(it, "type", Target.TOKEN_GATED_PURCHASES) }
    }

}
