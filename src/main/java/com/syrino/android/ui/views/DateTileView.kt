/*
 * Shows a square badge with the month above the day of the month, coloured by a style, a colour
 * choice and a theme. Setting the style, colour, size or theme re-runs updateColors, so the
 * painted colours always reflect the latest values. Changing the size also swaps text appearances
 * and requests a layout. onMeasure ignores the parent's specs and forces an exact square picked by
 * size. populateFromModel applies a DateTileModel in one call and then fills in the two texts.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveDrawable
import com.syrino.android.extensions.setMarginsRes
import org.threeten.bp.ZonedDateTime

class DateTileView : LinearLayout {

    @IntDef(value = [Style.FILLED, Style.BORDER, Style.DARK])
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style {
        companion object {
            const val FILLED = 0 //Filled with Space Color (or grey)
            const val BORDER = 1 //Stroke of the Space Color
            const val DARK   = 2 //Filled with a translucent white background
        }
    }

    @IntDef(value = [Size.REGULAR, Size.SMALL, Size.BIG])
    @Retention(AnnotationRetention.SOURCE)
    annotation class Size {
        companion object {
            const val REGULAR = 0
            const val SMALL = 1
            const val BIG = 2
        }
    }

    @IntDef(value = [Color.SPACE, Color.GREY_3])
    @Retention(AnnotationRetention.SOURCE)
    annotation class Color {
        companion object {
            const val SPACE = 0
            const val GREY_3 = 1
        }
    }

    /**
     * Bundles what populateFromModel applies; the themeContext default reads the current network
     * theme when the model is created.
     */
    data class DateTileModel(
        val style: Int,
        val date: ZonedDateTime,
        val themeContext: ThemeData = Network.current().theme,
        val color: Int = Color.SPACE
    )

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        orientation = VERTICAL
        gravity = Gravity.CENTER
        setPadding(0,0,0,0)

        monthText = CustomTextView(context)
        dayText = CustomTextView(context)
        addView(monthText)
        addView(dayText)

        monthText.setAllCaps(true)
        monthText.setPadding(0,0,0,0)
        dayText.setAllCaps(true)
        dayText.setPadding(0,0,0,0)

        /**
         * Property initializers have already run by this point, so themeData and the pixel sizes
         * are ready when these setters call updateColors. dtvStyle and dtvSize both default to 0,
         * which is FILLED and REGULAR. Without attrs neither setter runs until it is called from
         * code.
         */
        if (attrs != null) {
            val typedArray: TypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DateTileView
            )
            style = typedArray.getInt(R.styleable.DateTileView_dtvStyle, 0)
            size = typedArray.getInt(R.styleable.DateTileView_dtvSize, 0)
            typedArray.recycle()
        }
    }

    /**
     * Starts as the current network theme and is replaced by setThemeContext.
     */
    private var themeData: ThemeData = Network.current().theme
    @Dimension
    private val bigSizePx     = resolveDimen(R.dimen.pixel_50dp)
    @Dimension
    private val regularSizePx = resolveDimen(R.dimen.pixel_44dp)
    @Dimension
    private val smallSizePx   = resolveDimen(R.dimen.pixel_32dp)
    private val monthText: CustomTextView
    private val dayText: CustomTextView

    @Style
    var style = 0
        set(value) {
            field = value
            // FILLED and DARK share the fill drawable. mutate gives this view a drawable whose
            // state is not shared with other drawables loaded from the same resource, so the later
            // recolouring stays local.
            setBackground(
                when (value) {
                    Style.FILLED,
                    Style.DARK   -> resolveDrawable(R.drawable.rounded_rectangle_2dp_fill).mutate()
                    Style.BORDER -> resolveDrawable(R.drawable.rounded_rectangle_2dp_border).mutate()
                    else         -> resolveDrawable(R.drawable.rounded_rectangle_2dp_border).mutate()
                }
            )
            updateColors()
        }

    @Color
    var color: Int = Color.SPACE
        set(value) {
            field = value
            updateColors()
        }

    @Size
    var size = 0
        set(value) {
            field = value
            // SMALL gets the small white text styles and pulls the day up by 6dp; every other size
            // gets the grey styles and an 8dp pull-up. updateColors follows because
            // setTextAppearance can reset the text colour.
            if (size == Size.SMALL) {
                monthText.setTextAppearance(R.style.TextStyle6_White_Regular_Center)
                dayText.setTextAppearance(R.style.TextStyle3_White_Regular_Center)
                dayText.setMarginsRes(top = R.dimen.pixel_neg_6dp)
            }
            else {
                monthText.setTextAppearance(R.style.TextStyle5_Grey1_Heavy_Center)
                dayText.setTextAppearance(R.style.TextStyle2_Grey1_Medium_Center)
                dayText.setMarginsRes(top = R.dimen.pixel_neg_8dp)
            }
            updateColors()
            // Needed so onMeasure recomputes the square for the new size.
            requestLayout()
        }

    private fun setThemeContext(themeContext: ThemeData) {
        themeData = themeContext
        updateColors()
    }

    /**
     * Colours are chosen per style. A colour value other than SPACE or GREY_3 falls back to
     * MNColor.placeholder. For FILLED, SPACE uses the theme's button colour with
     * textOnButtonColor, while GREY_3 uses grey_3 with white text. DARK ignores both colour and
     * theme and uses the fixed companion resources. Any other style value paints nothing.
     */
    fun updateColors() {
        when (style) {
            Style.FILLED -> {
                val backgroundColor = when(color) {
                    Color.GREY_3 -> MNColor.grey_3
                    Color.SPACE -> themeData.buttonColor
                    else -> MNColor.placeholder
                }

                val textColor = when {
                    color == Color.SPACE -> themeData.textOnButtonColor
                    else -> MNColor.white
                }

                ColorPainter.paintBackground(this, backgroundColor)
                monthText.setTextColor(textColor)
                dayText.setTextColor(textColor)
            }

            Style.BORDER -> {
                val borderColor = when(color) {
                    Color.GREY_3 -> MNColor.grey_3
                    Color.SPACE -> themeData.buttonColor
                    else -> MNColor.placeholder
                }

                // A border-only tile has its text on an unfilled background, so SPACE uses the
                // theme's on-white button text colour rather than textOnButtonColor.
                val textColor = when(color) {
                    Color.SPACE -> themeData.buttonTextOnWhiteBackground
                    Color.GREY_3 -> MNColor.grey_3
                    else -> MNColor.placeholder
                }

                // Draws a 1dp stroke in the border colour instead of a fill.
                ColorPainter.paintBackgroundStroke(this, R.dimen.pixel_1dp, borderColor)
                monthText.setTextColor(textColor)
                dayText.setTextColor(textColor)
            }

            Style.DARK -> {
                ColorPainter.paintBackground(this, backgroundColorRes)
                monthText.setTextColorRes(textColorRes)
                dayText.setTextColorRes(textColorRes)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // REGULAR and any unknown size use 44dp. For example, SMALL produces a 32dp by 32dp
        // EXACTLY spec on both axes, and the children are laid out inside it.
        var overrideDimension = regularSizePx
        if (size == Size.SMALL) overrideDimension = smallSizePx
        if (size == Size.BIG) overrideDimension = bigSizePx

        val widthSpec = MeasureSpec.makeMeasureSpec(overrideDimension, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(overrideDimension, MeasureSpec.EXACTLY)
        super.onMeasure(widthSpec, heightSpec)
        // With EXACTLY specs, the size super measured is the override square, and it is recorded
        // as is.
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * Style and color are set before the theme so the final updateColors call uses all new values.
     */
    fun populateFromModel(model: DateTileModel) {
        style = model.style
        color = model.color
        setThemeContext(model.themeContext)
        // The date is set last and formatted with formats obtained from the context.
        setDate(model.date)
    }

    fun setDate(date: ZonedDateTime) {
        // Month and day use separate formats, so each text view shows a single date component.
        monthText.text = date.format(DateTimeFormat.MONTH_SHORT.getNewFormat(context))
        dayText.text = date.format(DateTimeFormat.DAY_OF_MONTH.getNewFormat(context))
    }

    /**
     * Public overload for an OwnableSpace; it delegates to the private ThemeData version, which
     * re-runs updateColors.
     */
    fun setThemeContext(space: OwnableSpace) {
        setThemeContext(space.theme)
    }

    companion object {
        /**
         * Read by the DARK branch of updateColors for both the text views and the background.
         */
        @ColorRes
        val textColorRes = R.color.white
        @ColorRes
        val backgroundColorRes = R.color.white_alpha20
    }

}
