/*
 * Renders one body-text component: a TextModel supplies the text, HTML and link options, max
 * lines, autosizing, spinner and coach mark settings, and the component's integer style picks the
 * text appearance, margins, padding, gravity and colors. onInitializeLayout wires the click and
 * link listeners, onRenderLayout resets a few text view properties and then applies the branch of
 * its large when that matches the style, and onPopulateView pushes the model's content into the
 * views. The horizontal alignment (0, 1 or 2) becomes a Gravity through a private getter, and only
 * some style branches read it. The companion create overloads build a component from a string
 * resource, a String or an MNString, and all of them end in the MNString overload.
 */
package com.syrino.android.ui.components

import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.databinding.ComponentBodyTextBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.enableAutosizing
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.HorizontalAlignableComponent
import com.syrino.android.ui.utils.ViewHelper
import app.callbacks3.TextLinkClickHandler
import timber.log.Timber

/**
 * A TextComponent is a BaseComponent over a TextModel and also answers the
 * HorizontalAlignableComponent contract. Its styling state lives in the style and
 * horizontalAlignment fields. Neither field touches the view when it is set; both are read only
 * when onRenderLayout runs. The style defaults to 3211520 and the alignment to 0, so a bare
 * component takes the TextStyle3_Grey1_Regular branch with left gravity. The JvmName setters give
 * Java callers assignStyle and assignHorizontalAlignment, which keeps them apart from the chaining
 * setStyle and setHorizontalAlignment methods further down.
 */
class TextComponent(model: TextModel) :
    BaseComponent<TextComponent, TextModel>(
            model
    ),
    HorizontalAlignableComponent<TextComponent> {
    /*************************************************************************************************
     * Data
     */
    @set:JvmName("assignStyle")
    var style: Int =
        3211520
    // 0 = left, 1 = center, 2 = right
    @set:JvmName("assignHorizontalAlignment")
    var horizontalAlignment: Int =
        0
    /**
     * This holds the consumer given to setOnLinkClickedListener. It receives this component and
     * the clicked LinkInfo, and the LinkInfo may be null. Being a public var, it can also be
     * assigned directly without going through the chaining setter.
     */
    var onLinkClickedHandler: MNBiConsumer<TextComponent, LinkInfo?>? = null

    /*************************************************************************************************
     * Layout
     */
    override fun getLayoutResource(): Int = R.layout.component_body_text
    /**
     * Binds the component_body_text views from rootView. Reading binding therefore only makes
     * sense once the root view for getLayoutResource exists, which is why it is touched only from
     * the layout, render, populate and spinner callbacks.
     */
    private val binding: ComponentBodyTextBinding by AutoComponentViewBinding(this) {
        ComponentBodyTextBinding.bind(rootView)
    }

    /**
     * Runs once for the inflated layout. It registers the body text view with the base class
     * through attachViewClickListener, so a tap on the text counts as a tap on the component. It
     * also installs a TextLinkClickHandler built around this component to receive link clicks from
     * that same text view.
     */
    override fun onInitializeLayout(view: View) {
        attachViewClickListener(binding.bodyTextview)
        binding.bodyTextview.setOnLinkClickedListener(TextLinkClickHandler(this, 1))
    }

    /**
     * Clearing allCaps and setting maxLines to Integer.MAX_VALUE at the top undoes what earlier
     * renders may have left behind. For example, style 50 turns allCaps on and styles 100, 101 and
     * 120 to 122 limit the view to one line. Without this reset, a component switched from style
     * 100 to style 3211520 would still be cut to a single line. The when below then layers the
     * chosen style on top of this reset state.
     */
    override fun onRenderLayout() {
        binding.bodyTextview.isAllCaps = false
        binding.bodyTextview.maxLines = Integer.MAX_VALUE
        // The root and text view backgrounds are cleared on each render so that only the styles
        // that set a background on the text view show one.
        rootView.background = null
        binding.bodyTextview.background = null
        when (style) {
            10 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle1_Grey1_Bold)
                // alterMarginsRes takes dimension resource ids, while styles 11 and 12 call
                // alterMargins with plain values of 0. All three pass null for the first two
                // slots, and none of them sets gravity, so horizontalAlignment has no effect on
                // styles 10 to 12.
                ViewHelper.alterMarginsRes(binding.bodyTextview, null , null , R.dimen.pixel_40dp, R.dimen.pixel_15dp)
            }
            11 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_Grey1_Bold)
                ViewHelper.alterMargins(binding.bodyTextview, null , null , 0, 0)
            }
            12 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle1_Grey1_Bold)
                ViewHelper.alterMargins(binding.bodyTextview, null , null , 0, 0)
            }
            20 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey1_Bold)
                // The color comes from Network.current().theme, not from themeContext as in style
                // 21. The return after the margin call leaves onRenderLayout early, so for style
                // 20 the model's override text color further down is never applied.
                binding.bodyTextview.setTextColor(Network.current().theme.linkColor)
                ViewHelper.alterMarginsRes(binding.bodyTextview, null , null , null, R.dimen.pixel_10dp)
                return
            }
            21 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey1_Bold)
                // Style 21 differs from 20 in two ways: it reads linkColor from themeContext, and
                // it falls through to the model's override color check.
                binding.bodyTextview.setTextColor(themeContext.linkColor)
                ViewHelper.alterMarginsRes(binding.bodyTextview, null , null , null, R.dimen.pixel_10dp)
            }
            22 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey1_Bold)
                ViewHelper.alterMarginsRes(binding.bodyTextview, null , null , null, R.dimen.pixel_10dp)
            }
            23 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey5_Bold)
                ViewHelper.alterMarginsRes(binding.bodyTextview, null , null , null, R.dimen.pixel_10dp)
            }
            30 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey5_Regular)
                // Styles 30 to 35 fix their gravity (CENTER_HORIZONTAL, RIGHT or LEFT) instead of
                // reading horizontalAlignment. Each also replaces the appearance's text size with
                // pixel_15dp, and it does so after setTextAppearance so that this size wins.
                binding.bodyTextview.setGravity(Gravity.CENTER_HORIZONTAL)
                binding.bodyTextview.setTextSizeRes(R.dimen.pixel_15dp)
            }
            31 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White_Alpha30_Regular)
                binding.bodyTextview.setGravity(Gravity.CENTER_HORIZONTAL)
                binding.bodyTextview.setTextSizeRes(R.dimen.pixel_15dp)
            }
            32 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey5_Regular)
                binding.bodyTextview.setGravity(Gravity.RIGHT)
                // The right-aligned styles 32 and 33 put pixel_10dp in the second padding slot.
                // The left-aligned styles 34 and 35 put it in the first slot. No other padding
                // slots are set by these styles.
                ViewHelper.alterPaddingRes(binding.bodyTextview, null, R.dimen.pixel_10dp, null, null)
                binding.bodyTextview.setTextSizeRes(R.dimen.pixel_15dp)
            }
            33 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White_Alpha30_Regular)
                binding.bodyTextview.setGravity(Gravity.RIGHT)
                ViewHelper.alterPaddingRes(binding.bodyTextview, null, R.dimen.pixel_10dp, null, null)
                binding.bodyTextview.setTextSizeRes(R.dimen.pixel_15dp)
            }
            34 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey5_Regular)
                binding.bodyTextview.setGravity(Gravity.LEFT)
                ViewHelper.alterPaddingRes(binding.bodyTextview, R.dimen.pixel_10dp, null, null, null)
                binding.bodyTextview.setTextSizeRes(R.dimen.pixel_15dp)
            }
            35 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White_Alpha30_Regular)
                binding.bodyTextview.setGravity(Gravity.LEFT)
                ViewHelper.alterPaddingRes(binding.bodyTextview, R.dimen.pixel_10dp, null, null, null)
                binding.bodyTextview.setTextSizeRes(R.dimen.pixel_15dp)
            }
            40 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey4_Bold_AllCaps)
                ViewHelper.alterMarginsRes(binding.bodyTextview, null , null , R.dimen.pixel_2dp, R.dimen.pixel_0dp)
            }
            50 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_White_Alpha60_Bold)
                // allCaps is switched on after the appearance is applied. This is also why the
                // render resets it to false at the top for every other style.
                binding.bodyTextview.isAllCaps = true
                ViewHelper.alterMarginsRes(binding.bodyTextview, R.dimen.pixel_20dp , null , null, R.dimen.pixel_10dp)
            }
            51 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey4_Regular)
                ViewHelper.alterMarginsRes(binding.bodyTextview, R.dimen.pixel_20dp , null , null, R.dimen.pixel_5dp)
            }
            52 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey5_Regular)
                ViewHelper.alterMarginsRes(binding.bodyTextview, R.dimen.pixel_20dp , null , R.dimen.pixel_20dp, R.dimen.pixel_20dp)
            }
            60 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle1_Color14_Heavy)
                binding.bodyTextview.setTextSizeRes(R.dimen.pixel_28dp)
            }
            61 -> {
                binding.bodyTextview.setTextAppearance(R.style.OnboardingUserName)
                // Styles 61, 64 and 65 assign the gravity property. This has the same effect as
                // the setGravity calls used in other branches: both apply the alignment-derived
                // value.
                binding.bodyTextview.gravity = this.gravity
            }
            64 -> {
                binding.bodyTextview.setTextAppearance(R.style.OnboardingNetworkNameTitle)
                binding.bodyTextview.gravity = this.gravity
            }
            65 -> {
                binding.bodyTextview.setTextAppearance(R.style.OnboardingNetworkNameSubTitle)
                binding.bodyTextview.gravity = this.gravity
            }
            100 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_White_Alpha80)
                binding.bodyTextview.setGravity(this.gravity)
                // Styles 100, 101 and 120 to 122 share this single-line setup: one line,
                // single-line mode and an ellipsis at the end. Text longer than the view's width
                // is therefore cut off with a trailing "…" instead of wrapping.
                binding.bodyTextview.setMaxLines(1)
                binding.bodyTextview.setSingleLine(true)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END
            }
            101 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey5)
                binding.bodyTextview.setGravity(this.gravity)
                binding.bodyTextview.setMaxLines(1)
                binding.bodyTextview.setSingleLine(true)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END
            }
            110 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey3)
                binding.bodyTextview.gravity = this.gravity
                // Adds the pixel_4dp dimension as extra spacing between lines, converted to Float
                // because setLineSpacing takes floats. The multiplier of 1f keeps the normal line
                // height. Styles 110 to 112 also set end ellipsizing, but unlike the single-line
                // styles they leave maxLines at the reset value.
                binding.bodyTextview.setLineSpacing(ContextResolver.dimenFor(
                        this,
                        R.dimen.pixel_4dp
                              ).toFloat(), 1f)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END
            }
            111 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White)
                binding.bodyTextview.gravity = this.gravity
                binding.bodyTextview.setLineSpacing(ContextResolver.dimenFor(
                        this,
                        R.dimen.pixel_4dp
                              ).toFloat(), 1f)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END
            }
            112 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White)
                // The color comes from themeContext.textOnButtonColor and overrides the white
                // color of TextStyle3_White. It is set after the appearance so that the override
                // takes effect; style 122 does the same with its own appearance.
                binding.bodyTextview.setTextColor(themeContext.textOnButtonColor)
                binding.bodyTextview.gravity = this.gravity
                binding.bodyTextview.setLineSpacing(ContextResolver.dimenFor(
                        this,
                        R.dimen.pixel_4dp
                              ).toFloat(), 1f)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END
            }
            120 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey5_Regular)
                binding.bodyTextview.setGravity(this.gravity)
                binding.bodyTextview.setMaxLines(1)
                binding.bodyTextview.setSingleLine(true)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END
            }
            121 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                binding.bodyTextview.setGravity(this.gravity)
                binding.bodyTextview.setMaxLines(1)
                binding.bodyTextview.setSingleLine(true)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END
            }
            122 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
                binding.bodyTextview.setTextColor(this.themeContext.textOnButtonColor)
                binding.bodyTextview.setGravity(this.gravity)
                binding.bodyTextview.setMaxLines(1)
                binding.bodyTextview.setSingleLine(true)
                binding.bodyTextview.ellipsize = TextUtils.TruncateAt.END
            }
            123 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey3)
                binding.bodyTextview.setGravity(this.gravity)
                // Style 123 is one of the styles that give the text view its own background: a
                // rounded border drawable. The stroke painting runs after that drawable is in
                // place, and the call after it adds pixel_8dp padding on every side.
                binding.bodyTextview.setBackgroundResource(R.drawable.rounded_rectangle_5dp_border)
                ColorPainter.paintBackgroundStroke(binding.bodyTextview, R.dimen.pixel_1dp, R.color.grey_6)
                ViewHelper.alterPaddingAllRes(binding.bodyTextview, R.dimen.pixel_8dp)
            }
            1000 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle1_Grey1_Regular)
                binding.bodyTextview.setGravity(gravity)
                ViewHelper.alterMarginsRes(binding.bodyTextview, null, null, R.dimen.pixel_20dp, R.dimen.pixel_10dp)
            }
            1001 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_Grey1_Regular)
                binding.bodyTextview.setGravity(gravity)
                ViewHelper.alterMarginsRes(binding.bodyTextview, null, null, R.dimen.pixel_20dp, R.dimen.pixel_10dp)
            }
            1002 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey1_Regular)
                binding.bodyTextview.setGravity(gravity)
                ViewHelper.alterMarginsRes(binding.bodyTextview, null, null, R.dimen.pixel_20dp, R.dimen.pixel_10dp)
            }
            1003 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey1_Regular)
                binding.bodyTextview.setGravity(gravity)
                ViewHelper.alterMarginsRes(binding.bodyTextview, null, null, R.dimen.pixel_20dp, R.dimen.pixel_10dp)
            }
            1004 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey1_Regular)
                binding.bodyTextview.setGravity(gravity)
                ViewHelper.alterMarginsRes(binding.bodyTextview, null, null, R.dimen.pixel_20dp, R.dimen.pixel_10dp)
            }
            1005 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle6_Grey1_Regular)
                binding.bodyTextview.setGravity(gravity)
                ViewHelper.alterMarginsRes(binding.bodyTextview, null, null, R.dimen.pixel_20dp, R.dimen.pixel_10dp)
            }
            1010 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Black_Monospace)
                binding.bodyTextview.setGravity(gravity)
                // Style 1010 pairs a monospace appearance with a filled, bordered rounded
                // background and pixel_8dp padding on all sides. It does not change the margins.
                binding.bodyTextview.setBackgroundResource(R.drawable.rounded_rectangle_2dp_fill_border)
                ViewHelper.alterPaddingAllRes(binding.bodyTextview, R.dimen.pixel_8dp)
            }
            1100 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Black_Regular)
                binding.bodyTextview.setGravity(gravity)
                ViewHelper.alterMarginsRes(binding.bodyTextview, null, null, R.dimen.pixel_10dp, R.dimen.pixel_10dp)
            }
            1249312 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle1_Grey1_Bold)
                binding.bodyTextview.setGravity(gravity)
            }
            1376288 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle1_White_Bold)
                // Several styles, including 1376288, 2293792, 3342336, 4522016 and 5570560, follow
                // their appearance with themeContext.linkColor. Styles 5636096 and 5636128 read
                // the link color from Network.current().theme instead.
                binding.bodyTextview.setTextColor(themeContext.linkColor)
                binding.bodyTextview.setGravity(gravity)
            }
            2097184 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_White_Bold)
                binding.bodyTextview.setGravity(gravity)
            }
            2109952 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_White_Alpha50_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            2110976 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_White_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            2112512 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_White_Alpha60_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            2162976 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_Grey1_Bold)
                binding.bodyTextview.setGravity(gravity)
            }
            2293792 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle2_White_Bold)
                binding.bodyTextview.setTextColor(themeContext.linkColor)
                binding.bodyTextview.setGravity(gravity)
            }
            3145728 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            3145744 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White_Medium)
                binding.bodyTextview.setGravity(gravity)
            }
            3145760 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White_Bold)
                binding.bodyTextview.setGravity(gravity)
            }
            3145776 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White_Regular_Center)
                binding.bodyTextview.setGravity(gravity)
            }
            3162128 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_White_Alpha40_Medium)
                binding.bodyTextview.setGravity(gravity)
            }
            3211520 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey1_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            3211536 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey1_Medium)
                binding.bodyTextview.setGravity(gravity)
            }
            3211552 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey1_Bold)
                binding.bodyTextview.setGravity(gravity)
            }
            3212032 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey3_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            3212288 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey4_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            3212304 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey4_Medium)
                binding.bodyTextview.setGravity(gravity)
            }
            3212320 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey4_Bold)
                binding.bodyTextview.setGravity(gravity)
            }
            3212544 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey5_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            3212816 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey6_Medium)
                binding.bodyTextview.setGravity(gravity)
            }
            3213056 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey7_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            3213072 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Grey7_Medium)
                binding.bodyTextview.setGravity(gravity)
            }
            3342336 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Black_Regular)
                binding.bodyTextview.setTextColor(this.themeContext.linkColor)
                binding.bodyTextview.setGravity(gravity)
            }
            3345408 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Color12_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            3346688 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Color17_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            4128768 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle3_Black_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            4194304 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_White_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            4194337 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_White_Bold_AllCaps)
                binding.bodyTextview.setGravity(gravity)
            }
            4214784 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_White_Alpha50_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            4260096 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey1_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            4260112 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey1_Medium)
                binding.bodyTextview.setGravity(gravity)
            }
            4260128 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey1_Bold)
                binding.bodyTextview.setGravity(gravity)
            }
            4260129 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey1_Bold_AllCaps)
                binding.bodyTextview.setGravity(gravity)
            }
            4260352 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey2_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            4260608 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey3_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            4260641 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey3_Bold_AllCaps)
                binding.bodyTextview.setGravity(gravity)
            }
            4260864 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey4_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            4260896 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey4_Bold)
                binding.bodyTextview.setGravity(gravity)
            }
            4261120 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey5_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            4261632 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Grey7_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            4391200 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Color25_Bold)
                binding.bodyTextview.setGravity(gravity)
            }
            4393984 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Color12_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            4395264 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Color17_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            4522016 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Black_Bold)
                binding.bodyTextview.setTextColor(this.themeContext.linkColor)
                binding.bodyTextview.setGravity(gravity)
            }
            5177376 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle4_Black_Bold)
                binding.bodyTextview.setGravity(gravity)
            }
            5308704 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey1_Bold)
                binding.bodyTextview.setGravity(gravity)
            }
            5309184 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey3_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            5309216 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey3_Bold)
                binding.bodyTextview.setGravity(gravity)
            }
            5309440 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey4_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            5309472 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey4_Bold)
                binding.bodyTextview.setGravity(gravity)
            }
            5309696 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey5_Bold)
                binding.bodyTextview.setGravity(gravity)
            }
            5309952 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey6_Regular)
                binding.bodyTextview.setGravity(gravity)
            }
            5570560 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey4_Regular)
                binding.bodyTextview.setTextColor(themeContext.linkColor)
                binding.bodyTextview.setGravity(gravity)
            }
            5636096 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey4_Regular)
                binding.bodyTextview.setTextColor(Network.current().theme.linkColor)
                binding.bodyTextview.setGravity(gravity)
            }
            5636128 -> {
                binding.bodyTextview.setTextAppearance(R.style.TextStyle5_Grey4_Bold)
                binding.bodyTextview.setTextColor(Network.current().theme.linkColor)
                binding.bodyTextview.setGravity(gravity)
            }
            else -> {
            }
        }
        // The model's override color is applied after the when, so it wins over any appearance or
        // link color a style set. Style 20 is the exception, because its branch returns before
        // reaching this check. The !! relies on hasOverrideTextColor being true only when
        // overrideTextColor is non-null; otherwise it throws.
        if (model.hasOverrideTextColor()) {
            binding.bodyTextview.setTextColor(model.overrideTextColor!!)
        }
    }

    /**
     * Everything that depends on text is skipped when the model has no text, so the previous
     * content, max lines and autosizing setting of the text view stay as they are. The spinner and
     * coach mark settings below are applied either way.
     */
    override fun onPopulateView() {
        if (model.hasText()) {
            // The MNString is resolved with this component as its context. The same resolution
            // happens again below when the coach mark has to be measured.
            val text = model.text.get(this)
            if (model.isHtmlText()) {
                // On the HTML path the link theme and the useThemeForLinks flag are handed over
                // first, and only then is the HTML set. That order lets the view style its links
                // with those settings as it builds them. isHtmlLinkClickEnabled decides whether
                // links in the HTML respond to clicks.
                binding.bodyTextview.setThemeForLinks(themeContext)
                binding.bodyTextview.useThemeForLinks(model.useThemeForLinks)
                binding.bodyTextview.setTextAsHtml(text, model.isHtmlLinkClickEnabled())
            } else {
                binding.bodyTextview.setText(text)
            }
            // maxLines changes only when the model provides a value; otherwise the view keeps
            // whatever limit it already has. Autosizing is switched on or off on every populate
            // that has text.
            if (model.hasMaxLines()) binding.bodyTextview.setMaxLines(model.maxLines)
            binding.bodyTextview.enableAutosizing(model.isAutosizeEnabled())
        }
        binding.spinner.setSize(model.spinnerSize)
        binding.spinner.setColor(model.spinnerColor)
        // The coach mark view is shown or hidden to match hasCoachMark. When it is shown, it is
        // then moved along the text.
        ViewHelper.toggleViews(model.hasCoachMark(), binding.coachmark)
        if (model.hasCoachMark()) {
            val bounds = Rect()
            // With no text, an empty string is measured, so the coach mark offset then depends
            // only on the text view's left edge.
            val text: String = if (model.hasText()) model.text.get(this) else String.empty()
            binding.bodyTextview.paint.getTextBounds(
                        text,
                    0,
                        text.length,
                    bounds
                                                    )
            // The coach mark is placed just past the end of the measured text. It gets the text
            // view's left position plus the width of the text bounds in the first margin slot.
            // Example: a left of 16 and a text width of 120 give 136. The other slots are null.
            ViewHelper.alterMargins(binding.coachmark, binding.bodyTextview.left + bounds.width(), null, null, null)
            // The isStarted check means repeated populates do not call start again on a coach mark
            // that is already running.
            if (!binding.coachmark.isStarted()) binding.coachmark.start()
        }
    }

    /*************************************************************************************************
     * Functions
     */

    override fun onShowSpinner(busy: Boolean) {
        // The base class handles busy first. Then the text view is shown only when the model has
        // text and the component is not busy, and the spinner only while busy. Example: busy =
        // true hides the text and shows the spinner; busy = false with no text hides both.
        super.onShowSpinner(busy)
        ViewHelper.toggleViews(model.hasText() && !busy, binding.bodyTextview)
        ViewHelper.toggleViews(busy, binding.spinner)
    }

    /**
     * This overrides the alignable-component contract and returns this so calls can be chained. It
     * only stores the value; the text view's gravity changes the next time onRenderLayout reads
     * the gravity getter.
     */
    override fun setHorizontalAlignment(alignment: Int): TextComponent {
        horizontalAlignment = alignment
        return this
    }

    private val gravity: Int
        private get() {
            // Turns horizontalAlignment into a Gravity flag. 0 gives LEFT, 1 gives CENTER
            // (centered on both axes, not just horizontally) and 2 gives RIGHT. Any other value,
            // for example 3, logs a warning and returns NO_GRAVITY. The getter is called
            // separately by each branch that uses it, so the warning is logged every time such a
            // style renders with an unknown alignment.
            var gravity = Gravity.NO_GRAVITY
            when (this.horizontalAlignment) {
                0 -> gravity = Gravity.LEFT
                1 -> gravity = Gravity.CENTER
                2 -> gravity = Gravity.RIGHT
                else -> Timber.w(
                    "Alignment %d not implemented!",
                    horizontalAlignment
                                )
            }
            return gravity
        }

    /*************************************************************************************************
     * Model Setters
     */
    fun setOnLinkClickedListener(linkClickedListener: MNBiConsumer<TextComponent, LinkInfo?>?): TextComponent {
        // Stores the link consumer and returns this for chaining. Passing null clears a consumer
        // that was set earlier.
        onLinkClickedHandler = linkClickedListener
        return this
    }

    /**
     * Chaining counterpart of the style property. Like the alignment, the new style only takes
     * effect when onRenderLayout next runs.
     */
    fun setStyle(style: Int): TextComponent {
        this.style = style
        return this
    }

    companion object {
        /**
         * Creates a simple body text component.
         *
         * @param stringId     : text string id
         * @param style        : text style
         * @param alignment    : horizontal alignment, 0 for left, 1 for center and 2 for right
         * @param clickHandler : handler to execute when component is clicked.  null to ignore
         * @return TextComponent
         */
        @JvmStatic
        @JvmOverloads
        fun create(@StringRes stringId: Int, style: Int, alignment: Int = 0, clickHandler: MNConsumer<TextModel?>? = null): TextComponent {
            // Wraps the string resource id in an MNString and delegates. Because of @JvmOverloads,
            // Java callers can leave out alignment (left) and clickHandler (none).
            return create(MNString.fromStringRes(stringId), style, alignment, clickHandler)
        }

        /**
         * Creates a simple body text component.
         *
         * @param text         : text string
         * @param style        : text style
         * @param alignment    : horizontal alignment, 0 for left, 1 for center and 2 for right
         * @param clickHandler : handler to execute when component is clicked.  null to ignore
         * @return TextComponent
         */
        @JvmStatic
        @JvmOverloads
        fun create(text: String, style: Int, alignment: Int = 0, clickHandler: MNConsumer<TextModel?>? = null): TextComponent {
            // Wraps the plain String in an MNString and delegates to the MNString overload with
            // the same defaults.
            return create(MNString.fromString(text), style, alignment, clickHandler)
        }

        /**
         * Creates a simple body text component
         *
         * @param text         : formatted text string
         * @param style        : text style
         * @param alignment    : horizontal alignment, 0 for left, 1 for center and 2 for right
         * @param clickHandler : handler to execute when component is clicked.  null to ignore
         * @return TextComponent
         */
        @JvmStatic
        @JvmOverloads
        fun create(text: MNString, style: Int, alignment: Int = 0, clickHandler: MNConsumer<TextModel?>? = null): TextComponent {
            // Every factory call builds a new component around a new, empty TextModel.
            val textComponent =
                TextComponent(
                    TextModel()
                             )
            // These calls only store the style and alignment; rendering happens later, through the
            // base component's lifecycle.
            textComponent.setStyle(style)
            textComponent.setHorizontalAlignment(alignment)
            val model = textComponent.model
            // The text is always stored through the model's setTextAsHtml, whichever create
            // overload the caller used.
            model.setTextAsHtml(text)
            // The click handler is set on the model only when it is non-null. Passing null leaves
            // the model's default handler in place.
            if (clickHandler != null) model.setOnClickHandler(clickHandler)
            return textComponent
        }
    }
}
