/*
 * An editable link row: a text field, a status icon, a spinner and an error text, all driven by a
 * LinkEditModel. User edits go through afterTextChanged, which drops any error or resolved link
 * and passes the text to onTextChangedListener. IME actions are forwarded as their action id.
 * onPopulateView picks the icon and writes a resolved URL back into the field. It suspends model
 * events around that write so its own setText does not reset the link it is showing.
 * onRenderLayout paints the input's stroke from the error flag.
 */
package com.syrino.android.features.profile.components

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.models.Stroke
import com.syrino.android.databinding.ComponentLinkEditBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

@StabilityInferred(parameters = 0)
class LinkEditComponent(model: LinkEditModel)
    : BaseComponent<LinkEditComponent, LinkEditModel>(model) {

    /**
     * View binding for the inflated component_link_edit layout, built from rootView, so it is only
     * usable once the layout exists.
     */
    private val b: ComponentLinkEditBinding by AutoComponentViewBinding(this) {
        ComponentLinkEditBinding.bind(rootView)
    }

    /**
     * Receives the whole current text after each user edit; when null, edits are not reported
     * anywhere.
     */
    var onTextChangedListener: MNConsumer<String>? = null

    /**
     * Receives the IME action id from the input field; when null, the action is still consumed but
     * goes nowhere.
     */
    var onEditorActionListener: MNConsumer<Int>? = null

    override fun getLayoutResource(): Int {
        return R.layout.component_link_edit
    }

    override fun onInitializeLayout(view: View) {
        b.input.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                    // nothing to do
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // nothing to do
                }

                // The edit clears any stale error or resolved link, and the typed text is
                // pushed to onTextChangedListener on every keystroke.
                override fun afterTextChanged(s: Editable?) {
                    // skip event if we're suspended
                    if (model.areEventsSuspended()) return

                    // only reset when there is an error or a resolved link
                    if (model.hasError || model.hasResolvedLink) {
                        // if the text changed the error is no longer valid
                        model.hasError = false
                        // An empty EmbeddedLinkData makes hasResolvedLink false, because the model
                        // derives that flag from isNotEmpty().
                        model.resolvedLink = EmbeddedLinkData()
                        // Flags the model as changed; the fragment's hasDirtyItems reads
                        // model.isDirty to find edited rows.
                        model.markDirty()
                    }

                    // A null Editable is sent as an empty string, so listeners never receive null.
                    this@LinkEditComponent.onTextChangedListener?.accept(s?.toString().orEmpty())
                }
            })
            // Returning true marks every IME action as handled, so the platform's default handling
            // for that action does not run.
            setOnEditorActionListener { _, actionId, _ ->
                this@LinkEditComponent.onEditorActionListener?.accept(actionId)
                true
            }
        }
    }

    override fun onPopulateView() {
        // Branch order sets the priority: busy hides the icon first (through isShowingLinkStatus),
        // then error beats resolved link. For example, hasError with a resolved link shows
        // exclaim_24, not the favicon.
        when {
            !isShowingLinkStatus() -> b.favicon.gone()
            model.hasError -> {
                b.favicon.apply {
                    visible()
                    setImageResource(R.drawable.exclaim_24)
                    ColorPainter.paint(b.favicon, R.color.color_14)
                }
            }
            model.hasResolvedLink -> {
                b.favicon.apply {
                    visible()
                    // Removes any tint left by the error or check state, so a loaded favicon keeps
                    // its own colours.
                    clearColorFilter()
                    if (model.resolvedLink.faviconUrl.isNotBlank()) {
                        b.favicon.load(model.resolvedLink.faviconUrl)
                    }
                    else {
                        // A blank favicon URL falls back to the check icon tinted with color_5.
                        b.favicon.setImageResource(R.drawable.check_breakout_circle_24)
                        ColorPainter.paint(b.favicon, R.color.color_5)
                    }
                }
            }
        }

        // display the link if there is one
        if (model.hasResolvedLink) {
            // Without suspending, this setText would fire afterTextChanged, which would clear the
            // resolved link being displayed.
            model.suspendEvents()
            b.input.setText(model.resolvedLink.url)
            model.resumeEvents()
        }

        // if we are busy don't show the error message
        b.errorText.hidden(model.isBusy || !model.hasError)
    }

    override fun onRenderLayout() {
        // The error stroke uses color_14, the same colour as the error icon tint.
        val strokeColor: MNColor = when {
            model.hasError -> MNColor.color_14
            else           -> MNColor.white
        }

        ColorPainter.paintBackgroundStroke(b.inputLayout,
            Stroke.createDefaultWidth(strokeColor)
        )
    }

    override fun onShowSpinner(busy: Boolean) {
        // Icon visibility comes from model state, while the spinner follows only the busy
        // argument.
        b.favicon.visible(isShowingLinkStatus())
        b.spinner.visible(busy)
    }

    /**
     * Focuses the input, opens the keyboard for it, and returns this for chaining.
     */
    override fun requestFocus(): LinkEditComponent {
        b.input.requestFocus()
        AppUtil.showKeyboard(b.input)
        return this
    }

    fun setOnTextChangedListener(
        listener: MNConsumer<String>
    ): LinkEditComponent {
        this.onTextChangedListener = listener
        return this
    }

    /**
     * Busy has priority, so no status icon shows while busy even with an error; otherwise an icon
     * shows only for an error or a resolved link.
     */
    private fun isShowingLinkStatus() = when {
        model.isBusy -> false
        model.hasError -> true
        model.hasResolvedLink -> true
        else -> false
    }

    val inputText: String
        get() = b.input.trimmedText
}
