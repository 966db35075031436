/*
 * A RelativeLayout that shows a text label, an optional icon and a loading spinner over one
 * GradientDrawable background. It can be set up from a ButtonViewModel or through single setters.
 * The setters record the last colors and stroke width in fields, so setEnabled can apply them
 * again in their enabled or disabled form. The size code sets both the measured height and the
 * icon and spinner sizes. Icon placement works by swapping RelativeLayout rules on the text and
 * icon views, and clearIcon puts the text back in the center.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.SingleClickListener
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.addRelativeLayoutRule
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.removeRelativeLayoutRule
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveDrawable
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.setBackgroundColorRes
import com.syrino.android.extensions.visible
import com.syrino.android.models.view.ButtonViewModel

class ButtonView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

  // region inner class
  inner class ButtonOutlineProvider(private val width: Int, private val height: Int) : ViewOutlineProvider() {

    /**
     * The outline starts OUTLINE_TOP_RECT pixels below the top. For a 54 px tall button it spans
     * 10..54. The radius comes from the outer cornerRadius field, which only the single-radius
     * setCornerRadius sets.
     */
    override fun getOutline(view: View, outline: Outline) {
      if (cornerRadius == 0) {
        outline.setRect(0, OUTLINE_TOP_RECT, width, height)
      }
      else {
        outline.setRoundRect(0, OUTLINE_TOP_RECT, width, height, cornerRadius.toFloat())
      }
    }
  }
  // endregion

  // region instance variables
  private var textColor = MNColor.EMPTY
  /**
   * The last colors that were set. setEnabled reads them back through the current* getters, and it
   * skips any that are still EMPTY.
   */
  private var strokeColor = MNColor.EMPTY
  private var bgColor = MNColor.EMPTY
  /**
   * setEnabled reuses this width so the stroke survives a change of enabled state. removeStroke
   * sets it to 0.
   */
  private var strokeWidth: Int = 0
  /**
   * Only read when text is set, so turning it on does not change text already shown.
   */
  private var textAllCaps = false
  private var cornerRadius: Int = 0
  /**
   * 0 puts the icon left of the text and 1 centers it alone. Any other value puts it right of the
   * text.
   */
  private var iconAlignment: Int = 0

  /**
   * Size codes: 0 large, 1 small, 2 tiny, 4 extra large. Any other code, such as the default 3,
   * wraps its content.
   */
  private var size: Int = 3

  /**
   * Looked up again from resources on each access. onMeasure reads it on every measure pass.
   */
  private val customHeight: Int
    get() {
      return when (this.size) {
        0 -> resolveDimen(LARGE_HEIGHT_RES)
        1 -> resolveDimen(SMALL_HEIGHT_RES)
        2 -> resolveDimen(TINY_HEIGHT_RES)
        4 -> resolveDimen(XLARGE_HEIGHT_RES)
        else -> ViewGroup.LayoutParams.WRAP_CONTENT
      }
    }
  // endregion


  // region variables with custom getters
  private val currentIconSize: Int
    get() {
      // These match the spinner sizes that setSize picks for the same codes. Size 1 gives 16, 2
      // gives 10, and anything else gives 24.
      when (size) {
        1 -> return 16
        2 -> return 10
        else -> return 24
      }
    }

  /**
   * While disabled, the stored color is shown through toDisabledColor. The stored value itself
   * never changes.
   */
  private val currentBgColor: MNColor
    get() = if (isEnabled) {
      bgColor
    }
    else {
      bgColor.toDisabledColor()
    }

  private val currentStrokeColor: MNColor
    get() = if (isEnabled) {
      strokeColor
    }
    else {
      strokeColor.toDisabledColor()
    }

  private val currentTextColor: MNColor
    get() = if (isEnabled) {
      textColor
    }
    else {
      textColor.toDisabledColor()
    }
  // endregion

  // region views and drawables
  private var textView = CustomTextView(context)
  private var iconView = IconView(context)
  private var spinnerView = SpinnerView(context)

  /**
   * The one drawable that every color, stroke and corner setter changes. ensureBackground puts it
   * back if the background was cleared.
   */
  private var backgroundDrawable = GradientDrawable()
  // endregion

  init {
    // These ids are needed because the RIGHT_OF rules in setIcon refer to R.id.button_view_icon
    // and R.id.button_view_text.
    textView.id = R.id.button_view_text
    iconView.id = R.id.button_view_icon
    spinnerView.id = R.id.button_view_spinner

    addView(textView)
    addView(spinnerView)
    addView(iconView)

    setBackground(backgroundDrawable)

    // Starting state: the text is centered, and both the icon and spinner are gone until they are
    // asked for.
    textView.addRelativeLayoutRule(CENTER_IN_PARENT)
    spinnerView.addRelativeLayoutRule(CENTER_IN_PARENT)
    iconView.gone()
    spinnerView.gone()

    // The default model is applied before the attributes are read, so XML text replaces the
    // model's empty text.
    setButtonModel(ButtonViewModel.asFill(MNString.EMPTY, ButtonViewModel.ButtonSize.LARGE, Network.current().theme))
    setBackgroundColorRes(R.color.transparent)

    if (attrs != null) {
      // Index 0 is the first attribute of R.styleable.ButtonView. A blank value is ignored, so the
      // text already set stays.
      val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonView, defStyleAttr, 0)

      typedArray.getString(0)?.let { buttonText ->
        if (!buttonText.isBlank()) {
          setText(buttonText)
        }
      }

      // The TypedArray must be recycled after use.
      typedArray.recycle()
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // A size code with a fixed height forces EXACTLY customHeight, so the parent's height spec is
    // ignored. The default size 3 (WRAP_CONTENT, -2) is no real height, so it keeps the parent's spec.
    super.onMeasure(widthMeasureSpec, if (customHeight == ViewGroup.LayoutParams.WRAP_CONTENT) heightMeasureSpec
      else MeasureSpec.makeMeasureSpec(customHeight, MeasureSpec.EXACTLY))
  }

  /**
   * The provider keeps the width and height it was built with, so it is rebuilt on each resize.
   */
  override fun onSizeChanged(width: Int, height: Int, oldwidth: Int, oldHeight: Int) {
    super.onSizeChanged(width, height, oldwidth, oldHeight)

    outlineProvider = ButtonOutlineProvider(width, height)
  }

  /**
   * Colors are applied again in their enabled or disabled form. A color that was never set is left
   * alone.
   */
  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)

    ensureBackground()

    if (currentTextColor.isNotEmpty()) {
      textView.setTextColor(currentTextColor)
    }

    if (currentBgColor.isNotEmpty()) {
      backgroundDrawable.setColor(currentBgColor.get(this))
    }

    if (currentStrokeColor.isNotEmpty()) {
      backgroundDrawable.setStroke(strokeWidth, currentStrokeColor.get(this))
    }
  }

  /**
   * Each non-null listener is wrapped in SingleClickListener. Passing null still clears the
   * listener.
   */
  override fun setOnClickListener(listener: OnClickListener?) {
    super.setOnClickListener(if (listener == null) null else SingleClickListener(listener))
  }

  // region public api

  fun ensureBackground() {
    if (background == null) {
      background = backgroundDrawable
    }
  }

  fun setHtmlText(htmlText: MNString) = setText(htmlText.get(context), true)
  /** The label shown, assignable as a property. */
  var text: String
    get() = textView.text?.toString() ?: ""
    @JvmName("assignText") set(value) = setText(value)

  fun setText(string: MNString) = setText(string.get(context))

  @JvmOverloads
  fun setText(@StringRes stringResourceId: Int, vararg templateArguments: Any) {
    // The string resource is formatted with the template arguments before it is shown.
    setText(resolveString(stringResourceId, *templateArguments))
  }

  @JvmOverloads
  fun setText(text: String, isHtml: Boolean = false) {
    textView.visible()
    // A centered icon takes the place of the text, so it is hidden once text is shown
    if (iconAlignment == 1) iconView.gone()

    // uppercase() is applied only when setTextAllCaps(true) came before this call.
    val newText = if (textAllCaps) text.uppercase() else text
    if (isHtml) {
      textView.setTextAsHtml(newText)
    }
    else {
      textView.setText(newText)
    }
    // Clears any arrow left by setTextWithRightArrow.
    textView.setCompoundDrawables(null, null, null, null)
  }

  fun setTextColor(textOverrideColor: MNColor) {
    textView.setTextColor(textOverrideColor)
    // Stored so setEnabled can apply this color again or dim it.
    textColor = textOverrideColor
  }

  @JvmOverloads
  fun setTextAppearance(@StyleRes textAppearance: Int, colorOverride: MNColor = MNColor.EMPTY) {
    textView.setTextAppearance(textAppearance)

    if (colorOverride.isNotEmpty()) {
      setTextColor(colorOverride)
    }

    // textColor is read back from the text view after the appearance and any override. This keeps
    // it equal to what is shown.
    textColor = MNColor.fromColor(textView.textColors.defaultColor)
  }

  fun setTextWithRightArrow(text: String) {
    setText(text)

    // mutate() keeps the tint from reaching other users of the same drawable.
    val arrowDrawable = resolveDrawable(R.drawable.arrow_tip_forward).mutate()
    ColorPainter.paintColor(arrowDrawable, currentTextColor.get(this))

    var arrowSize = IconSize.getDimenFromIconSize(this, currentIconSize)
    // setCompoundDrawables needs explicit bounds. Here the bounds are a square of the current icon
    // size.
    arrowDrawable.bounds = Rect(0, 0, arrowSize, arrowSize)
    textView.setCompoundDrawables(null, null, arrowDrawable, null)
  }

  /**
   * The padding gap sits on the side of the icon that faces the text. A centered icon gets no
   * padding.
   */
  fun setIcon(
    @DrawableRes iconRes: Int,
    iconColor: MNColor,
    alignment: Int,
    @DimenRes iconPadding: Int = R.dimen.pixel_5dp
  ) {
    iconView.setImageResource(iconRes)
    iconView.visible()

    setIconColor(iconColor)

    // Stored before the rules are changed, so that a later setText knows whether to hide a
    // centered icon.
    iconAlignment = alignment

    // The rules an earlier call set for another alignment are dropped first, so the text and icon
    // only carry the rules of this alignment.
    listOf(ALIGN_PARENT_LEFT, CENTER_IN_PARENT, RIGHT_OF).forEach { iconView.removeRelativeLayoutRule(it) }
    listOf(RIGHT_OF, ALIGN_PARENT_LEFT).forEach { textView.removeRelativeLayoutRule(it) }
    // Every alignment keeps the icon vertically centered.
    iconView.addRelativeLayoutRule(CENTER_VERTICAL)
    when (iconAlignment) {
      // icon to the left of the text
      0 -> {
        iconView.addRelativeLayoutRule(ALIGN_PARENT_LEFT)
        iconView.setPadding(0, 0, resolveDimen(iconPadding), 0)
        textView.addRelativeLayoutRule(RIGHT_OF, R.id.button_view_icon)
      }

      // icon alone in the center
      1 -> {
        // The text is hidden here, and a later setText shows it again and hides the icon.
        textView.gone()
        iconView.addRelativeLayoutRule(CENTER_IN_PARENT)
      }

      // icon to the right of the text
      else -> {
        textView.addRelativeLayoutRule(ALIGN_PARENT_LEFT)
        iconView.setPadding(resolveDimen(iconPadding), 0, 0, 0)
        iconView.addRelativeLayoutRule(RIGHT_OF, R.id.button_view_text)
      }
    }
  }

  /**
   * Works like the Int version, but the alignment is mapped with toLegacyHorizontalAlignment and
   * the padding comes from an MNDimen.
   */
  fun setIcon(
    @DrawableRes iconRes: Int,
    iconColor: MNColor,
    alignment: HorizontalAlignment,
    iconPadding: MNDimen = MNDimen.fromDimensionRes(R.dimen.pixel_5dp)
  ) {
    iconView.setImageResource(iconRes)
    iconView.visible()

    setIconColor(iconColor)

    iconAlignment = alignment.toLegacyHorizontalAlignment()
    listOf(ALIGN_PARENT_LEFT, CENTER_IN_PARENT, RIGHT_OF).forEach { iconView.removeRelativeLayoutRule(it) }
    listOf(RIGHT_OF, ALIGN_PARENT_LEFT).forEach { textView.removeRelativeLayoutRule(it) }
    iconView.addRelativeLayoutRule(CENTER_VERTICAL)
    when (iconAlignment) {
      // icon to the left of the text
      0 -> {
        iconView.addRelativeLayoutRule(ALIGN_PARENT_LEFT)
        iconView.setPadding(0, 0, iconPadding.get(context), 0)
        textView.addRelativeLayoutRule(RIGHT_OF, R.id.button_view_icon)
      }

      // icon alone in the center
      1 -> {
        textView.gone()
        iconView.addRelativeLayoutRule(CENTER_IN_PARENT)
      }

      // icon to the right of the text
      else -> {
        textView.addRelativeLayoutRule(ALIGN_PARENT_LEFT)
        iconView.setPadding(iconPadding.get(context), 0, 0, 0)
        iconView.addRelativeLayoutRule(RIGHT_OF, R.id.button_view_text)
      }
    }
  }

  fun setIconSize(iconSize: Int) {
    // Sets the icon size directly. The next setSize overwrites it with the size for its code.
    iconView.iconSize = iconSize
  }

  fun setIconColor(@ColorInt iconColor: Int) {
    ColorPainter.paintColor(iconView, iconColor)
  }

  fun setIconColor(iconColor: MNColor) {
    ColorPainter.paintColor(iconView, iconColor)
  }

  fun clearIcon() {
    // Resource 0 clears the image.
    iconView.setImageResource(0)
    iconView.gone()

    // The icon rules added to the text, RIGHT_OF and ALIGN_PARENT_LEFT, are removed, as they
    // override centering; centering is added back.
    textView.removeRelativeLayoutRule(RIGHT_OF)
    textView.removeRelativeLayoutRule(ALIGN_PARENT_LEFT)
    textView.removeRelativeLayoutRule(CENTER_VERTICAL)
    textView.addRelativeLayoutRule(CENTER_IN_PARENT)
  }

  /**
   * The text is emptied first. Then alignment 1 hides the text and centers the checkmark, tinted
   * with the current text color.
   */
  fun setCheckmarkCenter() {
    setText("")
    setIcon(R.drawable.check_breakout_circle_24, currentTextColor, 1)
  }

  fun showSpinner(show: Boolean = true) {
    // The text view and spinner are switched from the same flag.
    textView.hidden(show)
    spinnerView.visible(show)
  }

  fun isSpinnerShowing(): Boolean {
    return spinnerView.visibility == VISIBLE
  }

  fun setSpinnerColor(spinnerColor: Int) {
    spinnerView.setColor(spinnerColor)
  }

  /**
   * The spinner and icon sizes follow the code. The height only changes on the next measure pass,
   * through customHeight in onMeasure.
   */
  fun setSize(size: Int) {
    this.size = size

    when (size) {
      1 -> spinnerView.setSize(16)
      2 -> spinnerView.setSize(10)
      else -> spinnerView.setSize(24)
    }

    iconView.iconSize = currentIconSize

    invalidate()
  }

  fun setActionWithTitle(actionWithTitle: ActionWithTitle) {
    setText(actionWithTitle.title)
    // The lambda runs the action on each click, after the SingleClickListener wrap in
    // setOnClickListener.
    setOnClickListener { actionWithTitle.action.run() }
  }

  fun setTextAllCaps(allCaps: Boolean) {
    textAllCaps = allCaps
  }

  /**
   * The background is ensured first, so the color lands on the drawable that is shown. bgColor is
   * recorded so setEnabled can dim it.
   */
  override fun setBackgroundColor(@ColorInt color: Int) {
    ensureBackground()

    backgroundDrawable.setColor(color)
    bgColor = MNColor.fromColor(color)
  }

  fun setBackgroundColor(color: MNColor) {
    setBackgroundColor(color.get(this))
  }

  /**
   * The value also feeds the outline through cornerRadius, once the outline is rebuilt on the next
   * size change.
   */
  fun setCornerRadius(@Dimension radius: Int) {
    ensureBackground()
    cornerRadius = radius
    backgroundDrawable.cornerRadius = radius.toFloat()
  }

  fun setCornerRadiusRes(@DimenRes radius: Int) {
    setCornerRadius(resolveDimen(radius))
  }

  fun setCornerRadius(
    @Dimension topLeftRadius: Int,
    @Dimension topRightRadius: Int,
    @Dimension bottomRightRadius: Int,
    @Dimension bottomLeftRadius: Int
  ) {
    ensureBackground()
    // GradientDrawable reads eight floats as x,y radius pairs, in the order top-left, top-right,
    // bottom-right, bottom-left. cornerRadius is left unchanged, so the outline keeps its earlier
    // shape.
    backgroundDrawable.cornerRadii = floatArrayOf(
      topLeftRadius.toFloat(), topLeftRadius.toFloat(),
      topRightRadius.toFloat(), topRightRadius.toFloat(),
      bottomRightRadius.toFloat(), bottomRightRadius.toFloat(),
      bottomLeftRadius.toFloat(), bottomLeftRadius.toFloat()
    )
  }

  fun setCornerRadiusRes(
    @DimenRes topLeftRadius: Int,
    @DimenRes topRightRadius: Int,
    @DimenRes bottomRightRadius: Int,
    @DimenRes bottomLeftRadius: Int
  ) {
    setCornerRadius(
      resolveDimen(topLeftRadius),
      resolveDimen(topRightRadius),
      resolveDimen(bottomRightRadius),
      resolveDimen(bottomLeftRadius)
    )
  }

  fun setStroke(@Dimension width: Int, color: MNColor) {
    ensureBackground()
    // Both width and color are stored, so setEnabled can draw the stroke again in its disabled
    // form.
    backgroundDrawable.setStroke(width, color.get(this))
    strokeWidth = width
    strokeColor = color
  }

  fun setDefaultStroke(color: MNColor) {
    // Uses a width of one pixel_1dp dimension.
    setStroke(resolveDimen(R.dimen.pixel_1dp), color)
  }

  fun removeStroke() {
    ensureBackground()

    // strokeColor keeps its old value, but with strokeWidth at 0 the stroke setEnabled draws has
    // no width.
    backgroundDrawable.setStroke(0, resolveColor(R.color.transparent))
    strokeWidth = 0
  }

  /** The model last applied, assignable as a property. */
  var buttonModel: ButtonViewModel? = null
    /**
     * Assigning null stores null and changes nothing shown.
     */
    @JvmName("assignButtonModel") set(value) {
      field = value
      value?.let { setButtonModel(it) }
    }

  /**
   * The text appearance comes after the size and radius, and it decides textColor. A model without
   * a stroke removes any earlier stroke. A model without an icon leaves any earlier icon in place.
   */
  fun setButtonModel(model: ButtonViewModel) {
    setText(model.text)
    setSize(model.buttonSize)
    setCornerRadiusRes(model.borderRadiusRes)

    if (model.hasOverrideTextColor()) {
      setTextAppearance(model.textAppearance, model.overrideTextColor)
    }
    else {
      setTextAppearance(model.textAppearance)
    }

    if (model.hasBgColor()) {
      setBackgroundColor(model.bgColor)
    }

    if (model.hasStroke()) {
      setStroke(model.strokeWidth.get(context), model.strokeColor)
    }
    else {
      removeStroke()
    }

    if (model.hasIcon()) {
      // The !! relies on hasIcon() meaning that iconRes is non-null. Otherwise this line throws.
      setIcon(model.iconRes!!, model.iconColor, model.iconAlignment)
    }
  }

  @Deprecated("Do not use button style anymore")
  @JvmOverloads
  fun setButtonFromStyle(style: Int, themeData: ThemeData = ThemeData()) {
    setBackgroundColor(ButtonStyle.getBgColor(style, themeData))

    val strokeColor = ButtonStyle.getStrokeColor(style, themeData)
    if (strokeColor.isNotEmpty()) setDefaultStroke(strokeColor)
    else removeStroke()

    // The appearance is applied before setTextColor, so the style's text color wins over the
    // appearance's color.
    setTextAppearance(ButtonStyle.getTextAppearance(style))

    setTextColor(ButtonStyle.getTextColor(style, themeData))
    setTextAllCaps(ButtonStyle.isTextAllCaps(style))
  }
  // endregion

  companion object {
    /**
     * The height resources that customHeight picks for size codes 2, 1, 0 and 4.
     */
    @DimenRes
    const val TINY_HEIGHT_RES = R.dimen.pixel_24dp
    @DimenRes
    const val SMALL_HEIGHT_RES = R.dimen.pixel_36dp
    @DimenRes
    const val LARGE_HEIGHT_RES = R.dimen.pixel_54dp
    @DimenRes
    const val XLARGE_HEIGHT_RES = R.dimen.pixel_240dp
    /**
     * The outline offset from the top, in pixels.
     */
    const val OUTLINE_TOP_RECT = 10
  }
}
