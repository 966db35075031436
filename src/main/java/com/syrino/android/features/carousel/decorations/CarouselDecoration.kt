package com.syrino.android.features.carousel.decorations

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.extensions.resolveDimen

/**
 * Spaces carousel items horizontally: the outer edges of the first and last items get the side
 * margin and every other edge gets the inter-item margin.
 */
class CarouselDecoration(
    @DimenRes val sideMarginsRes: Int = R.dimen.pixel_20dp,
    @DimenRes val interItemMarginsRes: Int = R.dimen.pixel_5dp,
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
  ) {
    val firstItem = parent.getChildAdapterPosition(view) == 0
    // If the adapter is null, the comparison with null is false, so no item counts as last.
    val lastItem = parent.getChildAdapterPosition(view) + 1 == parent.adapter?.itemCount
    outRect.left = view.resolveDimen(if (firstItem) sideMarginsRes else interItemMarginsRes)
    // With three items, item 0 gets side on its left and inter on its right, while item 2 gets
    // inter on its left and side on its right. A single item gets side margins on both edges.
    outRect.right = view.resolveDimen(if (lastItem) sideMarginsRes else interItemMarginsRes)
    // Vertical offsets are always zero; this decoration only adds horizontal spacing.
    outRect.top = 0
    outRect.bottom = 0
  }
}
