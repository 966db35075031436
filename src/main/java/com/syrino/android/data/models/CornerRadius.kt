/*
 * Describes the four corner radii of a rounded shape and turns them into Material shape objects.
 * Each corner is kept as an MNDimen, holding either a raw dimension or a dimension resource. It is
 * resolved to a float only when buildShapeAppearanceModel is given a Context, and
 * buildShapeDrawable and the ContextResolver overloads all lead into that method. The companion
 * factories choose which corners get the given radius and which get zero, so the private
 * constructor is reached only through them or the no-argument constructor.
 */
package com.syrino.android.data.models

import android.content.Context
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.contexts.ContextResolver

/**
 * Corners are listed clockwise from top-left (top-left, top-right, bottom-right, bottom-left), and
 * every positional call in the companion relies on this order.
 */
class CornerRadius private constructor(
    val topLeft    : MNDimen,
    val topRight   : MNDimen,
    val bottomRight: MNDimen,
    val bottomLeft : MNDimen
){

    /**
     * Sets all four corners to MNDimen.ZERO, so built shapes have square corners; empty() returns
     * exactly this.
     */
    constructor() : this(
        topLeft     = MNDimen.ZERO,
        topRight    = MNDimen.ZERO,
        bottomRight = MNDimen.ZERO,
        bottomLeft  = MNDimen.ZERO
    )

    /**
     * Every corner uses the ROUNDED family with its radius resolved against the given context at
     * call time, so resource-backed radii follow that context's resources; a radius of zero leaves
     * that corner square.
     */
    fun buildShapeAppearanceModel(context: Context): ShapeAppearanceModel {
        return ShapeAppearanceModel().toBuilder()
            .setTopLeftCorner    (CornerFamily.ROUNDED, topLeft    .get(context).toFloat())
            .setTopRightCorner   (CornerFamily.ROUNDED, topRight   .get(context).toFloat())
            .setBottomRightCorner(CornerFamily.ROUNDED, bottomRight.get(context).toFloat())
            .setBottomLeftCorner (CornerFamily.ROUNDED, bottomLeft .get(context).toFloat())
            .build()
    }

    /**
     * Builds a fresh appearance model and drawable on every call; nothing is cached between calls.
     */
    fun buildShapeDrawable(context: Context): MaterialShapeDrawable {
        return MaterialShapeDrawable(buildShapeAppearanceModel(context))
    }

    override fun toString(): String {
        return "Corner Radius { TopLeft: $topLeft, TopRight: $topRight, BottomRight ${bottomRight}" +
               ", BottomLeft $bottomLeft }"
    }

    companion object {
        fun empty(): CornerRadius {
            return CornerRadius()
        }

        /**
         * Takes raw dimension values, not resource IDs, in clockwise order from top-left.
         */
        fun allDistinct(
            @Dimension topLeft    : Int,
            @Dimension topRight   : Int,
            @Dimension bottomRight: Int,
            @Dimension bottomLeft : Int,
        ): CornerRadius {
            return CornerRadius(
                MNDimen.fromDimension(topLeft),
                MNDimen.fromDimension(topRight),
                MNDimen.fromDimension(bottomRight),
                MNDimen.fromDimension(bottomLeft)
            )
        }

        /**
         * Takes dimension resource IDs, which are looked up only when a shape is built.
         */
        fun allDistinctRes(
            @DimenRes topLeft    : Int,
            @DimenRes topRight   : Int,
            @DimenRes bottomRight: Int,
            @DimenRes bottomLeft : Int,
        ): CornerRadius {
            return CornerRadius(
                MNDimen.fromDimensionRes(topLeft),
                MNDimen.fromDimensionRes(topRight),
                MNDimen.fromDimensionRes(bottomRight),
                MNDimen.fromDimensionRes(bottomLeft)
            )
        }

        /**
         * Gives all four corners the same raw radius.
         */
        fun single(@Dimension radius: Int): CornerRadius {
            return allDistinct(radius, radius, radius, radius)
        }

        fun singleRes(@DimenRes radiusResourceID: Int): CornerRadius {
            return allDistinctRes(
                radiusResourceID,
                radiusResourceID,
                radiusResourceID,
                radiusResourceID
            )
        }

        /**
         * Rounds only the top two corners, so topOnly(16) gives top-left and top-right 16 and both
         * bottom corners 0.
         */
        fun topOnly(@Dimension radius: Int): CornerRadius {
            return allDistinct(radius, radius, 0, 0)
        }

        /**
         * The zero corners use the pixel_0dp resource rather than a raw 0, so all four corners
         * stay resource-backed.
         */
        fun topOnlyRes(@DimenRes radiusResourceID: Int): CornerRadius {
            return allDistinctRes(
                radiusResourceID,
                radiusResourceID,
                R.dimen.pixel_0dp,
                R.dimen.pixel_0dp
            )
        }

        /**
         * Takes a dimension resource ID and yields the same corners as topOnlyRes.
         */
        fun topOnlyDp(@DimenRes radiusResourceId: Int): CornerRadius {
            return allDistinctRes(
                radiusResourceId,
                radiusResourceId,
                R.dimen.pixel_0dp,
                R.dimen.pixel_0dp
            )
        }

        fun bottomOnly(@Dimension radius: Int): CornerRadius {
            return allDistinct(0, 0, radius, radius)
        }

        fun bottomOnlyRes(@DimenRes radiusResourceID: Int): CornerRadius {
            return allDistinctRes(
                R.dimen.pixel_0dp,
                R.dimen.pixel_0dp,
                radiusResourceID,
                radiusResourceID
            )
        }

        /**
         * Left means top-left and bottom-left, which are the first and fourth positions in the
         * clockwise order.
         */
        fun leftOnly(@Dimension radius: Int): CornerRadius {
            return allDistinct(radius, 0, 0, radius)
        }

        fun leftOnlyRes(@DimenRes radiusResourceID: Int): CornerRadius {
            return allDistinctRes(
                radiusResourceID,
                R.dimen.pixel_0dp,
                R.dimen.pixel_0dp,
                radiusResourceID
            )
        }

        /**
         * Right means top-right and bottom-right, which are the second and third positions.
         */
        fun rightOnly(@Dimension radius: Int): CornerRadius {
            return allDistinct(0, radius, radius, 0)
        }

        fun rightOnlyRes(@DimenRes radiusResourceID: Int): CornerRadius {
            return allDistinctRes(
                R.dimen.pixel_0dp,
                radiusResourceID,
                radiusResourceID,
                R.dimen.pixel_0dp
            )
        }
    }

    /**
     * Uses the resolver's viewContext, so resource radii resolve against that context.
     */
    fun buildShapeDrawable(contextResolver: ContextResolver): MaterialShapeDrawable {
        return buildShapeDrawable(contextResolver.viewContext)
    }

    fun buildShapeAppearanceModel(contextResolver: ContextResolver): ShapeAppearanceModel {
        return buildShapeAppearanceModel(contextResolver.viewContext)
    }
}
