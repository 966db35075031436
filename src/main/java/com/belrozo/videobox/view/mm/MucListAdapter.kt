/*
 * RecyclerView adapter that shows one row per group chat, with a title, the last message and a
 * time. Assigning items replaces the whole list and calls notifyDataSetChanged, so every visible
 * row is rebound with no per-item diffing. Each holder binds one MucListItem, stores the item's id
 * as the row's tag and shares a single click listener across all rows.
 */
package com.belrozo.videobox.view.mm

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.view.EmojiTextView
import kotlin.math.ceil
import us.zoom.androidlib.widget.ZMEllipsisTextView
import us.zoom.proguard.MucListItem
import us.zoom.videomeetings.R

/**
 * 群聊列表适配器
 * @property itemClickListener View.OnClickListener
 * @property items List<MucListItem>
 */
class MucListAdapter(val itemClickListener: View.OnClickListener) :
    RecyclerView.Adapter<MucListAdapter.MucViewHolder>() {

    /**
     * The setter notifies on every assignment, even when the new list equals the old one.
     */
    var items: List<MucListItem> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The view lookups run once per holder when it is created, not on each bind.
     */
    inner class MucViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var nameView: ZMEllipsisTextView = view.findViewById(R.id.mucName)
        var layoutView: View = view.findViewById(R.id.mucLayout)
        val messageView: EmojiTextView = view.findViewById(R.id.txtMessage)
        val timeView: TextView = view.findViewById(R.id.txtTime)

        fun bind(mucItem: MucListItem) {
            // With no explicit name, the title is built from the member list, counting listed
            // members plus countOther. When mucNameList is also null, the name view is cleared so a
            // recycled holder does not keep the text it last showed.
            if (mucItem.name.isEmpty()) {
                val list: IMProtos.MucNameList? = mucItem.mucNameList
                if (list != null) {
                    nameView.setChatTopicEllipsisText(
                        list.membersList,
                        list.membersCount + list.countOther, true, null
                    )
                } else {
                    nameView.text = ""
                }
            } else {
                nameView.text = mucItem.name
            }
            // The tag is reset on every bind because holders are recycled, and it is the only
            // row-specific data the shared listener gets with the clicked view.
            layoutView.tag = mucItem.id
            layoutView.setOnClickListener(itemClickListener)
            setEllipsizedText(messageView, mucItem.message, mucItem.messageSuffix)
            timeView.text = mucItem.time
        }

        /**
         * Keeps trailingText fully visible by ellipsizing only the main text into the width left
         * after measuring the suffix. For example, a 300px view with 20px padding on each side and
         * a 60px suffix leaves 200px for the message.
         */
        private fun setEllipsizedText(
            view: TextView,
            text: CharSequence?,
            trailingText: CharSequence?
        ) {
            // Reset to END on each bind because the branch below can switch it to MIDDLE, and a
            // recycled view would otherwise keep that mode.
            view.ellipsize = TextUtils.TruncateAt.END

            if (!TextUtils.isEmpty(trailingText)) {
                val textPaint = view.paint
                val trailingTextWidth =
                    ceil(textPaint.measureText(trailingText.toString()).toDouble()).toInt()
                val availWidth =
                    view.width - view.paddingLeft - view.paddingRight - trailingTextWidth
                // Before layout view.width is 0, so availWidth is not positive; the full strings
                // are then joined and the view's own MIDDLE ellipsis trims them.
                if (availWidth <= 0) {
                    view.text = TextUtils.concat(text ?: "", trailingText)
                    view.ellipsize = TextUtils.TruncateAt.MIDDLE
                } else {
                    view.text = TextUtils.concat(
                        TextUtils.ellipsize(
                            text ?: "",
                            textPaint,
                            availWidth.toFloat(),
                            TextUtils.TruncateAt.END
                        ),
                        trailingText
                    )
                }
            } else {
                view.text = text ?: ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MucViewHolder {
        return MucViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.existing_muc_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MucViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
