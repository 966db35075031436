/*
 * Sets the spacing around each row of a feed RecyclerView. Every row gets a small bottom gap,
 * prompt-set cards get wider padding, and the footer row gets extra room below. Adapter positions
 * are mapped to feed indices by dropping one for a header, and neighbouring prompt sets are
 * checked so that a run of them is spaced as one block.
 */
package com.syrino.android.features.feed.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.features.feed.cards.prompt.PromptSetCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.live.components.cards.LiveSpacePreviewGalleryCard
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter

class FeedDecoration(private val feed: FeedInstance) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // This default applies to every row, including rows from other adapter types; the branches
        // below only widen or replace it.
        outRect.bottom = view.resolveDimen(R.dimen.pixel_5dp)

        var position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter

        if (adapter is LegacyComponentAdapter<*>) {
            if (adapter.isDataItem(position)) {
                // Turns the adapter position into a feed index when a header occupies slot zero.
                if (adapter.hasHeader && position > 0) {
                    position -= 1
                }

                if (feed.count > 0 && position >= 0 && position < feed.count) {
                    if (feed.getItem(position) is PromptSetCard
                        && feed.getItem(position) !is LiveSpacePreviewGalleryCard
                    ) {
                        outRect.top = view.resolveDimen(R.dimen.pixel_15dp)
                        if (position < feed.count) {
                            outRect.bottom = view.resolveDimen(R.dimen.pixel_20dp)
                        }
                        // Keeps a run of prompt sets tight. With prompt sets at feed indices 2, 3
                        // and 4, index 2 gets top 15dp and bottom 5dp, index 3 gets top 0 and
                        // bottom 5dp, and index 4 gets top 0 and bottom 20dp.
                        if (position + 1 < feed.count && feed.getItem(position + 1) is PromptSetCard) {
                            outRect.bottom = view.resolveDimen(R.dimen.pixel_5dp)
                        }
                        if (position - 1 >= 0 && feed.getItem(position - 1) is PromptSetCard) {
                            outRect.top = 0
                        }
                    }
                }
            }

            if (adapter.hasFooter && position >= 0) {
                val type = adapter.getItemViewType(position)

                // -40 is the footer row's view type
                if (type.isEqualAny(-40)) {
                    outRect.bottom = view.resolveDimen(R.dimen.pixel_30dp)
                }
            }
        }
    }
}
