/*
 * Binds a LinkModel to the component_link layout: a left image showing either an icon or a remote
 * avatar, a title, an optional subtitle and a right icon. onInitializeLayout wires both image taps
 * to the model's listeners. onPopulateView copies the model's content into the views, and
 * onRenderLayout applies the minimum height, avatar preloading and the title colour for the chosen
 * style. Alignment and style are only stored by their fluent setters and take effect at the next
 * populate or render pass. While busy, a spinner is placed over the left image or the right icon,
 * and the covered view is hidden.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.databinding.ComponentLinkBinding
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintDrawable
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.HorizontalAlignableComponent
import app.ui.callbacks2.LinkLayoutConstraints
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Component with a title, an optional subtitle and optional icon tap handling
 *
 * <p>
 * Layout Resources Used:
 * <ul>
 *  <li><i>src/main/res/layout/component_link.xml</i></li>
 * </ul>
 * </p>
 *
 * <p>
 * Model Used: {@link LinkModel}
 * </p>
 */
class LinkComponent(model: LinkModel) : BaseComponent<LinkComponent, LinkModel>(model),
    HorizontalAlignableComponent<LinkComponent>
{
    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentLinkBinding.bind(rootView) }
    private val binding by bindingDelegate

    @Style
    private var style = Style.LIGHT
    private var horizontalAlignment: Int = 0

    @IntDef(Style.LIGHT, Style.DARK)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style
    {
        companion object
        {
            const val LIGHT = 0
            const val DARK = 1
        }
    }

    override fun onInitializeLayout(view: View)
    {
        // Taps are forwarded through MNCallback.safeInvoke with the model itself as the argument.
        binding.leftImage.setOnClickListener(::onLeftIconTapped)
        binding.rightIcon.setOnClickListener(::onRightIconTapped)
    }

    private fun onLeftIconTapped(view: View) {
        MNCallback.safeInvoke(model.leftIconClickListener, model)
    }

    private fun onRightIconTapped(view: View) {
        MNCallback.safeInvoke(model.rightIconClickListener, model)
    }

    override fun onPopulateView()
    {
        binding.leftImage.apply {
            // Clears any tint left by an earlier populate, so an unpainted icon or avatar shows
            // its own colours.
            clearColorFilter()

            // An icon takes precedence over an avatar; when both are set, the avatar URL is not
            // loaded here.
            if (model.hasLeftIcon())
            {
                visible(true)
                updateDimensionsRes(R.dimen.pixel_24dp, R.dimen.pixel_24dp)
                setDisableCircularTransformation(true)
                setImageResource(model.leftIconResId)
                if (model.paintLeftIcon)
                {
                    paintDrawable(model.leftIconColor)
                }
            }
            else if (model.hasLeftAvatar())
            {
                visible(true)
                // An avatarSize of 1 selects 32dp; any other value gives 24dp, the same size as an
                // icon.
                if (model.avatarSize == 1)
                {
                    updateDimensionsRes(R.dimen.pixel_32dp, R.dimen.pixel_32dp)
                }
                else
                {
                    updateDimensionsRes(R.dimen.pixel_24dp, R.dimen.pixel_24dp)
                }
                setDisableCircularTransformation(model.disableAvatarCircleTransformation)
                load(model.leftAvatarUrl)
            }
            else
            {
                visible(false)
            }
        }

        // Without a title, the title view keeps whatever text and gravity it already had.
        if (model.hasTitle())
        {
            binding.titleText.apply {
                setText(model.title)
                maxLines = model.titleMaxLines
                gravity = HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment)
            }
        }

        binding.subtitleText.run {
            if (model.hasSubtitle())
            {
                visible(true)
                gravity = HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment)
                setText(model.subtitle)
                maxLines = model.subtitleMaxLines
            }
            else
            {
                visible(false)
            }
        }


        // LinkLayoutConstraints rebuilds the root's constraints on every populate pass.
        binding.root.updateConstraints { LinkLayoutConstraints(this@LinkComponent)(it) }

        binding.rightIcon.apply {
            // The image is still set while the component is disabled, so onEnableChanged can show
            // the icon later without repopulating.
            visible(model.hasRightIcon() && model.isEnabled)
            if (model.hasRightIcon())
            {
                setImageResource(model.rightIconResId)
                if (model.paintRightIcon)
                {
                    paintDrawable(model.rightIconColor)
                }
            }
        }
    }

    override fun onRenderLayout()
    {
        // A minimum height of 0 lets the row shrink to fit its content.
        binding.root.minHeight = if (model.hasMinHeight)
        {
            ContextResolver.dimenFor(this, R.dimen.component_link_min_height)
        }
        else
        {
            0
        }

        if (model.hasLeftAvatar())
        {
            RemoteAsset.preloadImage(model.leftAvatarUrl)
        }

        val isDark = style == Style.DARK
        binding.titleText.apply {
            // DARK gives the title grey_4 and LIGHT gives it grey_1; style changes only through
            // setStyle, so a new style shows on the next render pass.
            setTextColorRes(if (isDark) R.color.grey_4 else R.color.grey_1)
        }

        binding.rightIcon.paint(R.color.grey_5)
    }

    override fun onEnableChanged(isEnabled: Boolean)
    {
        binding.rightIcon.visible(isEnabled && model.hasRightIcon())
    }

    override fun onShowSpinner(isBusy: Boolean)
    {
        super.onShowSpinner(isBusy)

        // Alignment 0 places the spinner over the left image, otherwise over the right icon
        val leftSide = model.spinnerAlignment == 0
        if (isBusy)
        {
            // Pinning all four edges of the spinner to the same edges of the target view centres
            // the spinner over that view.
            binding.root.updateConstraints {
                val view = if (leftSide) binding.leftImage else binding.rightIcon
                it.connect(R.id.spinner, ConstraintSet.TOP, view.id, ConstraintSet.TOP)
                it.connect(R.id.spinner, ConstraintSet.RIGHT, view.id, ConstraintSet.RIGHT)
                it.connect(R.id.spinner, ConstraintSet.BOTTOM, view.id, ConstraintSet.BOTTOM)
                it.connect(R.id.spinner, ConstraintSet.LEFT, view.id, ConstraintSet.LEFT)
            }
        }

        binding.spinner.visible(isBusy)
        if (leftSide)
        {
            // After the spinner stops, the left image is hidden again unless the model has an
            // icon or an avatar.
            binding.leftImage.hidden(isBusy || !(model.hasLeftIcon() || model.hasLeftAvatar()))
        }
        else
        {
            // Mirrors onPopulateView: once not busy, the right icon returns only if the model has
            // one and the component is enabled.
            binding.rightIcon.hidden(isBusy || !model.hasRightIcon() || !model.isEnabled)
        }
    }

    override fun setHorizontalAlignment(@HorizontalAlignmentStyle alignment: Int): LinkComponent
    {
        // This value is only stored here; the title and subtitle gravity pick it up on the next
        // onPopulateView.
        horizontalAlignment = alignment
        return this
    }

    override fun getLayoutResource(): Int = R.layout.component_link

    fun setStyle(@Style style: Int): LinkComponent
    {
        this.style = style
        return this
    }
}
