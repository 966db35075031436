/*
 * Describes the padded screen rectangle a tip points at, and optionally the view inside it. The
 * factories turn a Rect, or a view's visible bounds, into padded and clamped coordinates.
 * bringTargetViewFront() raises that view above the others and resetTargetViewBack() returns it,
 * so the two are meant to be called in that order.
 */
package com.syrino.android.ui.overlays.tips

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.extensions.resolveDimen
import java.io.Serializable

class TipTarget private constructor() : Serializable {

    companion object {
        private const val HIGH_Z_ORDER = 9999F

        @JvmStatic
        fun fromRect(context: Context, rect: Rect): TipTarget {
            return TipTarget().apply {
                val padding = context.resolveDimen(R.dimen.pixel_8dp)
                // Pads each side by 8dp, clamps the origin at 0 and caps the size at the screen
                // size; with 16 px padding, Rect(10, 50, 110, 90) gives x 0, y 34, width 132,
                // height 72.
                x = Math.max(rect.left - padding, 0)
                y = Math.max(rect.top - padding, 0)
                width = Math.min(rect.width() + padding * 2, Config.getScreenWidth())
                height = Math.min(rect.height() + padding * 2, Config.getScreenHeight())
            }
        }

        @JvmStatic
        fun fromView(view: View): TipTarget {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            // Moving the top up by 24dp also makes the height 24dp larger, since height is bottom
            // minus top.
            rect.top = rect.top - view.resolveDimen(R.dimen.pixel_24dp)

            return fromRect(view.context, rect).apply { targetView = view }
        }

        @JvmStatic
        fun empty() = TipTarget()
    }

    /* ---------------------------
        Export Properties
    --------------------------- */
    var x = 0
        private set

    var y = 0
        private set

    var width = 0
        private set

    var height = 0
        private set

    /**
     * Transient, so a deserialized target has no view and the z-order methods do nothing.
     */
    @Transient
    var targetView: View? = null
        private set

    /**
     * Holds the view's z from before bringTargetViewFront; it stays 0 if a reset runs first.
     */
    private var targetZOrder = 0F

    /* ---------------------------
        Readonly Properties
    --------------------------- */
    fun getTargetCenterX(): Int {
        return x + width / 2
    }

    fun getTargetCenterY(): Int {
        return y + height / 2
    }

    /* ---------------------------
        Public Methods
    --------------------------- */
    fun bringTargetViewFront() {
        targetView?.let {
            targetZOrder = ViewCompat.getTranslationZ(it)
            ViewCompat.setTranslationZ(it, HIGH_Z_ORDER)
        }
    }

    fun resetTargetViewBack() {
        targetView?.let {
            ViewCompat.setTranslationZ(it, targetZOrder)
        }
    }
}
