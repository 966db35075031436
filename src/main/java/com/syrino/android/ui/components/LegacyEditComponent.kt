/*
 * Shows a single text field bound to a LegacyEditModel, with a floating title, a hint, an error
 * line, a badge and optional left and right icons. onInitializeLayout attaches the click, focus,
 * text-change and editor-action listeners to the bound views. onPopulateView copies the model's
 * texts, flags and icons into those views and decides what is shown, hidden or kept as blank
 * space. onRenderLayout applies the per-style text appearance, padding and margins, chooses
 * single- or multi-line input and builds the input mask, which onEnableChanged rebuilds when the
 * enabled state changes. isMaskComplete and isPatternMatch combine the model's flags with the
 * maskComplete and patternMatch fields to answer validation checks.
 */
package com.syrino.android.ui.components

import app.actions3.ActionRunnable
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.IntDef
import attachments.AttachmentClickListener
import butterknife.BindView
import app.ui.callbacks2.LegacyEditActionListener
import app.ui.callbacks2.LegacyEditFocusListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomEditText
import com.syrino.android.ui.views.CustomTextView
import com.redmadrobot.inputmask.helper.Mask
import app.consumers4.TaggedConsumer
import app.dispatch5.ConsumerAdapter
import app.dispatch5.SwitchConsumer2
import app.events.callbacks.ViewClickDispatcher
import app.lambdas.CallbackDispatcher
import app.listeners5.SwitchClickListener
import app.runnables.PasswordToggleClickListener

/**
 * Component whose look is picked by the style, inputStyle and imeOptions fields and whose content
 * comes from the model passed to BaseComponent.
 */
class LegacyEditComponent(
  model: LegacyEditModel
) : BaseComponent<LegacyEditComponent, LegacyEditModel>(model) {
  /**
   * @hide
   */
  @Retention(AnnotationRetention.SOURCE)
  @IntDef(
    LegacyEditComponent.Style.ONBOARDING,
    LegacyEditComponent.Style.ONBOARDING_FIXED_FIELD,
    LegacyEditComponent.Style.ONBOARDING_FIXED_FIELD_SMALL,
    LegacyEditComponent.Style.PROFILE_FIXED_FIELD,
    LegacyEditComponent.Style.PROFILE_FIXED_FIELD_DARK,
    LegacyEditComponent.Style.LIVE_BROADCAST,
    LegacyEditComponent.Style.FIXED_FIELD,
    LegacyEditComponent.Style.FIXED_FIELD_SMALL,
    LegacyEditComponent.Style.FIXED_FIELD_DARK,
    LegacyEditComponent.Style.FIXED_FIELD_BORDERS
  )
  /**
   * Source-only IntDef, so lint limits the annotated style field to these constants and nothing is
   * kept at runtime; every value except ONBOARDING counts as a fixed style in isFixedStyle.
   */
  public annotation class Style {
    companion object {
      const val ONBOARDING_FIXED_FIELD_SMALL: Int = 2

      const val PROFILE_FIXED_FIELD_DARK: Int = 11

      const val PROFILE_FIXED_FIELD: Int = 10

      const val ONBOARDING_FIXED_FIELD: Int = 1

      const val LIVE_BROADCAST: Int = 90

      const val ONBOARDING: Int = 0

      const val FIXED_FIELD_SMALL: Int = 21

      const val FIXED_FIELD_DARK: Int = 22

      const val FIXED_FIELD_BORDERS: Int = 23

      const val FIXED_FIELD: Int = 20
    }
  }

  /**
   * @hide
   */
  @Retention(AnnotationRetention.SOURCE)
  @IntDef(
    LegacyEditComponent.InputStyle.PASSWORD,
    LegacyEditComponent.InputStyle.NUMBER,
    LegacyEditComponent.InputStyle.TEXT,
    LegacyEditComponent.InputStyle.CAP_WORDS,
    LegacyEditComponent.InputStyle.CAP_SENTENCES,
    LegacyEditComponent.InputStyle.EMAIL,
    LegacyEditComponent.InputStyle.FORMATTED_NUMBER,
    LegacyEditComponent.InputStyle.MULTILINE
  )
  /**
   * Source-only IntDef for inputStyle; onRenderLayout tests the value as a bit set against
   * InputType.TYPE_TEXT_FLAG_MULTI_LINE, not as a single equality.
   */
  public annotation class InputStyle {
    companion object {
      const val CAP_SENTENCES: Int = 16385

      const val EMAIL: Int = 33

      const val PASSWORD: Int = 129

      const val CAP_WORDS: Int = 8193

      const val TEXT: Int = 1

      const val NUMBER: Int = 2

      const val FORMATTED_NUMBER: Int = 3

      const val MULTILINE: Int = 131073
    }
  }

  /**
   * @hide
   */
  @Retention(AnnotationRetention.SOURCE)
  @IntDef(LegacyEditComponent.ImeOptions.NONE,
      LegacyEditComponent.ImeOptions.ACTION_DONE,LegacyEditComponent.ImeOptions.ACTION_NEXT)
  /**
   * Source-only IntDef restricting the imeOptions field to these three constants.
   */
  public annotation class ImeOptions {
    companion object {
      const val NONE: Int = 1

      const val ACTION_DONE: Int = 6

      const val ACTION_NEXT: Int = 5
    }
  }

  var textChangeHandler: MNBiConsumer<LegacyEditComponent, String>? = null

  var editorActionHandler: MNTriResponder<Boolean, LegacyEditComponent, Int, KeyEvent>? = null

  var onErrorClickHandler: MNConsumer<LegacyEditComponent>? = null

  /**
   * Rebuilt in onRenderLayout and onEnableChanged; stays null while the model has no input mask or
   * the field is disabled.
   */
  var mask: Mask? = null

  /**
   * Read by isMaskComplete, and only counts when the model declares an input mask.
   */
  var maskComplete: Boolean = false

  /**
   * Read by isPatternMatch, and only counts when the model declares a pattern and the mask is
   * complete.
   */
  var patternMatch: Boolean = false

  /**
   * Updated only by onPopulateView for fixed styles: true when the model holds input text, false
   * otherwise.
   */
  var inputHasText: Boolean = false

  /** Set while the text watcher rewrites the field with the masked text, so that edit is skipped. */
  var isUpdatingText: Boolean = false

  @BindView(
    R.id.field_icon_right
  )
  lateinit var rightIcon: ImageView

  @BindView(
    R.id.field_icon_left
  )
  lateinit var leftIcon: ImageView

  @BindView(
    R.id.field_hint
  )
  lateinit var hintText: CustomTextView

  @BindView(
    R.id.field_input_limit
  )
  lateinit var inputLimit: CustomTextView

  @BindView(
    com.syrino.android.R.id.field_input
  )
  lateinit var inputEditText: CustomEditText

  @BindView(
    com.syrino.android.R.id.field_error
  )
  lateinit var errorText: CustomTextView

  @BindView(
    com.syrino.android.R.id.field_title_float
  )
  lateinit var titleFloatText: CustomTextView

  @BindView(
    com.syrino.android.R.id.field_tag_float
  )
  lateinit var badgeFloat: BadgeView

  @BindView(
    com.syrino.android.R.id.float_layout
  )
  lateinit var floatLayout: LinearLayout

  /**
   * Defaults to 0, which is ONBOARDING, the only non-fixed style, so the float layout gets the
   * fade-in setup unless a fixed style is chosen.
   */
  @LegacyEditComponent.Style
  public var style: Int = 0

  public var autoTrim: Boolean = true

  @LegacyEditComponent.InputStyle
  public var inputStyle: Int = LegacyEditComponent.InputStyle.EMAIL

  @LegacyEditComponent.ImeOptions
  public var imeOptions: Int = LegacyEditComponent.ImeOptions.NONE

  public var keepMaskFormat: Boolean = true

  override fun onInitializeLayout(view: View) {
    detachRootViewClickListener()
    // Framework state saving is turned off for the edit text, so the shown text is the one the
    // component writes from its model rather than one restored by Android.
    inputEditText.isSaveEnabled = false

    // The same action object is handed to both the title click listener and the input click
    // listener.
    val focusAction = ActionRunnable(this, 14)
    titleFloatText.setOnClickListener(AttachmentClickListener(focusAction, 2))
    inputEditText.setOnClickListener(SwitchClickListener(focusAction, 4))
    inputEditText.onFocusChangeListener = LegacyEditFocusListener(this)

    inputEditText.addAfterTextChangedWatcher(SwitchConsumer2(this, 18))
    inputEditText.setOnEditorActionListener(LegacyEditActionListener(this))

    model.suspendedActions(TaggedConsumer(this, 14))
    ViewHelper.setOnClickToViews(ViewClickDispatcher(this, 4), errorText)

    // Only the non-fixed style prepares the float layout for fading in; fixed styles make it
    // visible outright in onPopulateView.
    if (!isFixedStyle()) AnimationHelper.fadeInSetup(floatLayout)

    // The right icon gets this click listener only when the model asks for a clear button.
    if (model.hasClearButton) {
      ViewHelper.setOnClickToViews(PasswordToggleClickListener(this, 5), rightIcon)
    }
  }

  override fun onPopulateView() {
    model.suspendedActions(ConsumerAdapter(this, 16))

    leftIcon.toggleVisibilityWithAction(model.hasLeftIcon, {
      leftIcon.setImageResource(model.leftIconResId)
    })
    rightIcon.toggleVisibilityWithAction(model.hasRightIcon, {
      rightIcon.setImageResource(model.rightIconResId)
    })

    // Fixed styles show the floating title only for a real title; other styles also show it for a
    // hint, since the hint is then copied into the title below.
    if (isFixedStyle()) titleFloatText.visible(model.hasTitleText)
    else titleFloatText.visible(model.hasTitleText || model.hasHintText)
    hintText.visible(model.hasHintText)

    if (model.hasTitleText) {
      val titleText = model.titleText.get(this)
      titleFloatText.text = titleText
    }
    else {
      titleFloatText.text = ""
    }

    if (model.hasHintText) {
      val hintTextString = model.hintText.get(this)
      hintText.text = hintTextString
      // With no title the hint doubles as the floating title, e.g. hint "Email" and no title
      // leaves titleFloatText reading "Email".
      if (!model.hasTitleText) titleFloatText.text = model.hintText.get(this)
    }
    else {
      // The visible hint is the separate hintText view, so the edit text's own hint is cleared
      // rather than set from the model.
      inputEditText.hint = ""
    }

    refreshBadge()

    if (model.hasErrorText) {
      val errorTextString = model.errorText.get(this)
      errorText.text = errorTextString
      ViewHelper.showViews(errorText)
    }
    else if (style.isEqualAny(
          Style.PROFILE_FIXED_FIELD,
          Style.PROFILE_FIXED_FIELD_DARK,
          Style.LIVE_BROADCAST
        )) {
      errorText.gone()
    }
    else {
      errorText.invisible()
    }

    if (isFixedStyle()) {
      floatLayout.visible()
      // In fixed styles the hint view behaves like a placeholder: hidden once there is input text,
      // shown again when the input is empty and a hint exists.
      if (model.hasInputText) {
        hintText.gone()
        inputHasText = true
      }
      else {
        hintText.visible(model.hasHintText)
        inputHasText = false
      }
    }
  }

  override fun onRenderLayout() {
    // Background and minimum height are reset first so a style that does not set them starts
    // without a previous style's values; only FIXED_FIELD_BORDERS sets a minimum height.
    inputEditText.background = null
    inputEditText.minHeight = 0
    // Stays 0 except in LIVE_BROADCAST, where it holds a dimension resource id rather than a pixel
    // value.
    var argMargin = 0
    when (style) {
      Style.PROFILE_FIXED_FIELD -> {
        inputEditText.setTextAppearance(R.style.TextStyle3_Grey2_Regular)
        inputEditText.setBackgroundResource(R.drawable.square_rectangle_fill)
        ViewHelper.alterPaddingAllRes(inputEditText, R.dimen.pixel_15dp)
        hintText.setTextAppearance(R.style.TextStyle3_Grey5_Regular)
        hintText.setAllCaps(false)
        ViewHelper.alterPaddingAllRes(hintText, R.dimen.pixel_15dp)
        titleFloatText.setTextAppearance(R.style.TextStyle4_Grey2_Regular)
        titleFloatText.setAllCaps(false)
        floatLayout.setMarginsRes(bottom = R.dimen.pixel_8dp)
      }
      Style.PROFILE_FIXED_FIELD_DARK -> {
        inputEditText.setTextAppearance(R.style.TextStyle3_White_Regular)
        inputEditText.setBackgroundResource(R.drawable.square_rectangle)
        ViewHelper.alterPaddingAllRes(inputEditText, R.dimen.pixel_15dp)
        hintText.setTextAppearance(R.style.TextStyle3_Grey7_Regular)
        hintText.setAllCaps(false)
        ViewHelper.alterPaddingAllRes(hintText, R.dimen.pixel_15dp)
        titleFloatText.setTextAppearance(R.style.TextStyle3_White_Regular)
        titleFloatText.setAllCaps(false)
        floatLayout.setMarginsRes(bottom = R.dimen.pixel_8dp)
      }
      Style.FIXED_FIELD -> {
        inputEditText.setTextAppearance(R.style.TextStyle3_Grey1_Regular)
        hintText.setTextAppearance(R.style.TextStyle3_Grey5_Regular)
        titleFloatText.setTextAppearance(R.style.TextStyle5_Grey3_Regular)
        floatLayout.setMarginsRes(bottom = R.dimen.pixel_8dp)
      }
      Style.FIXED_FIELD_SMALL -> {
        inputEditText.setTextAppearance(R.style.TextStyle3_Grey1_Regular)
        hintText.setTextAppearance(R.style.TextStyle3_Grey5_Regular)
        titleFloatText.setTextAppearance(R.style.TextStyle6_Grey3_Regular)
        floatLayout.setMarginsRes(bottom = R.dimen.pixel_8dp)
      }
      Style.FIXED_FIELD_DARK -> {
        inputEditText.setTextAppearance(R.style.TextStyle3_White_Regular)
        hintText.setTextAppearance(R.style.TextStyle3_White_Alpha30_Regular)
        titleFloatText.setTextAppearance(R.style.TextStyle5_White_Alpha80_Regular)
        floatLayout.setMarginsRes(bottom = R.dimen.pixel_8dp)
      }
      Style.FIXED_FIELD_BORDERS -> {
        inputEditText.setBackgroundResource(R.drawable.rounded_rectangle_2dp_border)
        inputEditText
            .minHeight = ContextResolver.dimenFor(this, R.dimen.pixel_180dp)
        ViewHelper.alterPaddingAllRes(inputEditText, R.dimen.pixel_16dp)
        ViewHelper.alterPaddingAllRes(hintText, R.dimen.pixel_16dp)
        inputEditText.setTextAppearance(R.style.TextStyle3_Grey1)
        hintText.setTextAppearance(R.style.TextStyle3_Grey5)
        floatLayout.setMarginsRes(bottom = R.dimen.pixel_8dp)
      }
      Style.LIVE_BROADCAST -> {
        inputLimit.setTextAppearance(R.style.TextStyle5_Grey3_Regular)
        inputEditText.setBackgroundResource(R.drawable.rounded_rectangle_4dp_border_2dp)
        inputEditText.setTextAppearance(R.style.TextStyle3_Grey1_Medium)
        // A clear button needs room on one side of the text, so this padding grows from the 16dp
        // resource to the 56dp one when hasClearButton is true.
        argMargin = iff(model.hasClearButton, R.dimen.pixel_56dp, R.dimen.pixel_16dp)
        ViewHelper.alterPaddingRes(
            inputEditText,
            R.dimen.pixel_16dp,
            argMargin,
            R.dimen.pixel_16dp,
            R.dimen.pixel_16dp
        )
        titleFloatText.setTextAppearance(R.style.TextStyle4_Grey1_Medium)
        titleFloatText.setAllCaps(false)
        floatLayout.setMarginsRes(bottom = R.dimen.pixel_8dp)
        ColorPainter.paint(rightIcon, R.color.grey_4)
        rightIcon.setMarginsRes(right = R.dimen.pixel_16dp)
      }
      Style.ONBOARDING, Style.ONBOARDING_FIXED_FIELD -> {
        inputEditText.setTextAppearance(R.style.OnBoardingEditText)
        hintText.setTextAppearance(R.style.OnboardingEditTextHint)
        titleFloatText.setTextAppearance(R.style.TextStyle6_Grey5_Regular)
        // argMargin is still 0 in this branch, so the float layout's bottom margin is set to zero
        // as a raw value, not through a resource.
        floatLayout.setMargins(bottom = argMargin)
      }
      Style.ONBOARDING_FIXED_FIELD_SMALL -> {
        inputEditText.setTextAppearance(R.style.OnBoardingPayment)
        hintText.setTextAppearance(R.style.OnboardingPaymentHint)
        titleFloatText.setTextAppearance(R.style.TextStyle6_Grey5_Regular)
        floatLayout.setMargins(bottom = argMargin)
      }
      else -> {}
    }
    // Any inputStyle carrying the multi-line flag bit gets unlimited lines; every other value is
    // forced to one line.
    if ((inputStyle and InputType.TYPE_TEXT_FLAG_MULTI_LINE) == InputType.TYPE_TEXT_FLAG_MULTI_LINE) {
      inputEditText.setSingleLine(false)
      inputEditText.setMaxLines(Int.MAX_VALUE)
    }
    else {
      inputEditText.setSingleLine(true)
      inputEditText.setMaxLines(1)
    }

    var maskFormat: MNString? = null
    // A mask is used only when the model has one and the field is enabled; a disabled masked field
    // gets a null mask.
    if (model.hasInputMask && model.isEnabled) { maskFormat = model.inputMask }
    mask = if (maskFormat == null) null else Mask(maskFormat.get(this))

    model.suspendedActions(CallbackDispatcher(this, 13))
  }

  override fun onEnableChanged(enable: Boolean) {
    // Same rule as in onRenderLayout, applied to the new enabled value instead of model.isEnabled.
    mask = if (model.hasInputMask && enable) Mask(model.inputMask.get(this)) else null
  }

  /**
   * Focus is requested before showing the keyboard so the keyboard attaches to this edit text;
   * apply returns the component for chaining.
   */
  override fun requestFocus(): LegacyEditComponent = apply {
    inputEditText.requestFocus()
    AppUtil.showKeyboard(inputEditText)
  }

  /**
   * Reads the text from the model, not from the edit text view.
   */
  fun getInputText(): String = model.inputText.get(this)

  override fun getLayoutResource(): Int {
    return R.layout.legacy_component_edit
  }

  /**
   * True for every declared style except ONBOARDING; values outside the IntDef are also treated as
   * not fixed.
   */
  fun isFixedStyle(): Boolean {
    return style.isEqualAny(
        Style.ONBOARDING_FIXED_FIELD,
        Style.ONBOARDING_FIXED_FIELD_SMALL,
        Style.PROFILE_FIXED_FIELD,
        Style.PROFILE_FIXED_FIELD_DARK,
        Style.LIVE_BROADCAST,
        Style.FIXED_FIELD,
        Style.FIXED_FIELD_DARK,
        Style.FIXED_FIELD_SMALL,
        Style.FIXED_FIELD_BORDERS
    )
  }

  /**
   * Based on the model's hasInputText flag, not on what the edit text currently shows.
   */
  fun isEmpty(): Boolean {
    return !model.hasInputText
  }

  /**
   * A field without an input mask always counts as complete.
   */
  fun isMaskComplete(): Boolean {
    return !model.hasInputMask || maskComplete
  }

  /**
   * Without a pattern this is always true; with one it needs both a complete mask and
   * patternMatch, e.g. maskComplete false and patternMatch true gives false.
   */
  fun isPatternMatch(): Boolean {
    return !model.hasPattern || (isMaskComplete() && patternMatch)
  }

  /**
   * Also run at the end of onPopulateView; it passes the hasBadge flag and a block that loads
   * model.badge into the badge view.
   */
  fun refreshBadge() {
    badgeFloat.toggleVisibilityWithAction(model.hasBadge, {
      badgeFloat.setBadgeModel(model.badge)
    })
  }
}
