/*
 * Shows a RecyclerView list of OwnableSpace items followed by one price footer row. The body
 * delegate turns each item into a product row. The footer adapter renders a single price row from
 * the BundleThinData given to the constructor. Both are registered with the MNAdapter base in
 * init, and the infinite loading provider passed in is used for paging ListData<SearchResultData>
 * results.
 */
package com.syrino.android.features.payments.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.extensions.inflate
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.ProductListItemPriceModel
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.adapters.MNAdapter
import com.syrino.android.ui.adapters.holders.MNViewHolder

class ProductListItemAdapter(
  bundleData : BundleThinData,
  infiniteLoadingProvider: InfiniteLoadingProvider<ListData<SearchResultData>>
) : MNAdapter<OwnableSpace, ListData<SearchResultData>>(infiniteLoadingProvider) {

  //region Body Adapter (Delegate)
  internal class BodyAdapter() : AbsListItemAdapterDelegate<OwnableSpace, OwnableSpace, BodyAdapter.BodyViewHolder>() {
    /**
     * Claims every item, so this single delegate renders the whole body; a second row type would
     * need this to return false for its items.
     */
    override fun isForViewType(item: OwnableSpace, items: MutableList<OwnableSpace>, position: Int): Boolean {
      return true
    }

    override fun onBindViewHolder(
      item: OwnableSpace,
      holder: BodyViewHolder,
      payloads: MutableList<Any>
    ) {
      // Payloads are ignored, so every bind rebuilds the row model from the whole item before
      // marking it dirty.
      holder.component.model
         .updateFromSpace(item)
         .markDirty()
    }

    override fun onCreateViewHolder(parent: ViewGroup) : BodyViewHolder {
      return BodyViewHolder(
        parent.inflate(R.layout.component_product_list_item)
      )
    }

    class BodyViewHolder(itemView : View) : MNViewHolder(itemView) {
      /**
       * Each holder owns its own component and model, attached to the inflated view once in init
       * and reused on every later bind.
       */
      val component = ProductListItemComponent(ProductListItemModel())

      init {
        component.attachRootView(itemView)
      }
    }
  }
  //endregion

  //region Footer Adapter
  internal class FooterAdapter(val bundleData: BundleThinData) : RecyclerView.Adapter<FooterAdapter.FooterViewHolder>() {
    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
      // The bundle is fixed when the adapter is built, so every bind shows the same data; the
      // view's context is passed in because the model needs it to build its values from the
      // bundle.
      holder.component.model
         .updateFromBundle(holder.itemView.context, bundleData)
         .markDirty()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder {
      return FooterViewHolder(
        parent.inflate(R.layout.component_product_list_item_price)
      )
    }

    /**
     * There is exactly one footer row, however many body items are loaded.
     */
    override fun getItemCount() = 1

    class FooterViewHolder(itemView : View) : MNViewHolder(itemView) {
      val component = ProductListItemPriceComponent(ProductListItemPriceModel())

      init {
        component.attachRootView(itemView)
      }
    }
  }
  //endregion

  init {
    // The delegate and footer are registered once, after the base class has been built with the
    // loading provider.
    bodyManager.addDelegate(BodyAdapter())
    setFooter(FooterAdapter(bundleData))
  }
}
