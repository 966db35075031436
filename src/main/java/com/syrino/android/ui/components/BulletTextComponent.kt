/*
 * Shows one line of text with an optional bullet, which is a character, an icon or nothing, and
 * colours both with an integer style. onRenderLayout picks the bullet kind from the model and then
 * applies the style. onPopulateView sets the text, as HTML with themed links when the model asks
 * for it. setStyle stores the style and calls renderAndPopulate, so a change is drawn at once. The
 * companion factories build the model first and then call setStyle.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.databinding.ComponentBulletTextBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class BulletTextComponent constructor(model: BulletTextModel) :
    BaseComponent<BulletTextComponent, BulletTextModel>(model) {

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        Style.TEXT_STYLE_3_WHITE_ALPHA_50,
        Style.TEXT_STYLE_3_G1,
        Style.TEXT_STYLE_3_G1_BULLET_SPACE,
        Style.TEXT_STYLE_3_G3_ITALIC,
        Style.TEXT_STYLE_3_C17,
        Style.TEXT_STYLE_5_C6,
        Style.TEXT_STYLE_3_WHITE,
        Style.TEXT_STYLE_3_G3,
    )
    annotation class Style {
        companion object {
            const val TEXT_STYLE_3_WHITE_ALPHA_50 = 0
            const val TEXT_STYLE_3_G1 = 1
            const val TEXT_STYLE_3_G1_BULLET_SPACE = 2
            const val TEXT_STYLE_3_G3_ITALIC = 3
            const val TEXT_STYLE_3_C17 = 4
            const val TEXT_STYLE_5_C6 = 5
            const val TEXT_STYLE_3_WHITE = 6
            const val TEXT_STYLE_3_G3 = 7
        }
    }

    val binding by AutoComponentViewBinding(this) { ComponentBulletTextBinding.bind(rootView) }

    /**
     * Used until setStyle is called, so a component built directly renders in grey 1.
     */
    @Style
    private var style: Int = Style.TEXT_STYLE_3_G1

    override fun onInitializeLayout(view: View) {

    }

    override fun onPopulateView() {
        // Visibility is set first, and when there is no text the view is hidden and its old
        // content left as it was.
        binding.text.visible(model.hasText())
        if (model.hasText()) {
            when (model.isHtmlText) {
                true -> {
                    // The link theme is applied ahead of the HTML so the links in it take the
                    // theme's styling.
                    binding.text.setThemeForLinks(themeContext)
                    binding.text.setTextAsHtml(model.getText())
                }
                else -> {
                    binding.text.setText(model.getText())
                }
            }
        }
    }

    override fun onRenderLayout() {
        // If the model reports both a character bullet and an icon bullet, the character wins.
        if (model.isCharacterBullet) {
            binding.iconBullet.visible(false)
            binding.textBullet.visible(true)
            binding.textBullet.setText(model.getBulletCharacter())
        } else if (model.isIconBullet) {
            binding.iconBullet.visible(true)
            binding.textBullet.visible(false)

            if (model.hasBulletIconSize())
                // Only the height is set from the size dimension.
                binding.iconBullet.setLayoutParamsHeight(model.getBulletIconSize().get(viewContext))
            if (model.hasBulletIconRightMargin()) {
                // Only the right margin comes from the model, and the other three sides are passed
                // as zero.
                val left = MNDimen.ZERO
                val top = MNDimen.ZERO
                val bottom = MNDimen.ZERO
                binding.iconBullet.setMarginsRes(left, top, model.getBulletIconRightMargin(), bottom)
            }

            binding.iconBullet.run {
                // The model must supply an icon resource whenever isIconBullet is true, or the !!
                // throws.
                setImageResource(model.getBulletIconResId()!!)
            }
        } else {
            binding.iconBullet.visible(false)
            binding.textBullet.visible(false)
        }

        // The style runs on every render after the bullet choice, and it styles the bullet text
        // and icon even when they are hidden.
        when (style) {
            Style.TEXT_STYLE_3_WHITE_ALPHA_50 -> {
                binding.text.setTextAppearance(R.style.TextStyle3_White_Alpha50)
                binding.textBullet.setTextAppearance(R.style.TextStyle3_White_Alpha50)
                ColorPainter.paint(binding.iconBullet, R.color.white_alpha50)
            }
            Style.TEXT_STYLE_3_G1 -> {
                binding.text.setTextAppearance(R.style.TextStyle3_Grey1)
                binding.textBullet.setTextAppearance(R.style.TextStyle3_Grey1)
                ColorPainter.paint(binding.iconBullet, R.color.grey_1)
            }
            // Here the text stays grey 1, but the bullet text and icon take the theme's link
            // colour instead of a fixed colour.
            Style.TEXT_STYLE_3_G1_BULLET_SPACE -> {
                binding.text.setTextAppearance(R.style.TextStyle3_Grey1)
                binding.textBullet.setTextAppearance(R.style.TextStyle3)
                binding.textBullet.setTextColor(themeContext.linkColor)
                ColorPainter.paintColor(binding.iconBullet, themeContext.linkColor)

            }
            Style.TEXT_STYLE_3_G3_ITALIC -> {
                binding.text.setTextAppearance(R.style.TextStyle3_Grey3_Italic)
                binding.textBullet.setTextAppearance(R.style.TextStyle3_Grey3_Italic)
                ColorPainter.paint(binding.iconBullet, R.color.grey_3)
            }
            // From this style on, the icon is tinted through setColorFilter with a colour resolved
            // by ContextResolver instead of ColorPainter.
            Style.TEXT_STYLE_3_C17 -> {
                binding.text.setTextAppearance(R.style.TextStyle3_Color17)
                binding.textBullet.setTextAppearance(R.style.TextStyle3_Color17)
                binding.iconBullet.setColorFilter(ContextResolver.colorFor(this, R.color.color_17))
            }
            Style.TEXT_STYLE_5_C6 -> {
                binding.text.setTextAppearance(R.style.TextStyle5)
                // The colour is set after setTextAppearance because an appearance can carry its
                // own text colour, which would replace one set earlier.
                binding.text.setTextColor(MNColor.color_6)
                binding.textBullet.setTextAppearance(R.style.TextStyle5)
                binding.textBullet.setTextColor(MNColor.color_6)
                binding.iconBullet.setColorFilter(ContextResolver.colorFor(this, R.color.color_6))
            }
            Style.TEXT_STYLE_3_WHITE -> {
                binding.text.setTextAppearance(R.style.TextStyle3)
                binding.text.setTextColor(MNColor.white)
                binding.textBullet.setTextAppearance(R.style.TextStyle3)
                binding.textBullet.setTextColor(MNColor.white)
                binding.iconBullet.setColorFilter(ContextResolver.colorFor(this, R.color.white))

            }
            Style.TEXT_STYLE_3_G3 -> {
                binding.text.setTextAppearance(R.style.TextStyle3)
                binding.text.setTextColor(MNColor.grey_3)
                binding.textBullet.setTextAppearance(R.style.TextStyle3)
                binding.textBullet.setTextColor(MNColor.grey_3)
                binding.iconBullet.setColorFilter(ContextResolver.colorFor(this, R.color.grey_3))
            }
        }
    }

    /**
     * Storing the style alone would not redraw, so this calls renderAndPopulate before returning
     * the component for chaining.
     */
    fun setStyle(@Style style: Int): BulletTextComponent {
        this.style = style

        renderAndPopulate()
        return this
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_bullet_text
    }

    companion object {
        /**
         * Builds a text bullet with a dot character; the setStyle call after construction triggers
         * the first styled render.
         */
        fun createTextBullet(text: String, @Style style: Int): BulletTextComponent {
            val component = BulletTextComponent(BulletTextModel()
                .setText(text)
                .setBulletAsDot()
            )
            component.setStyle(style)

            return component
        }

        /**
         * Builds an icon bullet with a checkmark from a plain string.
         */
        fun createIconBullet(text: String, @Style style: Int): BulletTextComponent {
            val component = BulletTextComponent(BulletTextModel()
                .setText(text)
                .setBulletAsCheckmark()
            )
            component.setStyle(style)

            return component
        }

        /**
         * Same checkmark bullet, with the text given as a string resource passed to the model.
         */
        fun createIconBullet(@StringRes text: Int, @Style style: Int): BulletTextComponent {
            val component = BulletTextComponent(BulletTextModel()
                .setText(text)
                .setBulletAsCheckmark()
            )
            component.setStyle(style)

            return component
        }
    }
}
