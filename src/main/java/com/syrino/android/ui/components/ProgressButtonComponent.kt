/*
 * A list-row button that shows a title, an optional subtitle, an optional thumbnail or check mark,
 * a progress bar and a right icon or spinner, all driven by a ProgressButtonModel and one of three
 * Style values. setStyle stores the style. onRenderLayout then sets the text appearance and
 * alignment for that style, and onPopulateView shows or hides the image, progress, subtitle and
 * right icon from the model and the style. onShowSpinner swaps the right icon for the spinner
 * while busy. A style change only reaches the views on the next render, unless setStyle is called
 * with reRender true, which calls renderAndPopulate.
 */
package com.syrino.android.ui.components

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentProgressButtonBinding
import com.syrino.android.extensions.addRelativeLayoutRule
import com.syrino.android.extensions.alterAllPadding
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.removePaint
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ProgressButtonComponent : BaseComponent<ProgressButtonComponent, ProgressButtonModel> {
    val binding: ComponentProgressButtonBinding by AutoComponentViewBinding(this) {
        ComponentProgressButtonBinding.bind(rootView)
    }

    /**
     * Holds one of the Style constants and defaults to REGULAR; isComplete, isNoContent and both
     * render passes read it.
     */
    private var style: Int = Style.REGULAR

    val isComplete: Boolean
        get() = style == Style.COMPLETE

    val isNoContent: Boolean
        get() = style == Style.NO_CONTENT

    /**
     * Both dimensions are resolved once, on first access, and then reused on every populate.
     */
    private val cornerRadius by lazy { resolveDimen(R.dimen.component_progress_button_image_corner_radius).toFloat() }
    private val imagePadding by lazy { resolveDimen(R.dimen.pixel_24dp) }

    constructor(model: ProgressButtonModel) : super(model)

    override fun onRenderLayout() {
        binding.run {
            // NO_CONTENT sets CENTER gravity on both text views, so left gravity is restored on
            // every render; without it, switching back to another style would keep the text
            // centred.
            titleTextview.gravity = Gravity.LEFT
            subtitleTextview.gravity = Gravity.LEFT
            (textLayout.layoutParams as? RelativeLayout.LayoutParams)?.let {
                it.removeRule(RelativeLayout.CENTER_IN_PARENT)
                // The params are assigned back to the view so that it picks up the removed rule.
                textLayout.layoutParams = it
            }

            // COMPLETE swaps the two appearances used by REGULAR and turns off all-caps on the
            // title.
            when (style) {
                Style.REGULAR -> {
                    titleTextview.run {
                        setTextAppearance(R.style.TextStyle4_Grey4_Bold)
                        isAllCaps = true
                    }
                    subtitleTextview.run {
                        setTextAppearance(R.style.TextStyle3_Grey1_Bold)
                        isAllCaps = false
                    }
                }
                Style.COMPLETE -> {
                    titleTextview.run {
                        setTextAppearance(R.style.TextStyle3_Grey1_Bold)
                        isAllCaps = false
                    }
                    subtitleTextview.run {
                        setTextAppearance(R.style.TextStyle4_Grey4_Bold)
                        isAllCaps = false
                    }
                }
                Style.NO_CONTENT -> {
                    // The CENTER_IN_PARENT rule is only added here; it is cleared at the start of
                    // every render so other styles keep the text layout left-aligned.
                    textLayout.addRelativeLayoutRule(RelativeLayout.CENTER_IN_PARENT)
                    titleTextview.run {
                        setTextAppearance(R.style.TextStyle3_Grey1_Bold)
                        isAllCaps = false
                        gravity = Gravity.CENTER
                    }
                    subtitleTextview.run {
                        setTextAppearance(R.style.TextStyle4_Grey2_Regular)
                        isAllCaps = false
                        gravity = Gravity.CENTER
                    }
                }
            }
        }
    }

    override fun onPopulateView() {
        binding.run {
            // The image area is hidden for NO_CONTENT, or when there is no image URL and the style
            // is not COMPLETE. For example, REGULAR with a blank URL hides it, while COMPLETE with
            // a blank URL still shows the check icon.
            if (isNoContent || (!model.hasImage() && !isComplete)) {
                imageLayout.visible(false)
            } else {
                imageLayout.visible(true)
                // The play icon is hidden first and is shown again only in the image branch, from
                // hasVideoIcon.
                playIcon.visible(false)
                progressButtonImage.run {
                    visible(true)
                    // The padding is the value of this if-expression. COMPLETE insets the icon on
                    // each side, so a 56 px area with 24 px imagePadding gives 16 px per side. Any
                    // other style gives 0, so a loaded image fills the area.
                    val padding = if (isComplete) {
                        setBackgroundResource(R.drawable.rounded_rectangle_left_6dp_fill)
                        paintBackground(Network.current().theme.linkColor)
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        // Padding that centers the check icon inside the image area
                        ((resolveDimen(R.dimen.component_progress_button_image_size) - imagePadding) / 2).also {
                            // also runs the icon and tint setup as a side effect and still yields
                            // the computed padding as the branch value.
                            setImageResource(R.drawable.check_breakout_circle_16)
                            paint(R.color.white)
                        }
                    } else {
                        if (model.hasImage()) {
                            // The background, tint and scale type are reset because an earlier
                            // COMPLETE populate may have set them on this same view.
                            background = null
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            removePaint()
                            load(model.imageUrl)

                            playIcon.visible(model.hasVideoIcon)
                        }
                        0
                    }
                    alterAllPadding(padding)

                    // The third radius is squared only when the model has progress and the style
                    // is not COMPLETE; otherwise it matches the first.
                    setCornerRadius(
                        cornerRadius,
                        0f,
                        if (model.hasProgress() && !isComplete) 0f else cornerRadius,
                        0f
                    )
                }
            }

            titleTextview.setText(model.title)
            subtitleTextview.run {
                if (model.hasSubTitle()) {
                    visible(true)
                    setText(model.subTitle)
                } else {
                    visible(false)
                }
            }

            progressBar.run {
                // The tint comes from the current network theme and is applied on every populate,
                // even when the bar ends up hidden.
                progressTintList = ColorStateList.valueOf(
                    Network.current().theme.linkColor.get(this@ProgressButtonComponent)
                )

                // The bar shows only in REGULAR with progress above 0. For example, progress 40 in
                // COMPLETE is still hidden, and progress 0 in REGULAR is hidden.
                if (!model.hasProgress() || style != Style.REGULAR) {
                    visible(false)
                } else {
                    visible(true)
                    progress = model.progress
                }
            }

            rightIconImageview.run {
                if (model.hasRightIcon() && !isNoContent) {
                    iconSpinnerLayout.visible(true)
                    visible(true)
                    setImageResource(model.rightIconResId)
                } else {
                    // When there is no right icon, the container stays visible only while the
                    // model is busy, so the spinner inside it still has room.
                    iconSpinnerLayout.visible(model.isBusy)
                    visible(false)
                }
            }
        }
    }

    override fun onShowSpinner(busy: Boolean) {
        super.onShowSpinner(busy)
        binding.run {
            // Busy forces the container visible, but not busy leaves it as populate set it. The
            // right icon comes back with the same condition that onPopulateView uses.
            if (busy) iconSpinnerLayout.visible()
            spinner.visible(busy)
            rightIconImageview.visible(!busy && model.hasRightIcon() && !isNoContent)
        }
    }

    @JvmOverloads
    fun setStyle(@Style style: Int, reRender: Boolean = false): ProgressButtonComponent {
        this.style = style
        if (reRender)
            renderAndPopulate()

        return this
    }

    override fun onInitializeLayout(view: View) {
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_progress_button
    }

    companion object {
        /**
         * The styles are plain Int constants, and this annotation is kept only in source, so
         * nothing at runtime limits which Int is passed.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Style {
            companion object {
                const val REGULAR = 0
                const val COMPLETE = 1
                const val NO_CONTENT = 2
            }
        }
    }
}
