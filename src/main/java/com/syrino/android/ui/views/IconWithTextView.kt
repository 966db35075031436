/*
 * Lays out an icon, a loading spinner and a text label in one LinearLayout, with the text on any
 * of four sides of the icon. The text's side is set by removing the text child, re-adding it first
 * or last and switching the orientation. applyTextMargins spaces the text toward the icon only
 * while the icon holds a drawable. setIcon, setText, setTextIconMargin and setTextPosition each
 * re-run it, so the spacing follows the latest state. showSpinner and hideSpinner swap which of
 * icon and spinner is shown, and setIconSize gives both the same size.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Layout
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.annotation.StyleRes

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.INVALID_COLOR
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.load
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.enableAutosizing
import com.syrino.android.extensions.isAutosizeEnabled
import com.syrino.android.extensions.setAllMargins
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.visible
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.resolveDrawable
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.OsUtil

class IconWithTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
{
    companion object;

    /**
     * Source-retained IntDef, so positions are plain Ints at runtime and a value outside 0..3
     * still reaches the else branches, which treat it like LEFT.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(TextPosition.TOP, TextPosition.RIGHT, TextPosition.BOTTOM, TextPosition.LEFT)
    annotation class TextPosition
    {
        companion object
        {
            const val TOP = 0
            const val RIGHT = 1
            const val BOTTOM = 2
            const val LEFT = 3
        }
    }

    /**
     * All three children are built with the container's own attrs and defStyleAttr.
     */
    private val iconView: IconView = IconView(context, attrs, defStyleAttr)
    private val spinnerView: SpinnerView = SpinnerView(context, attrs, defStyleAttr)
    private val textView: CustomTextView = CustomTextView(context, attrs, defStyleAttr)

    /**
     * Holds the last String given to setText; getText returns this rather than reading the text
     * view back.
     */
    private var textValue: String = ""

    @TextPosition
    private var textPositionValue: Int = TextPosition.RIGHT

    /**
     * Records the last override text color; resetTextStyle sets it back to INVALID_COLOR together
     * with the default appearance.
     */
    @ColorInt
    private var currentTextColor: Int = INVALID_COLOR

    /**
     * Spacing between text and icon, resolved from pixel_7dp when the view is constructed and
     * replaced by setTextIconMargin.
     */
    @Dimension
    private var textIconMargin: Int = resolveDimen(R.dimen.pixel_7dp)

    init
    {
        // Icon and spinner are added first and text last, the order that setTextPosition gives the
        // default RIGHT position, so a view built without attributes also has its text right of the icon.
        gravity = Gravity.CENTER
        // The icon stays hidden until setIcon makes it visible.
        iconView.visible(false)
        iconView.id = R.id.icon_with_text_view_icon
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setTextAppearance(R.style.TextStyle4_Grey5_Regular_Center)
        textView.id = R.id.icon_with_text_view_text
        spinnerView.id = R.id.icon_with_text_view_spinner
        // The spinner takes no space until showSpinner.
        spinnerView.gone()
        textView.setPadding(0, 0, 0, 0)
        iconView.setPadding(0, 0, 0, 0)
        spinnerView.setPadding(0, 0, 0, 0)
        addView(iconView)
        addView(spinnerView)
        addView(textView)

        if (attrs != null)
        {
            context.obtainStyledAttributes(attrs, R.styleable.IconWithTextView).apply {
                // Index 1 is the icon drawable; it is applied only when present, so without it the
                // icon stays hidden and no text margin is added.
                val icon = getDrawable(1)
                if (icon != null) setIcon(icon)
                // Whenever attributes are given, text and icon are both colored white.
                setColorRes(R.color.white)
                // Icon size defaults to 16 when absent and is applied to both icon and spinner.
                setIconSize(getInt(0, 16))
                setText(getString(3).orEmpty())
                // Moves the text child to the requested side; the RIGHT default just re-adds it at
                // the end.
                setTextPosition(getInt(4, TextPosition.RIGHT))
                // The TypedArray must be recycled once all values are read.
                recycle()
            }
        }

        textView.addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable)
            {
                // Re-applies the text view's current autosize state after every text change.
                textView.enableAutosizing(textView.isAutosizeEnabled())
            }
        })
    }

    // Spaces the text away from the icon on the side facing it; no spacing without an icon
    private fun applyTextMargins()
    {
        // Margins are cleared first so that switching sides does not leave the previous side's
        // spacing behind.
        textView.setAllMargins(0)

        if (iconView.drawable == null) return

        when (textPositionValue)
        {
            // The margin goes on the side facing the icon; with margin 7 and LEFT, the text gets
            // right = 7 and the icon sits to its right.
            TextPosition.TOP -> textView.setMargins(bottom = textIconMargin)
            TextPosition.RIGHT -> textView.setMargins(left = textIconMargin)
            TextPosition.BOTTOM -> textView.setMargins(top = textIconMargin)
            TextPosition.LEFT -> textView.setMargins(right = textIconMargin)
            else -> textView.setMargins(right = textIconMargin)
        }
    }

    fun clearIcon()
    {
        iconView.setImageDrawable(null)
        iconView.visible(false)
    }

    fun hideSpinner()
    {
        // The icon is made visible again even if no drawable has been set.
        iconView.visible()
        spinnerView.gone()
    }

    fun resetTextStyle()
    {
        textView.setTextAppearance(R.style.TextStyle4_Grey5_Regular_Center)
        currentTextColor = INVALID_COLOR
    }

    fun setBackground(@DrawableRes backgroundResource: Int, color: MNColor)
    {
        // The MNColor is resolved against this view before painting.
        setBackground(backgroundResource, color.get(this))
    }

    fun setBackground(@DrawableRes backgroundResource: Int, @ColorInt color: Int)
    {
        setBackgroundResource(backgroundResource)
        // Tints the background drawable that was just set from the resource.
        ColorPainter.paintColor(background, color)
    }

    fun setBreakStrategyBalanced()
    {
        // The balanced break strategy is applied only on Marshmallow or above; on older versions
        // this does nothing.
        if (OsUtil.isMarshmallowOrAbove()) textView.breakStrategy = Layout.BREAK_STRATEGY_BALANCED
    }

    fun setColor(color: MNColor)
    {
        setOverrideTextColor(color)
        setIconColor(color)
    }

    fun setColor(@ColorInt color: Int)
    {
        setOverrideTextColor(color)
        setIconColor(color)
    }

    fun setColorRes(@ColorRes colorRes: Int)
    {
        // Text and icon receive the same color resource.
        setOverrideTextColorRes(colorRes)
        setIconColorRes(colorRes)
    }

    fun setIcon(@DrawableRes iconRes: Int)
    {
        setIcon(resolveDrawable(iconRes))
    }

    fun setIcon(icon: Drawable)
    {
        iconView.visible()
        iconView.setImageDrawable(icon)

        applyTextMargins()
    }

    fun setIcon(url: String)
    {
        iconView.visible()
        iconView.load(url)

        applyTextMargins()
    }

    fun setIconColor(color: MNColor)
    {
        ColorPainter.paintColor(iconView, color)
    }

    fun setIconColor(@ColorInt color: Int)
    {
        ColorPainter.paintColor(iconView, color)
    }

    fun setIconColorRes(@ColorRes colorRes: Int)
    {
        ColorPainter.paint(iconView, colorRes)
    }

    fun setIconSize(iconSize: Int)
    {
        iconView.iconSize = iconSize
        // The spinner takes the same size as the icon, since the two are swapped in place.
        spinnerView.size = iconSize
    }

    private fun setSpinnerColor(@ColorInt color: Int)
    {
        spinnerView.color = color
    }

    fun setOverrideTextColor(color: MNColor)
    {
        currentTextColor = color.get(this)
        textView.setTextColor(color)
    }

    fun setOverrideTextColor(@ColorInt color: Int)
    {
        currentTextColor = color
        textView.setTextColor(color)
    }

    fun setOverrideTextColorRes(@ColorRes colorRes: Int)
    {
        // The color int is resolved here for the record, while the text view takes the resource
        // itself.
        currentTextColor = resolveColor(colorRes)
        textView.setTextColorRes(colorRes)
    }

    fun setText(@StringRes stringResId: Int)
    {
        setText(context.resolveString(stringResId))
    }

    fun setText(text: String)
    {
        textValue = text

        textView.text = text
        // Blank text such as "" or "  " hides the text view.
        textView.visible(text.isNotBlank())

        applyTextMargins()
    }

    fun setText(text: MNString)
    {
        setText(text.get(context))
    }

    fun setTextIconMargin(@Dimension margin: Int)
    {
        textIconMargin = margin

        applyTextMargins()
    }

    fun setTextIconMarginRes(@DimenRes marginResourceId: Int)
    {
        setTextIconMargin(resolveDimen(marginResourceId))
    }

    fun setTextMaxLines(maxLines: Int)
    {
        textView.maxLines = maxLines
    }

    fun setTextPosition(@TextPosition textPosition: Int)
    {
        textPositionValue = textPosition

        // The text child has to be removed before it is re-added, because addView rejects a child
        // that already has a parent.
        removeView(textView)
        applyTextMargins()

        when (textPosition)
        {
            // TOP: vertical orientation with the text at index 0, so it sits above the icon and
            // spinner; BOTTOM appends it below them.
            TextPosition.TOP ->
            {
                orientation = VERTICAL
                addView(textView, 0)
            }

            TextPosition.RIGHT ->
            {
                orientation = HORIZONTAL
                addView(textView)
            }

            TextPosition.BOTTOM ->
            {
                orientation = VERTICAL
                addView(textView)
            }

            TextPosition.LEFT ->
            {
                orientation = HORIZONTAL
                addView(textView, 0)
            }

            else ->
            {
                orientation = HORIZONTAL
                addView(textView, 0)
            }
        }
    }

    fun setTextSizeRes(@DimenRes dimensionResId: Int)
    {
        textView.setTextSizeRes(dimensionResId)
    }

    fun setTextStyle(@StyleRes textStyle: Int)
    {
        textView.setTextAppearance(textStyle)
    }

    fun showSpinner()
    {
        iconView.gone()
        spinnerView.visible()
    }

    fun clearIconColor()
    {
        iconView.clearColorFilter()
    }

    fun clearIconFilter()
    {
        iconView.colorFilter = null
    }

    fun enableAutosizing(enabled: Boolean = true)
    {
        textView.enableAutosizing(enabled)
    }

    fun getText(): String = textValue

    @TextPosition
    fun getTextPosition() = textPositionValue

    fun setCount(count: Int)
    {
        // A count of 0 or less gives an empty string, which hides the text; a positive count
        // passes through StringUtil.minifyNumber.
        val text = if (count <= 0) "" else StringUtil.minifyNumber(count)
        setText(text)
    }
}
