/*
 * Shows per-space notification settings as a list that loads more pages as needed. The adapter is
 * created in onCreate, and the loading view holder and layout manager in onSetupContainer.
 * onSetupComponents reads the lateinit layout manager, so it throws if it runs before
 * onSetupContainer. Each loadMore requests the current page with 100 entries. On success the page
 * counter advances and the results are appended to the adapter; on failure an error dialog is
 * shown.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil
import app.callbacks3.FailureCallback
import app.callbacks7.FcmAction
import app.callbacks8.LambdaConsumer as SettingsNotificationsListLoadedConsumer
class SettingsNotificationsListFragment : BaseSettingsFragment<SettingsNotificationsListFragment>(), InfiniteLoadingProvider<java.util.ArrayList<NotificationSettingsData>> {
    val recyclerComponent = RecyclerComponent(RecyclerModel())
    lateinit var recyclerLayoutManager : LinearLayoutManager
    lateinit var notificationsAdapter : SettingsNotificationsListItemAdapter
    var page = 1
    var hasMorePages = true
    lateinit var loadingViewHolder: LoadingViewHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        notificationsAdapter = SettingsNotificationsListItemAdapter(this)
    }

    public override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.notifications)
        recyclerComponent.model.adapter = notificationsAdapter
        recyclerComponent.model.layoutManager = recyclerLayoutManager
        recyclerComponent.model.setSwipeToRefreshEnabled(false)
        addBodyComponent(recyclerComponent)
    }

    public override fun onSetupContainer() {
        super.onSetupContainer()
        // getViewHolder returns this view holder as the loading row.
        loadingViewHolder =LoadingViewHolder(viewContext).setSpinnerColor(1).setSpinnerSize(24)
        recyclerLayoutManager = LinearLayoutManager(viewContext)
        withBodyMarginsRes(null, null, null, R.dimen.pixel_20dp)
    }

    public override fun onRender() {
    }

    override fun loadMore(onSuccess: MNConsumer<ArrayList<NotificationSettingsData>>, onFailure: MNConsumer<CommandError>) {
        // The current page value is sent as is. The counter moves only in onLoadSuccess, so a
        // failed load asks for the same page again.
        NetworkPresenter.getSpacesNotificationSettings(this, page, 100, SettingsNotificationsListLoadedConsumer(this, onSuccess, 7), FailureCallback(onFailure, 2))
    }

    override fun onLoadSuccess(result: ArrayList<NotificationSettingsData>) {
        // Example: the first success moves page from 1 to 2, so the next loadMore requests page 2.
        page++
        notificationsAdapter.items.addAll(result)
        // This rebinds the whole list rather than only the appended range.
        notificationsAdapter.notifyDataSetChanged()
    }

    override fun onLoadFailed(failure: CommandError) {
        DialogUtil.showError(failure, FcmAction.NOTIFICATIONS)
    }

    override fun getViewHolder(): RecyclerView.ViewHolder {
        return loadingViewHolder
    }

    override fun hasMore(): Boolean {
        return hasMorePages
    }

    /**
     * canScrollVertically(-1) is true while content remains above the visible rows; canScrollDown
     * uses 1 for content below.
     */
    override fun canScrollUp(): Boolean {
        return recyclerComponent.recycler.canScrollVertically(-1)
    }

    override fun canScrollDown(): Boolean {
        return recyclerComponent.recycler.canScrollVertically(1)
    }

    /**
     * Returning false leaves scrolling to the recycler rather than the settings body.
     */
    override fun canBodyScroll(): Boolean {
        return false
    }

    companion object {
        fun create(): SettingsNotificationsListFragment {
            return SettingsNotificationsListFragment()
        }
    }
}
