/*
 * Draws a rounded grey pill holding a count, or a spinner in its place, followed by a title,
 * between fixed-width spacers. The init block adds children in the order spacer, spinner, count,
 * spacer, title, spacer. onMeasure forces a fixed height, while setLayoutParams forces a
 * wrap-content width. Callers use setCount to pick the text and color, setTitle to set the label,
 * and showSpinner to swap the spinner and the count.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.annotation.Dimension
import com.syrino.android.R
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.visible

class BadgeWithCountView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  val spinner = SpinnerView(context)
  val countView = CustomTextView(context)
  private val titleView = CustomTextView(context)
  /**
   * setCount shows this for any negative value.
   */
  private val emptyText = resolveString(R.string.symbol_em_dash)

  init {
    val padH = resolveDimen(R.dimen.pixel_16dp)
    val padHTitle = resolveDimen(R.dimen.pixel_8dp)
    val minWidthCount = resolveDimen(R.dimen.pixel_10dp)
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    setBackgroundResource(R.drawable.rounded_rectangle_2dp_fill)
    ColorPainter.paintBackground(this, R.color.grey_8)
    // Even a no-op listener marks the view clickable.
    setOnClickListener { }

    spinner.setSize(10)
    spinner.setColor(1)
    spinner.visible(false)

    countView.apply {
      setMinWidth(minWidthCount)
      setTextAppearance(R.style.TextStyle4_Grey4_Bold)
    }
    titleView.apply {
      alterPaddingRes(R.dimen.pixel_4dp)
      setTextAppearance(R.style.TextStyle5_Grey4_Regular)
    }

    // Horizontal spacing is provided by fixed-width Space views
    Space(context).apply {
      minimumWidth = padH
      addView(this)
    }
    addView(spinner)
    addView(countView)
    Space(context).apply {
      minimumWidth = padHTitle
      addView(this)
    }
    addView(titleView)
    Space(context).apply {
      minimumWidth = padH
      addView(this)
    }
  }

  /**
   * This is declared after init, so it is unset while init runs; onMeasure reads it only after
   * construction.
   */
  @Dimension
  private val fixedHeight: Int = resolveDimen(R.dimen.pixel_32dp)

  override fun onMeasure(
    widthMeasureSpec: Int,
    heightMeasureSpec: Int
  ) {
    // Whatever height the parent offers, the view measures to exactly fixedHeight, while the width
    // keeps the parent's spec.
    super.onMeasure(
      widthMeasureSpec,
      MeasureSpec.makeMeasureSpec(
        fixedHeight,
        MeasureSpec.EXACTLY
      )
    )
  }

  /**
   * Because this is initialized after init, a setCount call placed inside init would be reset to
   * -1 here.
   */
  private var count = -1

  fun setCount(value: Int) {
    val newText = if (value < 0) emptyText else "$value"
    countView.text = newText
    // For example, 0 to 2 get color_5, while 3 and above or negatives get color_18.
    countView.setTextColorRes(
      if (value >= 0 && value < 3)
        R.color.color_5
      else
        R.color.color_18
    )
    count = value
  }

  fun getCount(): Int {
    return count
  }

  override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
    // Any caller-set width is replaced, and null params pass through unchanged.
    params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
    super.setLayoutParams(params)
  }

  fun showSpinner(show: Boolean = true) {
    spinner.visible(show)
    countView.visible(show.not())
  }

  fun setTitle(title: String) {
    titleView.text = title
  }

  companion object
}
