/*
 * Lists spaces as product rows: each row's model is filled from its OwnableSpace, and a tap passes
 * that space to the adapter's itemClickListener. The delegate keeps a reference to the adapter, so
 * the listener is looked up when the row is tapped, not when it is bound.
 */
package com.syrino.android.features.settings.adapters

import com.syrino.android.app.callbacks.MNConsumer
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.extensions.inflate
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.adapters.MNAdapter
import com.syrino.android.ui.adapters.holders.MNViewHolder

/**
 * The products of a purchased bundle in settings, one row per space.
 */
class SettingsProductListItemAdapter(
  infiniteLoadingProvider: InfiniteLoadingProvider<ListData<SearchResultData>>
) : MNAdapter<OwnableSpace, ListData<SearchResultData>>(infiniteLoadingProvider)
{
  // Each row hands its space to the adapter's item click listener.
  class BodyAdapter(private val owner: SettingsProductListItemAdapter) : AbsListItemAdapterDelegate<OwnableSpace, OwnableSpace, BodyAdapter.BodyViewHolder>()
  {
    /**
     * The single registered delegate accepts every item.
     */
    override fun isForViewType(item: OwnableSpace, items: MutableList<OwnableSpace>, position: Int): Boolean = true

    override fun onBindViewHolder(item: OwnableSpace, holder: BodyViewHolder, payloads: MutableList<Any>)
    {
      holder.component.model
        .updateFromSpace(item)
        .markDirty()
      // With no listener set, a tap does nothing, and a listener set after binding still receives
      // taps.
      holder.component.model.setOnClickHandler { owner.itemClickListener?.accept(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup): BodyViewHolder =
      BodyViewHolder(parent.inflate(R.layout.component_product_list_item))

    class BodyViewHolder(itemView: View) : MNViewHolder(itemView)
    {
      // One product component per holder, attached to the inflated row once.
      val component = ProductListItemComponent(ProductListItemModel())

      init
      {
        component.attachRootView(itemView)
      }
    }
  }

  init
  {
    bodyManager.addDelegate(BodyAdapter(this))
  }

  /**
   * The setter's JVM name is changed so it does not clash with setItemClickListener below, which
   * takes a non-null listener.
   */
  @set:JvmName("assignItemClickListener")
  var itemClickListener: MNConsumer<OwnableSpace>? = null

  fun setItemClickListener(listener: MNConsumer<OwnableSpace>) { itemClickListener = listener }
}
