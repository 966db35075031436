/*
 * A fixed-height horizontal bar for the bottom of a discovery card, holding a "more" icon, an
 * optional left text, a status icon, a weighted spacer and an optional right text. The init block
 * builds these children in that order and applies the DARK style. Callers then choose which
 * left-side item shows through showMoreMenu, showLeftText or showStatusTag, each of which hides
 * the other two, and toggle the right text on its own. Colors come from fixed color resources, or,
 * for THEME, from the ThemeData in theme. onMeasure forces the height to a dimension resource
 * whatever the content.
 */
package com.syrino.android.features.carousel.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.Space

import androidx.annotation.Dimension

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView

class DiscoveryBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Values accepted by showStatusTag; the annotation is kept in source only and does not
     * restrict the Int at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class StatusType {
        companion object {
            const val MEMBER = 0
            const val HOST = 1
        }
    }

    /**
     * Values for setStyle; any Int that is not DARK, TRANSPARENT or THEME, LIGHT included, takes
     * the else branch.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style {
        companion object {
            const val LIGHT = 0
            const val DARK = 1
            const val TRANSPARENT = 2
            const val THEME = 3
        }
    }

    val moreIcon: IconView
    private val leftText: CustomTextView
    private val statusIcon: IconView
    private val rightText: CustomTextView
    /**
     * Read when moreIcon is tapped, so a listener set after construction still takes effect; null
     * makes the tap do nothing.
     */
    var moreClickListener: OnClickListener? = null

    /**
     * Starts as the current network's theme; replacing it through themeContext does not repaint,
     * so setStyle(Style.THEME) must be called again afterwards.
     */
    private var theme: ThemeData = Network.current().theme

    /**
     * Kotlin runs initializers in declaration order, so this and theme are set before the init
     * block below calls setStyle.
     */
    @Dimension
    private val bottomHeight = this.resolveDimen(R.dimen.discovery_card_bottom_height)

    init {
        moreIcon = IconView(context)
        leftText = CustomTextView(context)
        statusIcon = IconView(context)
        rightText = CustomTextView(context)
        val spacer = Space(context)


        gravity = Gravity.CENTER_VERTICAL
        // The addView order is the left-to-right order of the items in the bar.
        addView(moreIcon)
        addView(leftText)
        addView(statusIcon)
        addView(spacer)
        addView(rightText)
        setBackgroundResource(R.drawable.card_rectangle_bottom)

        moreIcon.setIconSize(24)
        moreIcon.setImageResource(R.drawable.more_24)
        moreIcon.setMarginsRes(
            R.dimen.pixel_5dp
        )
        moreIcon.setOnClickListener {
            moreClickListener?.onClick(it)
        }
        leftText.setMarginsRes(
            R.dimen.pixel_15dp
        )
        // Only the left text starts hidden; moreIcon and statusIcon, with its check image, both
        // start visible.
        leftText.gone()
        statusIcon.setIconSize(16)
        statusIcon.setImageResource(R.drawable.check_circle_fill_16)
        statusIcon.setMarginsRes(
            R.dimen.pixel_10dp
        )
        // The spacer takes the remaining width, pushing the right text to the end
        val layoutParams = spacer.layoutParams as LayoutParams
        // The cast holds because addView on a LinearLayout gives the spacer
        // LinearLayout.LayoutParams; a zero width lets the weight alone decide its width.
        layoutParams.width = 0
        layoutParams.weight = 1f
        spacer.layoutParams = layoutParams

        rightText.gone()

        rightText.setMarginsRes(
            right = R.dimen.pixel_15dp
        )
        // Called last so every child it paints already exists.
        this.setStyle(Style.DARK)
    }

    var themeContext: ThemeData
        get() = theme
        set(value) {
            theme = value
        }

    fun setOnMoreClickListener(listener: OnClickListener) {
        this.moreClickListener = listener
    }

    /**
     * DARK and TRANSPARENT differ only in background; THEME passes color values from theme instead
     * of resource ids, hence paintColor and setTextColor.
     */
    fun setStyle(@Style style: Int) {
        when (style) {
            Style.DARK -> {
                ColorPainter.paintBackground(this, BG_COLOR_DARK_RES)
                ColorPainter.paint(moreIcon, FG_COLOR_DARK_RES)
                leftText.setTextColorRes(FG_COLOR_DARK_RES)
                ColorPainter.paint(statusIcon, FG_COLOR_DARK_RES)
                rightText.setTextColorRes(FG_COLOR_DARK_RES)
            }
            Style.TRANSPARENT -> {
                ColorPainter.paintBackground(this, BG_COLOR_TRANSPARENT)
                ColorPainter.paint(moreIcon, FG_COLOR_DARK_RES)
                leftText.setTextColorRes(FG_COLOR_DARK_RES)
                ColorPainter.paint(statusIcon, FG_COLOR_DARK_RES)
                rightText.setTextColorRes(FG_COLOR_DARK_RES)
            }
            Style.THEME -> {
                ColorPainter.paintBackground(this, theme.buttonTextTransparentBackground)
                ColorPainter.paintColor(moreIcon, theme.textOnButtonColor)
                leftText.setTextColor(theme.textOnButtonColor)
                ColorPainter.paintColor(statusIcon, theme.textOnButtonColor)
                rightText.setTextColor(theme.textOnButtonColor)
            }
            else -> {
                ColorPainter.paintBackground(this, BG_COLOR_LIGHT_RES)
                ColorPainter.paint(moreIcon, FG_COLOR_LIGHT_RES)
                leftText.setTextColorRes(FG_COLOR_LIGHT_RES)
                ColorPainter.paint(statusIcon, FG_COLOR_LIGHT_RES)
                rightText.setTextColorRes(FG_COLOR_LIGHT_RES)
            }
        }
    }

    fun removeRightText() {
        rightText.gone()
    }

    fun removeLeftItems() {
        moreIcon.gone()
        leftText.gone()
        statusIcon.gone()
    }

    /**
     * showMoreMenu(false) leaves all three left items hidden, the same as removeLeftItems.
     */
    fun showMoreMenu(show: Boolean = true) {
        leftText.gone()
        statusIcon.gone()
        moreIcon.visible(show)
    }

    fun showLeftText(text: String) {
        moreIcon.gone()
        statusIcon.gone()
        leftText.text = text
        leftText.visible()

    }

    fun showRightText(text: String) {
        rightText.visible()
        rightText.text = text
    }

    /**
     * An unknown statusType keeps the current image but still shows the icon.
     */
    fun showStatusTag(@StatusType statusType: Int) {
        when (statusType) {
            StatusType.MEMBER -> statusIcon.setImageResource(R.drawable.check_circle_fill_16)
            StatusType.HOST -> statusIcon.setImageResource(R.drawable.crown_fill_16)
        }
        moreIcon.gone()
        leftText.gone()
        statusIcon.visible(true)
    }

    /**
     * The width spec passes through unchanged, while the height is always exactly bottomHeight,
     * whatever the parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(this.bottomHeight, MeasureSpec.EXACTLY)
        )
    }
}

/**
 * File-private resource ids shared by the setStyle branches.
 */
private val BG_COLOR_DARK_RES = R.color.white_alpha20
private val BG_COLOR_LIGHT_RES = R.color.grey_5_alpha10
private val BG_COLOR_TRANSPARENT = R.color.transparent
private val FG_COLOR_DARK_RES = R.color.grey_8
private val FG_COLOR_LIGHT_RES = R.color.grey_5
