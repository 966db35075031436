/*
 * Builds a collapsing app-bar header whose large title, context line, badges and avatar shrink and
 * fade as the bar collapses, while a small toolbar title fades in near full collapse. Styles and
 * listeners are set through chained setters that only store values. onInitializeLayout wires the
 * views' clicks to those fields. onPopulateView copies model data into views, and onRenderLayout
 * applies the corner and background styles. The inner OffsetChangedListener recomputes sizes,
 * margins and alphas from a 0..1 scroll fraction on each offset change, reading cornerStyle on
 * every call.
 */
package com.syrino.android.ui.components.headers

import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.colorFor
import com.syrino.android.databinding.ComponentDynamicTitleHeaderBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterPadding
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import kotlin.math.abs

/**
 * A header component that displays an enlarging title when you pull down
 */
class DynamicTitleHeaderComponent(model: DynamicTitleHeaderModel) :
        BaseComponent<DynamicTitleHeaderComponent, DynamicTitleHeaderModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentDynamicTitleHeaderBinding.bind(rootView) }

    private var backgroundStyle: BackgroundStyle = BackgroundStyle.TRANSPARENT
    /**
     * Expected to be ROUNDED_NONE or ROUNDED_TOP_10DP; any other value matches no branch, so
     * onRenderLayout and the offset listener leave the bar background untouched.
     */
    private var cornerStyle = ROUNDED_NONE
    private var tagClickListener: MNConsumer<DynamicTitleHeaderComponent>? = null
    private var imageClickListener: MNConsumer<DynamicTitleHeaderComponent>? = null
    /**
     * The left and right defaults delegate to the model, so clicks reach the model's handlers
     * unless a setter replaces them.
     */
    private var leftButtonClickListener: MNConsumer<DynamicTitleHeaderComponent> =
            MNConsumer { model.consumeLeftButtonClick(it) }
    private var rightButtonClickListener: MNConsumer<DynamicTitleHeaderComponent> =
            MNConsumer { model.consumeRightButtonClickAction(it) }

    /** The close handler is the left (close/back) button's. */
    val onCloseClick: MNConsumer<DynamicTitleHeaderComponent>
        get() = leftButtonClickListener

    val rightButtonClickHandler: MNConsumer<DynamicTitleHeaderComponent>
        get() = rightButtonClickListener

    /** The tag's (text link under the title) handler; a no-op until one is set. */
    val textLinkClickHandler: MNConsumer<DynamicTitleHeaderComponent>
        get() = tagClickListener ?: MNConsumer { }

    override fun getLayoutResource() = R.layout.component_dynamic_title_header
    override fun onInitializeLayout(view: View) {
        detachRootViewClickListener()

        // These lambdas read the listener fields at click time rather than capturing them, so
        // setters called after initialization still take effect.
        binding.leftButton.setOnClickListener { leftButtonClickListener.accept(this) }
        binding.rightButton.setOnClickListener { rightButtonClickListener.accept(this) }
        // Image and tag clicks do nothing while their listeners are null.
        binding.backgroundImage.setOnClickListener { imageClickListener?.accept(this) }
        binding.bottomBadge.setOnClickListener { tagClickListener?.accept(this) }

        // The listener reads view heights, so it is attached once the layout has run
        val appBarLayout = binding.appBarLayout
        appBarLayout.post { appBarLayout.addOnOffsetChangedListener(OffsetChangedListener()) }

        // Same upper bound the offset listener clamps the avatar's alpha to
        binding.avatar.alpha = 0.99f
    }

    override fun onPopulateView() {
        // Left button. Clears in unused state
        binding.leftButton.apply {
            if (model.hasLeftIcon) {
                visible()
                setImageResource(model.leftIconResId)
                ColorPainter.paintColor(this, themeContext.textOnHeaderColor)
            } else {
                invisible()
            }
        }

        // Bottom badge
        binding.bottomBadge.toggleVisibilityWithAction(model.hasBottomBadge) {
            setBadgeModel(model.bottomBadge)
        }

        // Top badge, hidden while a right icon is shown
        binding.topBadge.toggleVisibilityWithAction(model.hasTopBadge && !model.hasRightIcon) {
            setBadgeModel(model.topBadge)
        }

        // Right button. Clears in unused state
        binding.rightButton.apply {
            if (model.hasRightIcon) {
                visible()
                setImageResource(model.rightIconResId)
                ColorPainter.paintColor(this, themeContext.textOnHeaderColor)
            } else {
                invisible()
            }
        }

        // Main Background Image
        if (model.hasImageUrl) {
            // With no image URL, nothing is loaded and the view keeps any image it already shows.
            binding.backgroundImage.load(model.imageUrl)
        }

        // Play Icon
        binding.playButton.visible(model.hasPlayIcon)

        // Avatar
        binding.avatar.toggleVisibilityWithAction(model.hasAvatarUrl) {
            load(model.avatarUrl)
            elevation = resolveDimen(R.dimen.pixel_3dp).toFloat()
        }

        // Divider
        binding.divider.setBackgroundColor(themeContext.headerColor)

        // Collapsing Content Specs
        binding.collapsingToolbarLayout.setContentScrimColor(themeContext.headerColor.get(this))
        // The small toolbar title starts fully transparent; the offset listener raises its alpha
        // only as the bar nears full collapse.
        binding.title.toggleVisibilityWithAction(model.hasTitle) {
            setText(model.title)
            setTextColor(themeContext.textOnHeaderColor)
            alpha = 0f
        }

        binding.expandedTitle.toggleVisibilityWithAction(model.hasTitle) {
            setText(model.title)

            // Alter padding if displaying context
            if (model.hasContext) {
                // With a context line above it, the expanded title drops its top padding; without
                // one it gets 10dp so the spacing stays similar.
                alterPadding(top = 0)
            } else {
                alterPaddingRes(top = R.dimen.pixel_10dp)
            }
        }

        binding.expandedContext.toggleVisibilityWithAction(model.hasContext) {
            setText(model.context.withUpperCase())
        }
    }

    override fun onRenderLayout() {
        // Gradient overlay matching the corner style
        binding.barLayout.apply {
            when (cornerStyle) {
                ROUNDED_NONE -> setBackgroundResource(R.drawable.gradient_title_bar_overlay)
                ROUNDED_TOP_10DP -> setBackgroundResource(R.drawable.gradient_title_bar_overlay_rounded_top)
            }
        }

        // App bar transparency based off type of header.
        binding.appBarLayout.apply {
            when (backgroundStyle) {
                BackgroundStyle.TRANSPARENT -> background = null
                // Only WHITE sets a color; TRANSPARENT clears the background so the image behind
                // shows through.
                BackgroundStyle.WHITE -> setBackgroundColor(colorFor(R.color.white))
            }
        }
    }

    /**
     * Stored only; the style is applied at the next onRenderLayout. The method returns this so
     * setters can be chained.
     */
    fun setBackgroundStyle(style: BackgroundStyle): DynamicTitleHeaderComponent {
        this.backgroundStyle = style
        return this
    }

    fun setCornerStyle(cornerStyle: Int): DynamicTitleHeaderComponent {
        this.cornerStyle = cornerStyle
        return this
    }

    /**
     * Replaces any earlier tag listener; the click handler set up in onInitializeLayout picks it
     * up on the next click.
     */
    fun setTagClickListener(listener: MNConsumer<DynamicTitleHeaderComponent>): DynamicTitleHeaderComponent {
        this.tagClickListener = listener
        return this
    }

    fun setImageClickListener(listener: MNConsumer<DynamicTitleHeaderComponent>): DynamicTitleHeaderComponent {
        this.imageClickListener = listener
        return this
    }

    fun setLeftButtonOnClickListener(listener: MNConsumer<DynamicTitleHeaderComponent>): DynamicTitleHeaderComponent {
        this.leftButtonClickListener = listener
        return this
    }

    fun setRightButtonOnClickListener(listener: MNConsumer<DynamicTitleHeaderComponent>): DynamicTitleHeaderComponent {
        this.rightButtonClickListener = listener
        return this
    }

    /**
     * Selects how onRenderLayout paints the app bar.
     */
    enum class BackgroundStyle {
        TRANSPARENT, WHITE
    }

    companion object {
        // Corner styles
        const val ROUNDED_NONE = 0
        /**
         * Corner style for a header whose bar has rounded 10dp top corners, using the rounded
         * gradient and rounded fill drawables.
         */
        const val ROUNDED_TOP_10DP = 1
    }

    /**
     * This just handles the offsets/fades of typically animated items
     */
    inner class OffsetChangedListener : AppBarLayout.OnOffsetChangedListener {
        // Avatar/Tag Box
        private val dividerMaxHeight: Int = rootView.resolveDimen(R.dimen.pixel_5dp)
        /**
         * Extra distance the avatar box rises as the bar collapses, added on top of its
         * half-height overlap.
         */
        private val avatarOffset: Int = rootView.resolveDimen(R.dimen.pixel_40dp)

        // Title/Context
        private val collapseThreshold: Float = .33f
        /**
         * Full heights are read once at construction and every later shrink scales from them, so
         * text that changes size after attach keeps the old height as its maximum.
         */
        private val expandedContextHeight: Float = binding.expandedContext.height.toFloat()
        private val expandedTitleHeight: Float = binding.expandedTitle.height.toFloat()

        /**
         * Starts at 1, the fully expanded value, so a first callback at full expansion takes the
         * early-return path.
         */
        private var lastOffset: Float = 1f

        /**
         * Reassigning layoutParams is what makes the view request a new layout; changing the
         * height field alone would not.
         */
        private fun setViewHeight(view: View, newHeight: Float) {
            val layoutParams = view.layoutParams
            layoutParams.height = newHeight.toInt()
            view.layoutParams = layoutParams
        }

        override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
            // totalScrollRange is the positive distance the bar can collapse, and i runs from 0
            // down to its negative. With a range of 300: i = 0 gives 1, i = -200 gives 100/300 ≈
            // 0.33, and i = -300 gives 0.
            val maxTitleHeight = appBarLayout.totalScrollRange.toFloat()
            // This is unintuitively backwards. 1 = fully expanded, 0 = fully collapsed
            val percentageScrolled = abs(i + maxTitleHeight) / maxTitleHeight

            // When the fraction is unchanged, only the toolbar title alpha is reapplied; the
            // layout-changing steps below are skipped.
            if(percentageScrolled == lastOffset) {
                // title shows up inverse before threshold
                binding.title.alpha = 1 - (percentageScrolled * 10)
                return
            }

            // Top bar background
            binding.barLayout.apply {
                when (cornerStyle) {
                    ROUNDED_NONE -> {
                        // Below the 0.33 threshold the bar is mostly collapsed. The square style
                        // drops its gradient. The rounded style swaps to a rounded rectangle that
                        // ColorPainter paints with the transparent color.
                        if (percentageScrolled < collapseThreshold) {
                            background = null
                        } else {
                            setBackgroundResource(R.drawable.gradient_title_bar_overlay)
                        }
                    }
                    ROUNDED_TOP_10DP -> {
                        if (percentageScrolled < collapseThreshold) {
                            setBackgroundResource(R.drawable.rounded_top_rectangle_10dp_fill)
                            ColorPainter.paintBackground(this, R.color.transparent)
                        } else {
                            setBackgroundResource(R.drawable.gradient_title_bar_overlay_rounded_top)
                        }
                    }
                }
            }

            // Badges
            binding.topBadge.alpha = percentageScrolled
            // Badges fade linearly with the fraction: fully opaque when expanded, invisible when
            // collapsed.
            binding.bottomBadge.alpha = percentageScrolled

            // Avatar Box
            setViewHeight(binding.divider, dividerMaxHeight * percentageScrolled)
            binding.avatar.alpha = MathUtil.clamp(percentageScrolled, 0f, .99f)
            val layoutParams = binding.avatarAndTagLayout.layoutParams as ViewGroup.MarginLayoutParams
            // The box overlaps the bar edge by half its own height and rises a further
            // avatarOffset as the bar collapses. With a 100px box and avatarOffset of 120px,
            // fraction 1 gives -50 and fraction 0.5 gives -50 - 60 = -110.
            layoutParams.topMargin = (-binding.avatarAndTagLayout.height / 2 - avatarOffset * (1f - percentageScrolled)).toInt()
            binding.avatarAndTagLayout.layoutParams = layoutParams

            // Title
            binding.expandedTitle.alpha = percentageScrolled
            // Scales from the snapshot taken at construction, so at fraction 0.5 a 60px title
            // becomes 30px tall.
            setViewHeight(binding.expandedTitle, expandedTitleHeight * percentageScrolled)
            // Alpha is positive only below a fraction of 0.1. At 0.05 it is 0.5 and at 0 it is 1;
            // from 0.1 upward it is zero or below.
            binding.title.alpha = 1 - (percentageScrolled * 10)

            // Context
            binding.expandedContext.alpha = percentageScrolled
            // The context line follows the same fade and shrink as the expanded title, using its
            // own captured height.
            setViewHeight(binding.expandedContext, expandedContextHeight * percentageScrolled)

            // Save this offset so we don't do expensive ui operations unless necessary
            lastOffset = percentageScrolled
        }
    }
}
