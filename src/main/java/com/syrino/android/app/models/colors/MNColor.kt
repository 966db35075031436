/*
 * Describes a color by where it comes from and turns it into an ARGB int only when get is given a
 * Context. colorType says which source field is read: a fixed int, a color resource, a hex string,
 * or two other MNColors composited. An optional alpha factor is applied last. The alpha helpers
 * set it on a clone, so shared companion constants are never changed. Because resolution needs a
 * Context, comparison goes through sameColor rather than equals.
 */
package com.syrino.android.app.models.colors

import android.content.Context
import android.content.res.TypedArray
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IntDef
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.getColorOrThrow
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.alpha
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.BuildConstants
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.extensions.PLACEHOLDER_COLOR
import com.syrino.android.extensions.adjustAlpha
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.getResourceId
import com.syrino.android.extensions.lightBackgroundTransparency
import com.syrino.android.extensions.parseAsHexColor
import com.syrino.android.extensions.toHexString
import org.apache.commons.lang3.StringUtils
import java.io.Serializable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

/**
 * Cloneable backs the variant helpers: each returns a copy with a new alpha factor, and the
 * receiver is left untouched.
 */
class MNColor : Cloneable, Serializable
{
    // Null means no alpha change. A non-null value is passed to adjustAlpha after the base color
    // is resolved.
    private var alphaTransformation: Float? = null

    // A bare MNColor() is RESOLVED with the placeholder color until a factory overwrites both
    // fields.
    @ColorType
    private var colorType = ColorType.RESOLVED
    @ColorInt
    private var resolvedColor = PLACEHOLDER_COLOR()
    // Of the source fields, get reads only the one matching colorType; the others keep these
    // defaults.
    @ColorRes
    private var colorResourceID = R.color.placeholder
    private var colorString: String = String.empty()

    // Read only when colorType is COMPOSITE; fromComposite replaces both.
    private var firstComposite: MNColor = EMPTY
    private var secondComposite: MNColor = EMPTY


    //region Getters
    @Deprecated(message = "We can't directly compare MNColors without having a Context, since we need to resolve the Colors to know their actual color value.", replaceWith = ReplaceWith("this.sameColor(context, other)"), level = DeprecationLevel.ERROR)
    override fun equals(other: Any?): Boolean = super.equals(other)

    // Resolves the source named by colorType, then applies any alpha factor. EMPTY and any
    // unlisted type fall to the else branch, so MNColor.EMPTY resolves to the placeholder color,
    // not to transparent.
    @ColorInt
    operator fun get(context: Context): Int
    {
        @ColorInt var color = when (colorType)
        {
            ColorType.RESOLVED -> resolvedColor
            // Looked up through the given context, so one MNColor can yield different ints under
            // different resource configurations.
            ColorType.COLOR_RES_ID -> ContextCompat.getColor(context, colorResourceID)
            // A string that cannot be parsed resolves to the placeholder color, which is passed as
            // the fallback.
            ColorType.PARSED -> colorString.parseAsHexColor(PLACEHOLDER_COLOR())
            // The first color is drawn over the second. Each child resolves recursively with its
            // own alpha factor before compositing, so nested composites resolve depth-first.
            ColorType.COMPOSITE -> ColorUtils.compositeColors(firstComposite.get(context), secondComposite.get(context))
            else -> PLACEHOLDER_COLOR()
        }

        // Copied to a local because the property is a mutable var, and the null check must hold
        // for the call below.
        val alpha = alphaTransformation
        if (alpha != null) color = color.adjustAlpha(alpha)

        return color
    }

    // These overloads only pick a Context and delegate, so every path shares the resolution above.
    @ColorInt
    fun get(contextResolver: ContextResolver) = get(contextResolver.viewContext)
    @ColorInt
    fun get(viewHolder: RecyclerView.ViewHolder) = get(viewHolder.itemView.context)
    @ColorInt
    fun get(view: View) = get(view.context)

    // True whenever any alpha factor is set, even one that changes nothing. Otherwise it checks
    // the resolved alpha: 0x80FFFFFF has alpha 128, below 255, so it returns true.
    fun hasTransparency(context: Context) = alphaTransformation != null || get(context).alpha < FULLY_OPAQUE_ALPHA

    // Judges the source, not the resolved value. A RESOLVED int is never empty, even if fully
    // transparent. A resource counts as empty only when it is R.color.transparent. A composite is
    // empty if either part is.
    fun isEmpty(): Boolean = when (colorType)
    {
        ColorType.EMPTY -> true
        ColorType.COLOR_RES_ID -> colorResourceID == R.color.transparent
        ColorType.PARSED -> StringUtils.isBlank(colorString)
        ColorType.COMPOSITE -> firstComposite.isEmpty() || secondComposite.isEmpty()
        else -> false
    }

    fun isNotEmpty() = !isEmpty()

    // Both colors are resolved in the same context and compared as ints, alpha included.
    fun sameColor(context: Context, otherColor: MNColor) =
        get(context) == otherColor.get(context)

    // The factor is assigned, not multiplied. toHalfTransparent().toDisabledColor() ends with 0.6,
    // not 0.3.
    fun toDisabledColor() = clone().also { it.alphaTransformation = 0.6f }

    fun toHalfTransparent() = clone().also { it.alphaTransformation = 0.5f }

    // This variant stores the factor 0.1. The getForLightBackgroundTransparency methods below
    // instead pass the already resolved int to the lightBackgroundTransparency extension.
    fun toLightBackgroundTransparency() = clone().also { it.alphaTransformation = 0.1f }
    @ColorInt
    fun getForLightBackgroundTransparency(context: Context) = get(context).lightBackgroundTransparency()
    @ColorInt
    fun getForLightBackgroundTransparency(contextResolver: ContextResolver) = getForLightBackgroundTransparency(contextResolver.viewContext)
    @ColorInt
    fun getForLightBackgroundTransparency(viewHolder: RecyclerView.ViewHolder) = getForLightBackgroundTransparency(viewHolder.itemView.context)
    @ColorInt
    fun getForLightBackgroundTransparency(view: View) = getForLightBackgroundTransparency(view.context)
    //endregion

    override fun toString(): String
    {
        // The description names only the source, with composites nesting their children's strings.
        // Nothing here is resolved, so it needs no Context.
        val colorTypeDescription = when (colorType)
        {
            ColorType.EMPTY -> "Empty"
            ColorType.RESOLVED -> "Resolved: '${resolvedColor.toHexString()}'"
            ColorType.COLOR_RES_ID -> "Color Res ID: '${colorResourceID.getResourceId()}'"
            ColorType.PARSED -> "Parsed: '$colorString'"
            ColorType.COMPOSITE -> "Composite: '$firstComposite', '$secondComposite'"
            else -> "Invalid"
        }

        return "MNColor@${hashCode()} { $colorTypeDescription, alpha: $alphaTransformation }"
    }

    // Copies field by field. The composite children are shared references, not cloned, which works
    // because the children are not changed after construction.
    public override fun clone() = MNColor().also {
        it.colorType = colorType
        it.alphaTransformation = alphaTransformation
        it.resolvedColor = resolvedColor
        it.colorResourceID = colorResourceID
        it.colorString = colorString
        it.firstComposite = firstComposite
        it.secondComposite = secondComposite
    }

    // @IntDef and SOURCE retention only give lint checks. At runtime colorType is a plain Int,
    // hence the else branches in the when blocks.
    @IntDef(
        ColorType.EMPTY,
        ColorType.RESOLVED,
        ColorType.COLOR_RES_ID,
        ColorType.PARSED,
        ColorType.COMPOSITE,
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class ColorType
    {
        companion object
        {
            const val EMPTY = 0
            const val RESOLVED = 1
            const val COLOR_RES_ID = 2
            const val PARSED = 3
            const val COMPOSITE = 4
        }
    }

    companion object
    {
        private const val FULLY_OPAQUE_ALPHA = 255

        // The only instance whose type is ColorType.EMPTY. It is the default fallback for
        // fromTypedArray and tests empty in isEmpty.
        @JvmField
        val EMPTY = MNColor().apply { colorType = ColorType.EMPTY }

        // These palette constants are resource-backed and shared by all callers. Derive variants
        // through the clone-based helpers instead of altering them.
        @JvmField val white = fromColorRes(R.color.white)
        @JvmField val black = fromColorRes(R.color.black)

        @JvmField val placeholder = fromColorRes(R.color.placeholder)
        @JvmField val transparent = fromColorRes(R.color.transparent)
        @JvmField val semi_transparent = fromColorRes(R.color.semi_transparent)

        @JvmField val app_main_color = BuildConstants.APP_MAIN_COLOR

        @JvmField val text_on_light = fromColorRes(R.color.text_on_light)

        @JvmField val black_alpha50 = fromColorRes(R.color.black_alpha50)
        @JvmField val black_alpha15 = fromColorRes(R.color.black_alpha15)
        @JvmField val black_alpha20 = fromColorRes(R.color.black_alpha20)
        @JvmField val black_alpha30 = fromColorRes(R.color.black_alpha30)
        @JvmField val black_alpha70 = fromColorRes(R.color.black_alpha70)
        @JvmField val black_alpha80 = fromColorRes(R.color.black_alpha80)

        @JvmField val white_alpha80 = fromColorRes(R.color.white_alpha80)
        @JvmField val white_alpha70 = fromColorRes(R.color.white_alpha70)
        @JvmField val white_alpha60 = fromColorRes(R.color.white_alpha60)
        @JvmField val white_alpha50 = fromColorRes(R.color.white_alpha50)
        @JvmField val white_alpha44 = fromColorRes(R.color.white_alpha44)
        @JvmField val white_alpha40 = fromColorRes(R.color.white_alpha40)
        @JvmField val white_alpha30 = fromColorRes(R.color.white_alpha30)
        @JvmField val white_alpha20 = fromColorRes(R.color.white_alpha20)
        @JvmField val white_alpha15 = fromColorRes(R.color.white_alpha15)
        @JvmField val white_alpha10 = fromColorRes(R.color.white_alpha10)
        @JvmField val white_alpha5 = fromColorRes(R.color.white_alpha5)

        @JvmField val grey_alpha42 = fromColorRes(R.color.grey_alpha42)
        @JvmField val grey_1 = fromColorRes(R.color.grey_1)
        @JvmField val grey_1_alpha15 = fromColorRes(R.color.grey_1_alpha15)
        @JvmField val grey_1_alpha35 = fromColorRes(R.color.grey_1_alpha35)
        @JvmField val grey_1_alpha40 = fromColorRes(R.color.grey_1_alpha40)
        @JvmField val grey_1_alpha50 = fromColorRes(R.color.grey_1_alpha50)
        @JvmField val grey_2 = fromColorRes(R.color.grey_2)
        @JvmField val grey_2_alpha0 = fromColorRes(R.color.grey_2_alpha0)
        @JvmField val grey_3 = fromColorRes(R.color.grey_3)
        @JvmField val grey_4 = fromColorRes(R.color.grey_4)
        @JvmField val grey_5 = fromColorRes(R.color.grey_5)
        @JvmField val grey_5_alpha10 = fromColorRes(R.color.grey_5_alpha10)
        @JvmField val grey_6 = fromColorRes(R.color.grey_6)
        @JvmField val grey_7 = fromColorRes(R.color.grey_7)
        @JvmField val grey_7_alpha0 = fromColorRes(R.color.grey_7_alpha0)
        @JvmField val grey_8 = fromColorRes(R.color.grey_8)
        @JvmField val grey_8_alpha20 = fromColorRes(R.color.grey_8_alpha20)

        @JvmField val color_1 = fromColorRes(R.color.color_1)
        @JvmField val color_2 = fromColorRes(R.color.color_2)
        @JvmField val color_3 = fromColorRes(R.color.color_3)
        @JvmField val color_4 = fromColorRes(R.color.color_4)
        @JvmField val color_5 = fromColorRes(R.color.color_5)
        @JvmField val color_6 = fromColorRes(R.color.color_6)
        @JvmField val color_7 = fromColorRes(R.color.color_7)
        @JvmField val color_8 = fromColorRes(R.color.color_8)
        @JvmField val color_11 = fromColorRes(R.color.color_11)
        @JvmField val color_12 = fromColorRes(R.color.color_12)
        @JvmField val color_13 = fromColorRes(R.color.color_13)
        @JvmField val color_14 = fromColorRes(R.color.color_14)
        @JvmField val color_16 = fromColorRes(R.color.color_16)
        @JvmField val color_17 = fromColorRes(R.color.color_17)
        @JvmField val color_18 = fromColorRes(R.color.color_18)
        @JvmField val color_19 = fromColorRes(R.color.color_19)
        @JvmField val color_21 = fromColorRes(R.color.color_21)

        @Deprecated(
            message = "This color should rarely (if ever) be used directly! It is typically used a stand-in in Figma to indicate that we should use the Network/Space's theme. The only place where this can be used directly is in onboarding, when we don't have a Network context yet."
        )
        @JvmField val primaryBrandColor = fromColorRes(R.color.primary_brand_color)
        @JvmField val color_23 = fromColorRes(R.color.color_23)
        @JvmField val color_25 = fromColorRes(R.color.color_25)
        @JvmField val color_26 = fromColorRes(R.color.color_26)

        // Each factory sets its source field and then the matching type, so isEmpty, get and
        // toString read one consistent pair.
        @JvmStatic
        fun fromColor(@ColorInt color: Int) = MNColor().also {
            it.resolvedColor = color
            it.colorType = ColorType.RESOLVED
        }

        @JvmStatic
        fun fromColorRes(@ColorRes colorRes: Int) = MNColor().also {
            it.colorResourceID = colorRes
            it.colorType = ColorType.COLOR_RES_ID
        }

        @JvmStatic
        fun fromComposite(firstColor: MNColor, secondColor: MNColor) = MNColor().also {
            it.firstComposite = firstColor
            it.secondComposite = secondColor
            it.colorType = ColorType.COMPOSITE
        }

        @JvmStatic
        fun fromString(color: String) = MNColor().also {
            it.colorString = color
            it.colorType = ColorType.PARSED
        }

        @JvmOverloads
        fun fromTypedArray(typedArray: TypedArray, @StyleableRes fieldName: Int, fallback: MNColor = EMPTY) = try
        {
            fromColor(typedArray.getColorOrThrow(fieldName))
        }
        catch (e: IllegalArgumentException) { fallback }
    }
}
