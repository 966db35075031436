package com.syrino.android.app.models.dimensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.extensions.resolveDimen
import java.io.Serializable

/**
 * A size that is resolved to pixels only when a Context is at hand: a fixed pixel value, a
 * dimension resource, a layout constant, or the difference of two other sizes. EMPTY means unset.
 */
class MNDimen private constructor(
    private val type: Int,
    @Dimension private val pixels: Int = 0,
    @DimenRes private val dimenRes: Int = 0,
    private val first: MNDimen? = null,
    private val second: MNDimen? = null
) : Serializable
{
    @Dimension
    fun get(context: Context): Int = when (type)
    {
        TYPE_PIXELS, TYPE_LAYOUT -> pixels
        TYPE_RES -> context.resolveDimen(dimenRes)
        TYPE_SUBTRACTION -> first!!.get(context) - second!!.get(context)
        else -> 0
    }

    fun get(contextResolver: ContextResolver) = get(contextResolver.viewContext)

    fun get(view: View) = get(view.context)

    fun get(viewHolder: RecyclerView.ViewHolder) = get(viewHolder.itemView.context)

    fun isEmpty() = type == TYPE_EMPTY

    fun isNotEmpty() = !isEmpty()

    /** False for EMPTY and for a plain zero-pixel size; resource and subtraction sizes count as set. */
    fun isNotEmptyOrZero() = isNotEmpty() && !(type == TYPE_PIXELS && pixels == 0)

    override fun equals(other: Any?): Boolean = other is MNDimen && other.type == type && other.pixels == pixels &&
            other.dimenRes == dimenRes && other.first == first && other.second == second

    override fun hashCode(): Int = ((type * 31 + pixels) * 31 + dimenRes) * 31 + (first?.hashCode() ?: 0)

    override fun toString(): String = "MNDimen { type: $type, pixels: $pixels, res: $dimenRes }"

    companion object
    {
        private const val TYPE_EMPTY = 0
        private const val TYPE_PIXELS = 1
        private const val TYPE_RES = 2
        private const val TYPE_LAYOUT = 3
        private const val TYPE_SUBTRACTION = 4

        @JvmField val EMPTY = MNDimen(TYPE_EMPTY)
        @JvmField val ZERO = MNDimen(TYPE_PIXELS, 0)
        @JvmField val MATCH_PARENT = MNDimen(TYPE_LAYOUT, ViewGroup.LayoutParams.MATCH_PARENT)
        @JvmField val WRAP_CONTENT = MNDimen(TYPE_LAYOUT, ViewGroup.LayoutParams.WRAP_CONTENT)

        @JvmStatic
        fun fromDimension(@Dimension pixels: Int) = MNDimen(TYPE_PIXELS, pixels = pixels)

        @JvmStatic
        fun fromDimensionRes(@DimenRes dimenRes: Int) = MNDimen(TYPE_RES, dimenRes = dimenRes)

        /** first minus second, resolved together. */
        @JvmStatic
        fun fromSubtraction(first: MNDimen, second: MNDimen) = MNDimen(TYPE_SUBTRACTION, first = first, second = second)
    }
}
