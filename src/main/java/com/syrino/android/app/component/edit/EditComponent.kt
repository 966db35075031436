/*
 * Drives a text-entry field from an EditModel, using the component_edit layout. That layout holds
 * a floating title, a hint, the input, left and right messages, an input-limit label and an
 * optional right icon. onInitializeLayout wires the listeners. onPopulateView copies the model's
 * texts and visibilities into the views. onRenderLayout reapplies every style piece, the line
 * mode, the mask and the input type, and runs again on focus changes and on the LEFT_MESSAGE
 * property. The mask is kept in textMask and rebuilt from the model whenever the enabled state or
 * the layout changes.
 */
package com.syrino.android.app.component.edit

import app.consumers4.ActionTask
import app.consumers4.SwitchConsumer
import com.syrino.android.extensions.addAfterTextChangedWatcher
import com.redmadrobot.inputmask.model.CaretString
import android.widget.TextView
import android.view.KeyEvent
import android.text.Editable
import android.text.InputType
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.databinding.ComponentEditBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterPadding
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper
import com.redmadrobot.inputmask.helper.Mask

class EditComponent(
    model : EditModel
)   : BaseComponent<EditComponent, EditModel>(model)
{
    private var focusPending = false

    /**
     * The binding is made from rootView through AutoComponentViewBinding, and b returns this same
     * binding.
     */
    val binding: ComponentEditBinding by AutoComponentViewBinding(this) { ComponentEditBinding.bind(rootView) }
    val b: ComponentEditBinding get() = binding

    /**
     * Holds a mask only when the model has an input mask and the component is enabled, and is null
     * otherwise.
     */
    private var textMask: Mask? = null

    /**
     * Records whether the model held input text at the last populate.
     */
    private var inputTextPresent = false

    override fun getLayoutResource() = R.layout.component_edit

    override fun onInitializeLayout(view: View)
    {
        // The root view's own click listener is taken off, and taps on the title and the input
        // replace it.
        detachRootViewClickListener()
        // Clicks on the floating title and on the input share one handler
        val rootClick = ::onRootViewClicked
        binding.fieldTitleFloat.setOnClickListener { rootClick() }
        binding.fieldInput.setOnClickListener { rootClick() }

        // A focus change is stored in the model, and then onRenderLayout recomputes the styles.
        binding.fieldInput.onFocusChangeListener = View.OnFocusChangeListener(::onFocusChanged)
        binding.fieldInput.addAfterTextChangedWatcher(::onAfterTextChanged)
        binding.fieldInput.setOnEditorActionListener(::onEditorAction)
        // The field does not save and restore its own text with the view state, so the model stays
        // the only source of that text.
        binding.fieldInput.isSaveEnabled = false

        model.suspendedActions(::onRenderLayout)
        // Only styles without fixed fields prepare the float layout for a fade-in.
        if (!model.componentStyle.hasFixedFields) AnimationHelper.fadeInSetup(binding.floatLayout)
        binding.fieldIconRight.setOnClickListener(::onRightIconBehaviorClicked)
        binding.fieldRightMessage.setOnClickListener(::onRightMessageClicked)
    }

    override fun onPopulateView()
    {
        model.suspendedActions(app.consumers4.TaggedConsumer(this, 0))

        // The icon is shown only when the model has a right-icon behaviour, and its image is set
        // only if that behaviour carries an icon resource.
        binding.fieldIconRight.toggleVisibilityWithAction(model.hasRightIconBehavior, {
            model.rightIconBehavior.iconResId?.let(binding.fieldIconRight::setImageResource)
        })
        // Typed text ends where the right icon (48dp, 8dp in from the end) begins, on fields that have one.
        binding.fieldInput.alterPaddingRes(right = if (model.hasRightIconBehavior) R.dimen.pixel_56dp else R.dimen.pixel_16dp)

        // With fixed fields, only title text shows the floating title. Otherwise hint text alone
        // is enough, because the hint then fills the title below.
        if (model.componentStyle.hasFixedFields)
        {
            binding.fieldTitleFloat.visible(model.hasTitleText)
        }
        else
        {
            binding.fieldTitleFloat.visible(model.hasTitleText || model.hasHintText)
        }
        binding.fieldHint.visible(model.hasHintText)

        binding.fieldTitleFloat.text       = if (model.hasTitleText)      model.titleText.get(this)       else ""

        if (model.hasHintText)
        {
            binding.fieldHint.text         = model.hintText.get(this)
            // With a hint but no title, the hint doubles as the floating title, so a hint of
            // "Email" and no title shows "Email" in both views.
            if (!model.hasTitleText)
            {
                binding.fieldTitleFloat.text = model.hintText.get(this)
            }
        }
        else
        {
            // Without hint text, the input's built-in hint is cleared, and fieldHint was already
            // hidden above.
            binding.fieldInput.hint        = ""
        }

        updateLeftMessage()

        if (model.hasRightMessageText)
        {
            binding.fieldRightMessage.text = model.rightMessageText
            binding.fieldRightMessage.visible()
        }
        else
        {
            // removeRightMessage chooses between gone, which frees the message's space, and
            // invisible, which keeps the row height.
            if (model.componentStyle.removeRightMessage)
            {
                binding.fieldRightMessage.gone()
            }
            else
            {
                binding.fieldRightMessage.invisible()
            }
        }

        // When text is present the hint view is hidden so it does not overlap the text. Otherwise
        // it returns only if there is hint text.
        if (model.hasInputText)
        {
            inputTextPresent = true
            binding.fieldHint.invisible()
        }
        else
        {
            inputTextPresent = false
            binding.fieldHint.visible(model.hasHintText)
        }
    }

    /**
     * Only LEFT_MESSAGE is handled here: it refreshes the left message and then restyles the whole
     * field. Any other property goes to the base class.
     */
    override fun onPropertyChanged(property : String)
    {
        when (property)
        {
            "LEFT_MESSAGE" ->
            {
                updateLeftMessage()
                onRenderLayout()
            }
            else -> super.onPropertyChanged(property)
        }
    }

    private fun updateLeftMessage()
    {
        if (model.hasLeftMessageText)
        {
            binding.fieldLeftMessage.text = model.leftMessageText
            binding.fieldLeftMessage.visible()
        }
        else
        {
            // The same gone-or-invisible choice as for the right message, here controlled by
            // removeLeftMessage.
            if (model.componentStyle.removeLeftMessage)
            {
                binding.fieldLeftMessage.gone()
            }
            else
            {
                binding.fieldLeftMessage.invisible()
            }
        }
    }

    /**
     * Puts the caret after the last character, so text "abc" gives selection 3.
     */
    fun setCursorToEnd()
    {
        binding.fieldInput.setSelection(binding.fieldInput.text.length)
    }

    override fun onEnableChanged(enabled : Boolean)
    {
        // Disabling drops the mask, and enabling rebuilds it from model.inputMask.
        textMask = if (model.hasInputMask && enabled) Mask(model.inputMask.get(this)) else null
    }

    override fun onFocusRequested()
    {
        // Focuses the input and opens the soft keyboard on it.
        binding.fieldInput.requestFocus()
        AppUtil.showKeyboard(binding.fieldInput)
    }

    override fun onRenderLayout()
    {
        setInputStyle()

        setInputHintStyle()

        setFloatHintStyle()

        setInputLimitStyle()

        setRightIconBehaviorStyle()

        setFloatingLayoutStyle()

        setLeftTextStyle()

        setRightTextStyle()

        // Multi-line mode is chosen when the input-style bits include TYPE_TEXT_FLAG_MULTI_LINE.
        // For example, TYPE_CLASS_TEXT with that flag gets unlimited lines, while TYPE_CLASS_TEXT
        // alone gets one line. The maxLines checks skip the reset when the field is already in the
        // wanted mode.
        if ((model.inputStyle.style and InputType.TYPE_TEXT_FLAG_MULTI_LINE) == InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        {
            if (binding.fieldInput.maxLines != Int.MAX_VALUE)
            {
                binding.fieldInput.isSingleLine = false
                binding.fieldInput.maxLines = Int.MAX_VALUE
            }
        }
        else if (binding.fieldInput.maxLines != 1)
        {
            binding.fieldInput.isSingleLine = true
            binding.fieldInput.maxLines = 1
        }

        // Follows the same rule as onEnableChanged: a mask exists only if the model has one and is
        // enabled.
        textMask = model.inputMask.takeIf { model.hasInputMask && model.isEnabled }?.let { Mask(it.get(this)) }

        // The IME options and input type are applied through onCallbackChanged, which keeps the
        // caret where it was.
        model.suspendedActions(::onCallbackChanged)
    }

    private fun setInputStyle()
    {
        // The text appearance is set before the colour, because setTextAppearance can set its own
        // text colour, which the explicit colour then overrides.
        binding.fieldInput.setTextAppearance(model.componentStyle.inputTextStyleResId)
        binding.fieldInput.setTextColor(model.componentStyle.computeInputTextColor(model.themeContext))
        binding.fieldInput.minLines = model.componentStyle.minLines
        binding.fieldInput.setBackgroundResource(model.componentStyle.inputBackgroundResId)
        ColorPainter.paintBackground(binding.fieldInput, model.componentStyle.computeInputBackgroundColor(model.themeContext))
        ColorPainter.paintBackgroundStroke(binding.fieldInput, model.componentStyle.computeInputStroke(model.themeContext))
        // The minimum-height dimension resource is resolved to pixels with the input's context.
        binding.fieldInput.minimumHeight = MNDimen.fromDimensionRes(model.componentStyle.inputMinHeightResId).get(binding.fieldInput.context)
        binding.fieldInput.alterPadding(model.componentStyle.inputPadding)
    }

    private fun setInputHintStyle()
    {
        binding.fieldHint.setTextAppearance(model.componentStyle.hintTextStyleResId)
        binding.fieldHint.setTextColor(model.componentStyle.computeHintTextColor(model.themeContext))
        binding.fieldHint.isAllCaps = model.componentStyle.hintIsAllCaps
        binding.fieldHint.alterPadding(model.componentStyle.hintPadding)
    }

    private fun setFloatHintStyle()
    {
        binding.fieldTitleFloat.setTextAppearance(model.componentStyle.floatTextStyleResId)
        binding.fieldTitleFloat.setTextColor(model.componentStyle.computeFloatTextColor(model.themeContext))
        binding.fieldTitleFloat.isAllCaps = model.componentStyle.floatTextIsAllCaps
    }

    private fun setInputLimitStyle()
    {
        binding.fieldInputLimit.setTextAppearance(model.componentStyle.inputLimitTextStyleResId)
        binding.fieldInputLimit.setTextColor(model.componentStyle.computeInputLimitTextColor(model.themeContext))
    }

    private fun setRightIconBehaviorStyle()
    {
        // The margins come from dimension resource ids in rightIconMargins.
        binding.fieldIconRight.setMarginsRes(
            model.componentStyle.rightIconMargins.left,
            model.componentStyle.rightIconMargins.top,
            model.componentStyle.rightIconMargins.right,
            model.componentStyle.rightIconMargins.bottom)
        ColorPainter.paintColor(binding.fieldIconRight, model.componentStyle.computeRightIconColor(model.themeContext))
        // Raises the icon above its siblings so it stays on top of the input it sits over.
        binding.fieldIconRight.bringToFront()
    }

    private fun setFloatingLayoutStyle()
    {
        // The floating layout's margins likewise come from the style's dimension resource ids.
        binding.floatLayout.setMarginsRes(
            model.componentStyle.floatLayoutMargins.left,
            model.componentStyle.floatLayoutMargins.top,
            model.componentStyle.floatLayoutMargins.right,
            model.componentStyle.floatLayoutMargins.bottom)
    }

    private fun setLeftTextStyle()
    {
        binding.fieldLeftMessage.setTextAppearance(model.componentStyle.leftMessageTextStyleResId)
        binding.fieldLeftMessage.setTextColor(model.componentStyle.computeLeftMessageTextColor(model.themeContext))
    }

    private fun setRightTextStyle()
    {
        binding.fieldRightMessage.setTextAppearance(model.componentStyle.rightMessageTextStyleResId)
        binding.fieldRightMessage.setTextColor(model.componentStyle.computeRightMessageTextColor(model.themeContext))
    }

    /** The mask in force for the input, if any. */
    val inputMask: Mask?
        get() = textMask

    /** Set while the masked text is written back into the field, so that write is not re-read. */
    var isApplyingMask = false

    /** Whether the floating title is shown (the field holds text). */
    var isFloatVisible = false

    private fun onRootViewClicked()
    {
        ActionTask(this, 0).run()
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean)
    {
        model.setHasFocus(hasFocus)
        onRenderLayout()
    }

    /** The text-change handler runs each change through the mask, validation, hint and floating title. */
    private fun onAfterTextChanged(editable: Editable?)
    {
        // The component's own writes run with events suspended; only populate's, which carry the model's text, are taken.
        if (editable == null || model.areEventsSuspended() && editable.toString() != model.inputText.get(this)) return
        // Skips null edits. While events are suspended, it also skips any edit whose text differs
        // from the model's inputText.
        SwitchConsumer(this, 0).accept(editable)
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean =
        model.editorActionHandler?.accept(model, actionId, event) ?: false

    private fun onRightIconBehaviorClicked(view: View)
    {
        // CLEAR_INPUT empties the field, which in turn fires the text-change handler. The password
        // cases swap the behaviour and input style as a pair, so SHOW_PASSWORD becomes
        // HIDE_PASSWORD with PASSWORD_VISIBLE, and HIDE_PASSWORD turns back. Each then applies the
        // new input type and repopulates the view so the icon changes.
        when (model.rightIconBehavior)
        {
            EditComponentRightIconBehavior.CLEAR_INPUT -> binding.fieldInput.setText("")
            EditComponentRightIconBehavior.SHOW_PASSWORD ->
            {
                model.rightIconBehavior = EditComponentRightIconBehavior.HIDE_PASSWORD
                model.inputStyle = EditComponentInputStyle.PASSWORD_VISIBLE
                onCallbackChanged()
                onPopulateView()
            }
            EditComponentRightIconBehavior.HIDE_PASSWORD ->
            {
                model.rightIconBehavior = EditComponentRightIconBehavior.SHOW_PASSWORD
                model.inputStyle = EditComponentInputStyle.PASSWORD
                onCallbackChanged()
                onPopulateView()
            }
            else -> Unit
        }
    }

    private fun onRightMessageClicked(view: View)
    {
        // Does nothing when no handler is set.
        model.rightMessageHandler?.run()
    }

    /** Applies the keyboard action and input type, keeping the cursor where it was. */
    private fun onCallbackChanged()
    {
        // Setting inputType can move the selection, so the end is saved first. It is put back only
        // if it is from 0 up to the text length. A saved 5 on a 3-character text, or -1 for no
        // selection, is not restored.
        val selection = binding.fieldInput.selectionEnd
        binding.fieldInput.imeOptions = model.imeOptions.value
        binding.fieldInput.inputType = model.inputStyle.style
        if (selection >= 0 && selection <= binding.fieldInput.text.length) binding.fieldInput.setSelection(selection)
    }
}
