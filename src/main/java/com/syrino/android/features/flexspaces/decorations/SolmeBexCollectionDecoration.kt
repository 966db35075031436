/*
 * Adds bottom spacing to recycler rows. For each child that maps to a data item, it looks up that
 * item and the next one in the pageable source. A gallery row gets 20dp below it when the next
 * item isSolmeBex, and every other data row gets zero.
 */
package com.syrino.android.features.flexspaces.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter

class SolmeBexCollectionDecoration(
  private val adapter: LegacyComponentAdapter<SearchResultData>,
  private val source: LegacyIndexablePageableModel<SearchResultData>
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val adapterPosition = parent.getChildAdapterPosition(view)
    // Rows that aren't data items return before any lookup, so getDataIndex and getItem only ever
    // see data positions.
    if (!adapter.isDataItem(adapterPosition)) return
    val dataPosition = adapter.getDataIndex(adapterPosition)
    val currentData = source.getItem(dataPosition)
    // The last item has no successor, so nextData is null and the offset falls to zero. For
    // example, with count 5, index 4 gets null.
    val nextData =
      if (dataPosition + 1 < source.count) source.getItem(dataPosition + 1) else null

    // A gallery followed by a flex space gets extra spacing below it
    val bottomOffsetRes =
      if (currentData.isGallery() && nextData != null && nextData.isSolmeBex()) {
        R.dimen.pixel_20dp
      } else {
        R.dimen.pixel_0dp
      }
    // Only the bottom edge is written; top, left and right are left as they are.
    outRect.bottom = view.resolveDimen(bottomOffsetRes)
  }
}
