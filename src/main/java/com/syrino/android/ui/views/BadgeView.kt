/*
 * Renders a compact badge: one row with an optional avatar, a left icon, a title and a right icon,
 * plus a colored bar on the right edge that can carry text. It is inflated from badge_view_layout
 * and set up from XML attributes or from a BadgeModel. Most derived state depends on two values:
 * size, an index 0..4 into the per-size dimension arrays, and style, where 200 draws an outlined
 * badge and any other value a filled one. The color, icon-override and size setters store their
 * value in a field and then call setStyle, which re-derives colors, background drawable, text
 * appearance and icon sizes from all stored fields. setBadgeModel resets every slot from one
 * model, then handles clipping and offsets for an animated right icon.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.IconSize
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isValidResourceId
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setHorizontalPadding
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.setVerticalPadding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.updateDimensions
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.BadgeModel

class BadgeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    /**
     * DEFAULT_SIZE and DEFAULT_STYLE are the fallbacks for absent XML attributes; the colors below
     * apply only while no explicit background or foreground color is stored.
     */
    companion object {
        const val DEFAULT_SIZE = 2
        const val DEFAULT_STYLE = 100

        /**
         * setSize gives the title this top margin only at size 1; every other size gets zero.
         */
        @DimenRes private val borderOffsetRes = R.dimen.pixel_neg_2dp

        private val defaultBgColor = MNColor.white_alpha15
        /**
         * The outlined style has a transparent fill, so only the 1dp stroke in the foreground
         * color shows.
         */
        private val roundBgColor = MNColor.transparent

        private val defaultFgColor = MNColor.white
        private val roundFgColor = MNColor.grey_5
    }

    // Dimension Caches, indexed by size
    private val measureWidths =
        intArrayOf(
            resolveDimen(R.dimen.pixel_16dp),
            resolveDimen(R.dimen.pixel_16dp),
            resolveDimen(R.dimen.pixel_24dp),
            resolveDimen(R.dimen.pixel_32dp),
            resolveDimen(R.dimen.pixel_44dp),
        )
    /**
     * Padding for the content and the title at each size; it becomes zero whenever
     * isContentPaddingRemoved holds.
     */
    private val horizontalPaddings =
        intArrayOf(
            resolveDimen(R.dimen.pixel_3dp),
            resolveDimen(R.dimen.pixel_3dp),
            resolveDimen(R.dimen.pixel_5dp),
            resolveDimen(R.dimen.pixel_6dp),
            resolveDimen(R.dimen.pixel_8dp),
        )
    /**
     * These values go straight to IconView.setIconSize, unlike the neighboring arrays, which hold
     * resolved pixels. Every array here has five entries, so size must stay within 0..4.
     */
    private val iconSizes = intArrayOf(10, 10, 10, 16, 24)
    /**
     * Fixed bar width used when the bar has no text; with text the bar wraps its content instead.
     */
    private val rightBorderWidths =
        intArrayOf(
            resolveDimen(R.dimen.pixel_3dp),
            resolveDimen(R.dimen.pixel_3dp),
            resolveDimen(R.dimen.pixel_4dp),
            resolveDimen(R.dimen.pixel_4dp),
            resolveDimen(R.dimen.pixel_5dp),
        )
    /**
     * Avatar edge in pixels: a valid left icon size override wins, else 32dp. It is recomputed on
     * each read, so it follows the current override.
     */
    private val avatarSize: Int
        get() = if (IconSize.isValidSize(leftIconOverrideSize)) IconSize.getDimenFromIconSize(this, leftIconOverrideSize) else resolveDimen(R.dimen.pixel_32dp)
    /**
     * Sizes 2 to 4 get 4dp corners; sizes 0, 1 and any other value get 2dp, matching
     * bgDrawableRes.
     */
    @get:DrawableRes private val rightBorderDrawableRes
        get() = if (size == 2 || size == 3 || size == 4) R.drawable.rounded_right_rectangle_4dp_fill else R.drawable.rounded_right_rectangle_2dp_fill
    // Style 200 draws an outlined badge
    @get:DrawableRes private val bgDrawableRes
        get() = if (size == 2 || size == 3 || size == 4) {
            if (style == 200) R.drawable.rounded_rectangle_4dp_no_padding else R.drawable.rounded_rectangle_4dp_fill
        }
        else if (style == 200) R.drawable.rounded_rectangle_2dp_fill_border else R.drawable.rounded_rectangle_2dp_fill_no_padding

    /**
     * Size 0 maps to TextStyle6, size 1 to TextStyle5 and any other size to TextStyle4, each grey
     * for style 200 and white otherwise.
     */
    private val textStyle
        get() = if (size == 0) {
            if (style == 200) R.style.TextStyle6_Grey5_Regular else R.style.TextStyle6_White_Regular
        } else if (size == 1) {
            if (style == 200) R.style.TextStyle5_Grey5_Regular else R.style.TextStyle5_White_Regular
        } else {
            if (style == 200) R.style.TextStyle4_Grey5_Regular else R.style.TextStyle4_White_Regular
        }

    // Views
    private val contentLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.content_layout)!! }
    /**
     * These are looked up lazily, after applyAttributes has inflated the layout, and the !! throws
     * if a child id is absent from it.
     */
    private val avatarImageView: AsyncCircularImageView by lazy { findViewById<AsyncCircularImageView>(R.id.avatar_imageview)!! }
    private val leftIconImageView: IconView by lazy { findViewById<IconView>(R.id.left_icon_view)!! }
    private val titleTextView: CustomTextView by lazy { findViewById<CustomTextView>(R.id.title_textview)!! }
    private val rightBorderLayout: FrameLayout by lazy { findViewById<FrameLayout>(R.id.right_border_layout)!! }
    private val rightIconImageView: IconView by lazy { findViewById<IconView>(R.id.right_icon_view)!! }
    /**
     * Created on the first non-blank bar text and reused afterwards; it stays null until then.
     */
    private var rightBorderTextView: CustomTextView? = null

    /**
     * Stays 0 until setSize runs, so setters called earlier use the first entry of each array.
     */
    private var size: Int = 0
    private var style: Int = 0
    /**
     * When true and the title is blank, the content and the title lose their horizontal padding.
     */
    private var removeIconOnlyPadding = false
    /**
     * EMPTY means setStyle falls back to the resolved foreground color.
     */
    private var leftIconColorOverride = MNColor.EMPTY
    /**
     * Starts at Int.MIN_VALUE; the override setters store 0 for any size IconSize rejects.
     */
    private var leftIconOverrideSize = Int.MIN_VALUE
    private var rightIconColorOverride = MNColor.EMPTY
    private var rightIconOverrideSize = Int.MIN_VALUE
    /**
     * EMPTY means use the style default from the companion.
     */
    private var bgColor = MNColor.EMPTY
    private var fgColor = MNColor.EMPTY
    /**
     * Kept so setSize can repaint the bar after swapping its background drawable.
     */
    private var rightBorderColor = MNColor.EMPTY

    init {
        applyAttributes(context, attributeSet, defStyleAttr, defStyleRes)
    }

    private fun applyAttributes(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Inflating first lets the lazy view lookups in the setters below find their children.
        View.inflate(context, R.layout.badge_view_layout, this)
        val typedArray = context.obtainStyledAttributes(
            attributeSet, R.styleable.BadgeView, defStyleAttr, defStyleRes)
        // bgColor is written before setStyle so the first style pass already uses it. setSize runs
        // last so padding and bar width see the title and bar state, and it reapplies the style.
        // The numbers are positions in R.styleable.BadgeView.
        bgColor = MNColor.fromTypedArray(typedArray, 1, MNColor.EMPTY)
        setStyle(typedArray.getInt(2, DEFAULT_STYLE))
        setAvatarUrl(typedArray.getString(0))
        setLeftIcon(typedArray.getResourceId(4, 0))
        setTitle(typedArray.getString(7))
        setRightIcon(typedArray.getResourceId(6, 0))
        setRightBorderColor(MNColor.fromTypedArray(typedArray, 5, MNColor.EMPTY))
        setSize(typedArray.getInt(3, DEFAULT_SIZE))
        typedArray.recycle()
    }

    /** The badge shown, assignable as a property. */
    var badgeModel: BadgeModel? = null
        @JvmName("assignBadgeModel") set(value) {
            field = value
            setBadgeModel(value)
        }

    var title: String?
        get() = titleTextView.text?.toString()
        /**
         * The JVM name avoids the clash with setTitle; reading returns the text view's current
         * text.
         */
        @JvmName("assignTitle") set(value) = setTitle(value)

    fun setBadgeModel(badgeModel: BadgeModel?) {
        if (badgeModel == null) {
            return
        }
        // Stored before setTitle so isContentPaddingRemoved sees the new value when padding is
        // recomputed.
        this.removeIconOnlyPadding = badgeModel.removeIconOnlyPadding
        // Applied before size and style so their recomputation uses this override.
        setLeftIconSizeOverride(badgeModel.leftIconSizeOverride)
        if (badgeModel.hasAvatarUrl()) {
            setAvatarUrl(badgeModel.avatarUrl, badgeModel.isAvatarRound)
        } else {
            // A blank URL hides the avatar; slots the model lacks are cleared rather than kept.
            setAvatarUrl("")
        }
        if (badgeModel.hasLeftIcon()) {
            setLeftIcon(badgeModel.leftIconResId)
            setLeftIconColorOverride(badgeModel.leftIconColorOverride)
        } else {
            setLeftIcon(0)
        }
        if (badgeModel.hasText()) {
            val text = badgeModel.text.get(context)
            setTitle(text)
        } else {
            setTitle("")
        }
        if (badgeModel.hasRightIcon()) {
            setRightIcon(badgeModel.rightIconResId)
            // The right icon overrides change only when the model has a right icon; otherwise the
            // old overrides stay stored while the icon is hidden.
            setRightIconColorOverride(badgeModel.rightIconColorOverride)
            setRightIconSizeOverride(badgeModel.rightIconSizeOverride)
        }
        else {
            setRightIcon(0)
        }

        if (badgeModel.hasBarColor()) {
            setRightBorderColor(badgeModel.barColor)
        } else {
            setRightBorderColor(MNColor.EMPTY)
        }
        // Bar text is set before setSize, which chooses the bar width from whether this text is
        // blank.
        setRightBorderText(badgeModel.barText)
        // Colors, size and style are replaced only when the model carries them; otherwise values
        // from earlier calls remain.
        if (badgeModel.hasBackgroundColor()) {
            setBgColor(badgeModel.backgroundColor)
        }
        if (badgeModel.hasForegroundColor()) {
            setFgColor(badgeModel.foregroundColor)
        }
        if (badgeModel.hasSize()) {
            setSize(badgeModel.size!!)
        }
        if (badgeModel.hasStyle()) {
            setStyle(badgeModel.style!!)
        }

        // The live-dot offsets are reset first so a reused view showing another icon does not keep
        // them.
        rightIconImageView.translationX = 0f
        rightIconImageView.setMargins(null, null, 0, null)
        val rightIconDrawable = rightIconImageView.drawable
        val parent = parent
        if (rightIconDrawable is AnimationDrawable) {
            // Clipping is turned off on the content, on this view and on its direct parent so the
            // animated icon can draw outside their bounds when the negative offsets shift it.
            contentLayout.setClipChildren(false)
            contentLayout.setClipToPadding(false)
            setClipChildren(false)
            setClipToPadding(false)

            if (parent is ViewGroup) {
                parent
                    .apply {
                        setClipChildren(false)
                        setClipToPadding(false)
                    }
            }

            // For the live dot, a negative translation together with a negative end margin pulls
            // the icon left over the content, with the offsets growing with size. Sizes outside
            // 0..4 keep the zero offsets set above.
            if (badgeModel.rightIconResId == R.drawable.live_dot_animation) {
                // Example: at size 2 the dot moves 7dp left and gets an end margin of -18dp.
                if (size == 0) {
                    rightIconImageView.translationX = -resolveDimen(R.dimen.pixel_2dp).toFloat()
                    rightIconImageView.setMargins(null, null, -resolveDimen(R.dimen.pixel_10dp), null)
                } else if (size == 1) {
                    rightIconImageView.translationX = -resolveDimen(R.dimen.pixel_5dp).toFloat()
                    rightIconImageView.setMargins(null, null, -resolveDimen(R.dimen.pixel_15dp), null)
                } else if (size == 2) {
                    rightIconImageView.translationX = -resolveDimen(R.dimen.pixel_7dp).toFloat()
                    rightIconImageView.setMargins(null, null, -resolveDimen(R.dimen.pixel_18dp), null)
                } else if (size == 3) {
                    rightIconImageView.translationX = -resolveDimen(R.dimen.pixel_8dp).toFloat()
                    rightIconImageView.setMargins(null, null, -resolveDimen(R.dimen.pixel_18dp), null)
                } else if (size == 4) {
                    rightIconImageView.translationX = -resolveDimen(R.dimen.pixel_10dp).toFloat()
                    rightIconImageView.setMargins(null, null, -resolveDimen(R.dimen.pixel_23dp), null)
                }
            }

            // The animation starts only when the model asks for it; nothing here stops one already
            // running.
            if (badgeModel.shouldAnimate) {
                (rightIconImageView.drawable as AnimationDrawable).start()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is forced to exactly measureWidths[size] while the width spec passes through,
        // so size 3 yields a 32dp-tall badge.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(measureWidths[size], MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * Like the color and override setters below, this stores the value and reruns setStyle with
     * the current style so every color is re-derived.
     */
    fun setBgColor(bgColor: MNColor) {
        this.bgColor = bgColor
        setStyle(this.style)
    }

    fun setFgColor(fgColor: MNColor) {
        this.fgColor = fgColor
        setStyle(this.style)
    }

    fun setLeftIconColorOverride(color: MNColor) {
        leftIconColorOverride = color
        setStyle(this.style)
    }

    fun setLeftIconSizeOverride(sizeOverride: Int?) {
        // A null or invalid override is stored as 0 before the style is reapplied.
        this.leftIconOverrideSize = if (IconSize.isValidSize(sizeOverride)) sizeOverride!! else 0
        setStyle(this.style)
    }

    fun setRightBorderText(rightBorderText: String?) {
        if (rightBorderText.isNotBlankOrNull()) {
            var tv: CustomTextView? = rightBorderTextView

            if (tv == null) {
                tv = CustomTextView(context)
                // Built in code once, with 10dp side padding, and centered in the bar.
                tv.setTextAppearance(R.style.TextStyle4_White_Medium_Center)
                tv.setHorizontalPadding(tv.resolveDimen(R.dimen.pixel_10dp))
                rightBorderLayout.addView(tv)
                // addView without params on a FrameLayout supplies FrameLayout.LayoutParams, so
                // this cast holds.
                val layoutParams =
                    tv.layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.CENTER
                rightBorderTextView = tv
            }

            tv.visible()
            tv.text = rightBorderText
        } else {
            // The text is cleared as well as hidden because setSize tests it to choose the bar
            // width.
            rightBorderTextView?.text = ""
            rightBorderTextView?.gone()
        }
    }

    fun setRightIconColorOverride(color: MNColor) {
        rightIconColorOverride = color
        setStyle(this.style)
    }

    fun setRightIconSizeOverride(rightIconSizeOverride: Int?) {
        this.rightIconOverrideSize =
            if (IconSize.isValidSize(rightIconSizeOverride)) rightIconSizeOverride!! else 0
        setStyle(this.style)
    }

    fun setSize(size: Int) {
        this.size = size
        // Example: with removeIconOnlyPadding true and a blank title the padding is 0; otherwise
        // size 4 gives 8dp.
        val horizontalPadding = if (isContentPaddingRemoved) 0 else horizontalPaddings[this.size]
        requestLayout()
        contentLayout.setHorizontalPadding(horizontalPadding)
        contentLayout.setVerticalPadding(0)
        avatarImageView.updateDimensions(avatarSize, avatarSize)
        leftIconImageView.setIconSize(
            if (IconSize.isValidSize(leftIconOverrideSize)) leftIconOverrideSize else iconSizes[this.size]
        )
        titleTextView.setHorizontalPadding(horizontalPadding)
        titleTextView.setVerticalPadding(0)
        titleTextView.setMarginsRes(0, if (size == 1) borderOffsetRes else R.dimen.pixel_0dp, 0, 0)
        rightIconImageView.setIconSize(
            if (IconSize.isValidSize(rightIconOverrideSize)) rightIconOverrideSize else iconSizes[this.size]
        )
        // Swapping the drawable drops the earlier paint, so the bar color is reapplied right
        // after.
        rightBorderLayout.setBackgroundResource(rightBorderDrawableRes)
        val layoutParams = rightBorderLayout.layoutParams
        // Bar text makes the bar wrap it; without text the width comes from rightBorderWidths, for
        // example 5dp at size 4.
        layoutParams.width = if (!rightBorderTextView?.text.isNullOrBlank()) ViewGroup.LayoutParams.WRAP_CONTENT else rightBorderWidths[this.size]
        setRightBorderColor(this.rightBorderColor)

        setStyle(this.style)
    }

    fun setStyle(style: Int) {
        this.style = style
        // A stored color wins. Otherwise style 200 gives a transparent fill with a grey_5
        // foreground, and other styles give a white_alpha15 fill with a white foreground.
        val bgColor = if (this.bgColor.isNotEmpty()) this.bgColor else if (this.style == 200) roundBgColor else defaultBgColor
        val fgColor = if (this.fgColor.isNotEmpty()) this.fgColor else if (this.style == 200) roundFgColor else defaultFgColor
        // The drawable is set before painting so the fill and stroke apply to the shape chosen for
        // this size and style.
        setBackgroundResource(bgDrawableRes)

        if (this.style == 200) {
            // The outline is 1dp wide, in the foreground color.
            paintBackgroundStroke(R.dimen.pixel_1dp, fgColor)
            paintBackground(bgColor)
        }
        else {
            paintBackground(bgColor)
        }

        avatarImageView.updateDimensions(avatarSize, avatarSize)
        leftIconImageView.paintColor(if (leftIconColorOverride.isNotEmpty()) leftIconColorOverride else fgColor)
        leftIconImageView.setIconSize(
            if (IconSize.isValidSize(leftIconOverrideSize)) leftIconOverrideSize else iconSizes[size]
        )
        // The appearance goes before the color because a text appearance can carry its own color,
        // which would otherwise replace fgColor.
        titleTextView.setTextAppearance(textStyle)
        titleTextView.setTextColor(fgColor)
        rightIconImageView.paintColor(if (rightIconColorOverride.isNotEmpty()) rightIconColorOverride else fgColor)
        rightIconImageView.setIconSize(
            if (IconSize.isValidSize(rightIconOverrideSize)) rightIconOverrideSize else iconSizes[size]
        )
    }

    fun setAvatarUrl(avatarUrl: String?, isAvatarRound: Boolean = true) {
        // The avatar is shown only for a non-blank URL; the block decides whether the circular
        // crop is skipped and loads the URL, round by default.
        avatarImageView.toggleVisibilityWithAction(avatarUrl.isNotBlankOrNull()) {
            disableCircularTransformation = !isAvatarRound
            load(avatarUrl)
        }
    }

    fun setLeftIcon(@DrawableRes icon: Int?) {
        // A null or invalid resource id hides the icon; the !! is reached only for an id that
        // passed that check.
        leftIconImageView.toggleVisibilityWithAction(icon?.isValidResourceId() == true) { setImageResource(icon!!) }
    }

    fun setLeftIconClickListener(clickListener: OnClickListener?) {
        leftIconImageView.setOnClickListener(clickListener)
    }

    fun setRightBorderColor(color: MNColor) {
        this.rightBorderColor = color
        rightBorderLayout.toggleVisibilityWithAction(color.isNotEmpty()) {
            // The color is stored even when it is empty, so passing EMPTY hides the border and
            // setSize later keeps it hidden.
            paintBackground(color)
        }
    }

    /**
     * Same rule as setLeftIcon: a null or invalid id hides the right icon.
     */
    fun setRightIcon(@DrawableRes icon: Int?) {
        rightIconImageView.toggleVisibilityWithAction(icon?.isValidResourceId() == true) { setImageResource(icon!!) }
    }

    fun setRightIconClickListener(clickListener: OnClickListener?) {
        rightIconImageView.setOnClickListener(clickListener)
    }

    /**
     * The text is assigned first so a blank title also clears the old text, even though the view
     * is then hidden.
     */
    fun setTitle(title: String?) {
        titleTextView.text = title
        titleTextView.toggleVisibilityWithAction(title.isNotBlankOrNull()) { setText(title) }
        // Padding is recomputed because isContentPaddingRemoved depends on whether this title is
        // blank.
        val horizontalPadding = if (isContentPaddingRemoved) 0 else horizontalPaddings[this.size]
        contentLayout.setHorizontalPadding(horizontalPadding)
        contentLayout.setVerticalPadding(0)
    }

    /**
     * Reads the title view's text, so it reflects the latest setTitle call.
     */
    private val isContentPaddingRemoved: Boolean
        get() = titleTextView.text.isNullOrBlank() && removeIconOnlyPadding
}
