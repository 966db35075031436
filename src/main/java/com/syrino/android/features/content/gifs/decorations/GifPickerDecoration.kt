/*
 * Spaces every picker item by the same dimension resource, resolved from the item's view, on all
 * four sides.
 */
package com.syrino.android.features.content.gifs.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.extensions.resolveDimen

/**
 * Even gaps around the GIFs of the two-column picker grid.
 */
class GifPickerDecoration : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val gap = view.resolveDimen(R.dimen.pixel_2dp)
        // With equal insets all round, two neighbouring cells sit two gaps apart while the grid's
        // outer edges get one; if the dimension resolves to 4 px, cells are 8 px apart.
        outRect.set(gap, gap, gap, gap)
    }
}
