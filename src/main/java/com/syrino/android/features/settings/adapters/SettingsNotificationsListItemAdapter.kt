/*
 * Shows a list of NotificationSettingsData through one delegate, binding each item to a reused
 * switch component whose title, description and state come from the item. Paging is left to the
 * InfiniteLoadingProvider passed to the base adapter.
 */
package com.syrino.android.features.settings.adapters

import android.view.View
import android.view.ViewGroup
import app.consumers2.DispatchingConsumer
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.R
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.extensions.inflate
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.adapters.MNAdapter
import com.syrino.android.ui.adapters.holders.MNViewHolder

/**
 * The spaces' notification settings, one switch each; flipping one saves it for that space.
 */
class SettingsNotificationsListItemAdapter(
  infiniteLoadingProvider: InfiniteLoadingProvider<ArrayList<NotificationSettingsData>>
) : MNAdapter<NotificationSettingsData, ArrayList<NotificationSettingsData>>(infiniteLoadingProvider)
{
  class BodyAdapter : AbsListItemAdapterDelegate<NotificationSettingsData, NotificationSettingsData, BodyAdapter.BodyViewHolder>()
  {
    /**
     * Every item uses this delegate, since it is the only one registered.
     */
    override fun isForViewType(item: NotificationSettingsData, items: MutableList<NotificationSettingsData>, position: Int): Boolean = true

    override fun onBindViewHolder(item: NotificationSettingsData, holder: BodyViewHolder, payloads: MutableList<Any>)
    {
      // Each bind sets the title, description, toggle and click handler again, so a recycled
      // holder shows nothing of its previous item; the handler passes the click on together with
      // this item and holder.
      holder.component.model
        .setTitle(item.label)
        .setDescription(item.description)
        .setToggled(item.value)
        .setOnClickHandler { DispatchingConsumer(item, holder, 6).accept(it) }
        .markDirty()
    }

    override fun onCreateViewHolder(parent: ViewGroup): BodyViewHolder =
      BodyViewHolder(parent.inflate(R.layout.component_settings_switch))

    class BodyViewHolder(itemView: View) : MNViewHolder(itemView)
    {
      // Each holder owns one switch component with its own model, created once and reused across
      // binds.
      val component = SettingsSwitchComponent(SettingsSwitchModel())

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
