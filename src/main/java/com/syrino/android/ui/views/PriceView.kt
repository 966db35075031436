/*
 * Displays a price as an optional starting-at line, an autosized amount, a bottom label made of
 * currency and plan interval, and a token-required line. At construction the view inflates its
 * layout and reads styled attributes for size and color. After that, populateFromModel pushes a
 * whole PriceTileModel through the individual setters, or callers use those setters directly. The
 * Size constants cap the amount's width and height through dimension resources, and color recolors
 * three of the four text views. The bottom label is rebuilt on each setCurrencyAndInterval call
 * and hidden when neither part is present.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.annotation.Dimension
import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.PlanInterval
import com.syrino.android.databinding.PriceViewLayoutBinding
import com.syrino.android.extensions.enableAutosizing
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.visible
import com.syrino.android.features.payments.data.PriceTileModel
import org.apache.commons.lang3.StringUtils
import java.util.Locale

class PriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigned first in init; the size and color setters dereference it, so they must not run
     * before that assignment. The initial values of size and color below go straight to their
     * backing fields, not through the setters.
     */
    private lateinit var binding: PriceViewLayoutBinding
    /**
     * Hold the last values given to setCurrencyAndInterval, with currency upper-cased, or the XML
     * attribute values until that is called.
     */
    private var currency: String = ""
    private var interval: String = ""

    @Size
    @set:JvmName("assignSize")
    var size: Int = 0
        set(value) {
            // Only the amount's bounds change with size; requestLayout and invalidate make the new
            // caps take effect on the next pass.
            field = value
            binding.priceAmount.apply {
                maxWidth = Size.getMaxWidth(context, value)
                maxHeight = Size.getMaxHeight(context, value)
                requestLayout()
                invalidate()
            }
        }

    var color: MNColor = MNColor.black
        set(value) {
            // tokenRequiredText is not recolored here.
            binding.startingAtText.setTextColor(value)
            binding.priceAmount.setTextColor(value)
            binding.bottomLabel.setTextColor(value)
            field = value
        }

    init {
        // inflate attaches the layout to this view and returns this view, so bind finds the child
        // views inside it.
        binding = PriceViewLayoutBinding.bind(inflate(context, R.layout.price_view_layout, this))

        val valuesArray = context.obtainStyledAttributes(attrs, R.styleable.PriceView, defStyleAttr, defStyleRes)
        valuesArray.apply {
            // An unset size attribute falls back to LARGE, and an unset color falls back to the
            // current black resolved against this view.
            size = getInt(R.styleable.PriceView_size,
                          Size.LARGE)
            color = MNColor.fromColor(getColor(R.styleable.PriceView_color,
                                               color.get(this@PriceView)))

            val symbol = getString(R.styleable.PriceView_symbol) ?: ""
            val amount = getString(R.styleable.PriceView_amount) ?: ""
            currency = getString(R.styleable.PriceView_currency) ?: ""
            interval = getString(R.styleable.PriceView_interval) ?: ""

            // A TypedArray must be recycled once read, so valuesArray must not be used after this.
            recycle()
        }

        binding.startingAtText.enableAutosizing()
        binding.priceAmount.enableAutosizing()
        binding.bottomLabel.enableAutosizing()
    }

    fun populateFromModel(model: PriceTileModel) {
        // Color is applied first and size last; model.amount is an MNString resolved against this
        // view's context before it is shown.
        color = model.textColor

        showStartingAtText(model.showStartingAtText)
        showTokenRequiredText(model.showTokenRequired)

        setTokenRequiredTextAlignment(model.tokenRequiredTextHorizontalAlignment)

        setStartingAtTextAlignment(model.startingAtTextHorizontalAlignment)

        setPriceAmountAlignment(model.startingAtTextHorizontalAlignment)

        setCurrencyAndInterval(model.currencyCode, model.planInterval)

        setBottomLabelAlignment(model.bottomLabelHorizontalAlignment)

        setAmount(model.amount.get(context))

        size = model.textSize
    }

    fun setAmount(amount: String) {
        binding.priceAmount.text = amount
    }

    fun setAmount(amount: MNString) {
        setAmount(amount.get(context))
    }

    fun setAmountColor(color: MNColor) {
        binding.priceAmount.setTextColor(color)
    }

    fun setAmountFontWeight(weight: String) {
        binding.priceAmount.setFont(weight)
    }

    fun setAmountFree() {
        // A blank currency and an interval other than month or year hide the bottom label before
        // the amount is replaced with the free string.
        setCurrencyAndInterval("", "")
        setAmount(resolveString(R.string.free))
    }

    fun setCurrencyAndInterval(currency: String, interval: String) {
        // Locale.ROOT keeps upper-casing independent of the device locale.
        this.currency = currency.toUpperCase(Locale.ROOT)
        this.interval = interval

        val hasCurrency = !StringUtils.isBlank(this.currency)
        // Only month and year count as an interval: ("usd", "month") gives "USD/" plus the month
        // text, ("", "year") gives only the year text, and ("eur", "week") gives "EUR".
        val hasInterval = interval.isEqualAny("month", "year")

        if (!hasCurrency && !hasInterval) {
            binding.bottomLabel.gone()
        } else {
            binding.bottomLabel.visible()
            binding.bottomLabel.text =
                StringBuilder().apply {
                    if (hasCurrency) append(this@PriceView.currency)
                    if (hasCurrency && hasInterval) append("/")
                    if (hasInterval) {
                        append(PlanInterval.getIntervalTextForPriceTile(interval).get(context))
                    }
                }.toString()
        }
    }

    fun setTokenRequiredTextAlignment(alignmentStyle: Int) {
        // Each alignment setter maps the style to a Gravity value and applies it both to the text
        // inside the view and to the view's placement through its layout params.
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(alignmentStyle)

        binding.tokenRequiredText.apply {
            setGravity(gravity)
            setLayoutParamsGravity(gravity)
        }
    }

    fun setStartingAtTextAlignment(alignmentStyle: Int) {
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(alignmentStyle)

        binding.startingAtText.apply {
            setGravity(gravity)
            setLayoutParamsGravity(gravity)
        }
    }

    fun setPriceAmountAlignment(alignmentStyle: Int) {
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(alignmentStyle)

        binding.priceAmount.apply {
            setGravity(gravity)
            setLayoutParamsGravity(gravity)
        }
    }

    fun setBottomLabelAlignment(alignmentStyle: Int) {
        val gravity = HorizontalAlignmentStyle.mapStyleToGravity(alignmentStyle)

        binding.bottomLabel.apply {
            setGravity(gravity)
            setLayoutParamsGravity(gravity)
        }
    }

    fun showTokenRequiredText(show: Boolean) {
        binding.tokenRequiredText.visible(show)
    }

    fun showStartingAtText(show: Boolean) {
        binding.startingAtText.visible(show)
    }

    /**
     * IntDef with SOURCE retention only lets lint check callers; at runtime any Int is accepted,
     * and unknown values fall back to the small dimensions.
     */
    @IntDef(Size.SMALL, Size.LARGE, Size.BUNDLE_CUSTOM, Size.TOKEN_GATED_CUSTOM)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Size {
        companion object {
            const val SMALL = 0
            const val LARGE = 1
            const val BUNDLE_CUSTOM = 2
            const val TOKEN_GATED_CUSTOM = 3

            @Dimension
            fun getMaxWidth(context: Context, size: Int): Int {
                // Custom sizes get Int.MAX_VALUE, which leaves width uncapped; LARGE has its own
                // cap, and SMALL or any unknown value uses the small cap.
                return when (size) {
                    LARGE -> context.resolveDimen(R.dimen.price_view_large_max_width)
                    BUNDLE_CUSTOM,
                    TOKEN_GATED_CUSTOM -> Int.MAX_VALUE
                    else -> context.resolveDimen(R.dimen.price_view_small_max_width)
                }
            }

            @Dimension
            fun getMaxHeight(context: Context, size: Int): Int {
                // Unlike width, every size has a height cap from a dimension, and values outside
                // the four constants use the small height.
                return context.resolveDimen(
                    when (size) {
                        LARGE -> R.dimen.price_view_large_max_height
                        BUNDLE_CUSTOM -> R.dimen.price_view_bundle_custom_max_height
                        TOKEN_GATED_CUSTOM -> R.dimen.price_view_token_gated_max_height
                        SMALL -> R.dimen.price_view_small_max_height
                        else -> R.dimen.price_view_small_max_height
                    })
            }
        }
    }

    /**
     * Java-facing counterpart of the size property, whose setter is renamed to assignSize so the
     * two signatures don't clash.
     */
    fun setSize(size: Int) { this.size = size }
}
