/*
 * Binds each SettingsPurchase to a navigation button row showing the purchase's title and avatars,
 * using one delegate registered at construction. The title is turned into text with the row's
 * context at bind time.
 */
package com.syrino.android.features.settings.adapters

import android.view.View
import android.view.ViewGroup
import app.consumers3.CommandSuccessConsumer
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.R
import com.syrino.android.extensions.inflate
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.adapters.MNAdapter
import com.syrino.android.ui.adapters.holders.MNViewHolder
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel

/**
 * The member's purchases in settings, one row each; tapping a row opens the plan it bought.
 */
class SettingsPurchaseListItemAdapter(
  infiniteLoadingProvider: InfiniteLoadingProvider<ArrayList<SettingsPurchase>>
) : MNAdapter<SettingsPurchase, ArrayList<SettingsPurchase>>(infiniteLoadingProvider)
{
  class BodyAdapter : AbsListItemAdapterDelegate<SettingsPurchase, SettingsPurchase, BodyAdapter.BodyViewHolder>()
  {
    /**
     * Every item goes to this delegate; it is the only one added.
     */
    override fun isForViewType(item: SettingsPurchase, items: MutableList<SettingsPurchase>, position: Int): Boolean = true

    override fun onBindViewHolder(item: SettingsPurchase, holder: BodyViewHolder, payloads: MutableList<Any>)
    {
      // Title, avatars and click handler are all reset on each bind, so a recycled row reflects
      // only the current purchase; the handler passes the click on with this holder and item.
      holder.component.model
        .setTitle(item.title.get(holder.itemView.context))
        .setAvatars(item.avatars)
        .setOnClickHandler { CommandSuccessConsumer(holder, item, 9).accept(it) }
        .markDirty()
    }

    override fun onCreateViewHolder(parent: ViewGroup): BodyViewHolder =
      BodyViewHolder(parent.inflate(R.layout.component_navigation_button))

    class BodyViewHolder(itemView: View) : MNViewHolder(itemView)
    {
      // Created once per holder and attached to the row view in init.
      val component = NavigationButtonComponent(NavigationButtonModel())

      init
      {
        component.attachRootView(itemView)
      }
    }
  }

  init
  {
    bodyManager.addDelegate(BodyAdapter())
  }
}
