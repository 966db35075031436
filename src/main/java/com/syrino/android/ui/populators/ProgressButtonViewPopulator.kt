/*
 * Configures a loading-button layout through LoadingButtonLayoutBinding. The layout holds a text
 * view with a circular background, an icon image, a circular image and a progress bar. Most
 * setters return the same instance so calls can be chained. The main color and the clickable flag
 * are stored as state and only reach the view when applyBackground runs, which setColor,
 * setColorId and updateButton trigger. startImageAnimation plays an AnimationDrawable already
 * placed on the icon, for example by setCheckedCircleAnimation, and fires a callback once its
 * frame durations have elapsed.
 */
package com.syrino.android.ui.populators

import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.databinding.LoadingButtonLayoutBinding
import com.syrino.android.extensions.BitmapUtil
import com.syrino.android.extensions.adjustAlpha
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveDrawable
import com.syrino.android.extensions.safePost
import com.syrino.android.extensions.visible

class ProgressButtonViewPopulator(layout: RelativeLayout) {
    private val binding = LoadingButtonLayoutBinding.bind(layout)
    /**
     * Starts at 0, so the background is drawn with that value until a color is set.
     */
    @ColorInt private var mainColor = 0
    private var clickable: Boolean = true

    // Pressed state is a translucent variant of the main color and only exists while clickable
    private fun applyBackground() {
        val stateListDrawable = StateListDrawable()
        // Each shape is mutated so that setting its color does not affect other users of the
        // light_circle resource. Two separate copies are needed because the pressed and normal
        // states take different colors.
        val pressedShape = binding.root.resolveDrawable(R.drawable.light_circle).mutate() as GradientDrawable
        val normalShape = binding.root.resolveDrawable(R.drawable.light_circle).mutate() as GradientDrawable

        pressedShape.setColor(mainColor.adjustAlpha(0.2f))
        normalShape.setColor(mainColor)

        if (clickable) stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedShape)
        // The empty state set matches every state, and StateListDrawable picks the first entry
        // that matches. This entry must therefore come after the pressed one, or the pressed color
        // would never show.
        stateListDrawable.addState(intArrayOf(), normalShape)

        binding.contentTextView.background = stateListDrawable
    }

    fun setCheckedCircleAnimation() = this.apply {
        binding.iconImageView.setImageResource(R.drawable.checked_circle_animation)
        binding.iconImageView.visible()
    }

    fun setCircularImageBitmap(bitmap: Bitmap) = this.apply {
        // The view is made visible even when the bitmap fails the check, so it keeps whatever
        // image it held before.
        if (BitmapUtil.isSafeToUse(bitmap)) binding.iconCircularImage.setImageBitmap(bitmap)
        binding.iconCircularImage.visible()
    }

    fun setCircularImageSize(@DimenRes imageSizeID: Int) = this.apply {
        val imageSize = binding.root.resolveDimen(imageSizeID)
        binding.iconCircularImage.layoutParams = binding.iconCircularImage.layoutParams.apply {
            width = imageSize
            height = imageSize
        }
    }

    fun setColor(@ColorInt color: Int): ProgressButtonViewPopulator {
        this.mainColor = color
        applyBackground()
        return this
    }

    fun setCompletedCheckedCircle() = this.apply {
        binding.iconImageView.setImageResource(R.drawable.checked_circle_animated_9)
        binding.iconImageView.visible()
    }

    fun setClickable(clickable: Boolean) = this.apply {
        // This only stores the flag. The pressed state appears or disappears at the next setColor,
        // setColorId or updateButton call, so call this before one of them.
        this.clickable = clickable
    }

    fun setColorId(@ColorRes colorID: Int) = setColor(binding.root.resolveColor(colorID))

    fun setImageColorId(@ColorRes colorID: Int) = this.apply {
        binding.iconImageView.setColorFilter(binding.root.resolveColor(colorID))
    }

    fun setImageSize(@DimenRes imageSizeID: Int) = this.apply {
        val imageSize = binding.root.resolveDimen(imageSizeID)
        binding.iconImageView.layoutParams = binding.iconImageView.layoutParams.apply {
            width = imageSize
            height = imageSize
        }
    }

    fun setProgressBarColorId(@ColorRes colorID: Int) = this.apply {
        GeneralViewPopulator.populateSpinner(binding.progressBar, colorID)
    }

    fun setProgressBarSize(@DimenRes imageSizeID: Int) = this.apply {
        val imageSize = binding.root.resolveDimen(imageSizeID)
        binding.progressBar.layoutParams = binding.progressBar.layoutParams.apply {
            width = imageSize
            height = imageSize
        }
    }

    fun setTextColorId(@ColorRes textColorID: Int) = this.apply {
        binding.contentTextView.setTextColorRes(textColorID)
    }

    fun setTextSize(@DimenRes textSizeID: Int) = this.apply {
        binding.contentTextView.setTextSizeRes(textSizeID)
    }

    fun setTypeface(font: Typeface) = this.apply {
        binding.contentTextView.typeface = font
    }

    fun showImage(show: Boolean) = this.apply {
        binding.iconImageView.visible(show)
    }

    fun showProgressBar(show: Boolean) = this.apply {
        binding.progressBar.visible(show)
    }

    @JvmOverloads
    fun startImageAnimation(onAnimationEnd: MNAction = MNAction { }) {
        // Returns without running onAnimationEnd when the icon's drawable is not an
        // AnimationDrawable.
        val animationDrawable = (binding.iconImageView.drawable as? AnimationDrawable) ?: return
        var totalDuration = 0

        // The delay is the sum of the frame durations. For example, three frames of 40 ms give a
        // 120 ms wait before the callback runs.
        for (i in 0 until animationDrawable.numberOfFrames) {
            totalDuration += animationDrawable.getDuration(i)
        }

        // The callback is posted just before start, so its delay is measured from about the moment
        // the animation begins.
        binding.iconImageView.safePost({ onAnimationEnd.run() }, totalDuration.toLong())
        animationDrawable.start()
    }

    fun stopImageAnimation() {
        (binding.iconImageView.drawable as? AnimationDrawable)?.stop()
    }

    fun updateButton(@ColorRes mainColorID: Int, progressBarVisibility: Boolean, clickable: Boolean) {
        // The color and the flag are set together so that a single applyBackground call reflects
        // both of them.
        this.mainColor = binding.root.resolveColor(mainColorID)
        this.clickable = clickable
        applyBackground()
        binding.progressBar.visible(progressBarVisibility)
    }

    /**
     * The default of true lets visible() with no argument show the whole root layout.
     */
    fun visible(visible: Boolean = true) = this.apply {
        binding.root.visible(visible)
    }
}
