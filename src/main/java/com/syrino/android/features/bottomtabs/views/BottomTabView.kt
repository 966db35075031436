/*
 * Renders one bottom navigation tab from a BottomNavigationTab config: an icon, an optional
 * indicator badge and a pulsing coachmark. The icon comes either from a URL, clipped to a circle
 * and left untinted, or from a drawable resource that is tinted. Each call to updateFromConfig
 * resets the shape, tint and margins that the other icon branch sets, so a view reused for another
 * config keeps no stale styling.
 */
package com.syrino.android.features.bottomtabs.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import actions.BottomTabAmbassadorAction
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.navigation.bottom.BottomNavigationTab.IndicatorStyle
import com.syrino.android.databinding.BottomTabLayoutBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setAllMargins
import com.syrino.android.extensions.setAllMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.updateDimensionsRes

class BottomTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Inflating with this as the parent attaches the layout's children to this RelativeLayout
     * itself, and the binding is ready before any updateFromConfig call.
     */
    val b = BottomTabLayoutBinding.bind(View.inflate(context, R.layout.bottom_tab_layout, this))

    fun updateFromConfig(tab: BottomNavigationTab) {
        with(b.imageView) {
            if (tab.hasIconUrl) {
                // RelativeCornerSize(0.5f) sets each corner radius to half the view's size, so a
                // square image is clipped to a circle.
                shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(RelativeCornerSize(0.5f)).build()
                // A remote icon keeps its own colours, so any tint left by an earlier drawable
                // config is removed.
                clearColorFilter()
                load(tab.iconUrl, 0, { BottomTabAmbassadorAction.bottomTabAction.run() })
                setAllMarginsRes(R.dimen.pixel_4dp)
            } else {
                // A default ShapeAppearanceModel has square corners, which undoes the circle set
                // by the URL branch.
                shapeAppearanceModel = ShapeAppearanceModel()
                setImageResource(tab.iconDrawableResId)
                ColorPainter.paintColor(this, tab.getIconDrawableColor())
                setAllMargins(0)
            }
            // Width and height come from the same dimension, which keeps the icon square and the
            // circular clip round.
            updateDimensionsRes(tab.iconSizeResId, tab.iconSizeResId)
        }
        // The coachmark takes precedence over the badge: with showCoachmark true and a COUNT
        // style, the badge is hidden and only the pulsator shows.
        b.indicatorBadge.toggleVisibilityWithAction(!tab.showCoachmark && tab.indicatorStyle !is IndicatorStyle.NONE, {
            setInnerColorStyle(8)
            setOuterColorStyle(1)
            setSize(1)
            when (val indicatorStyle = tab.indicatorStyle) {
                IndicatorStyle.BULLET -> {
                    setStyle(1)
                    setBullet()
                }
                is IndicatorStyle.COUNT -> {
                    setStyle(indicatorStyle.style)
                    setCount(indicatorStyle.count)
                }
                IndicatorStyle.NONE -> {}
            }
        })
        b.pulsatorLayout.toggleVisibilityWithAction(tab.showCoachmark, {
            start()
        })
    }
}
