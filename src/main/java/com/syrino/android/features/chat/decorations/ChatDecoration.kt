/*
 * Sets the vertical spacing between chat rows in a RecyclerView, based on each row's data item and
 * the item after it. The adapter maps a row position to a data index, and the sequencer supplies
 * the items. Rows that are not data items get a small fixed gap.
 */
package com.syrino.android.features.chat.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.features.chat.component.detail.ChatAttributionModel
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.features.chat.data.ChatSequencer
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter

class ChatDecoration(
    private val adapter: LegacyComponentAdapter<*>,
    private val sequencer: ChatSequencer
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the first adapter row gets a top inset, whether or not it is a data item.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = view.resolveDimen(R.dimen.pixel_2dp)
        }

        val position = parent.getChildAdapterPosition(view)
        // Header and footer rows have no data index, so they stop here with a 2dp bottom gap.
        if (!adapter.isDataItem(position)) {
            outRect.bottom = view.resolveDimen(R.dimen.pixel_2dp)
            return
        }

        val index = adapter.getDataIndex(position)
        val current = sequencer.getItem(index)
        // There is no next item for the last data item. With count 3 and index 2, 3 is not below
        // 3, so next is null and the row gets 34dp.
        val next = (index + 1).takeIf {
            it < sequencer.count
        }?.let { sequencer.getItem(it) }

        val bottomOffset = when {
            // A negative bottom offset pulls the following message up under its attribution row.
            // The pull is larger for text messages.
            current is ChatAttributionModel && next is ChatMessageModel ->
                if (next.message.type == "text") R.dimen.pixel_neg_12dp else R.dimen.pixel_neg_8dp

            current is ChatMessageModel && next is ChatMessageModel -> R.dimen.pixel_4dp
            next == null -> R.dimen.pixel_34dp
            else -> R.dimen.pixel_20dp
        }

        outRect.bottom = view.resolveDimen(bottomOffset)
    }
}
