/*
 * Connects a search field view to a SearchBarModel. Every refresh copies the field text into the
 * model, fires its new-term listener and updates the clear and back-arrow icons. Layout setup
 * wires the icon clicks and a one-shot text watcher. On the first edit, that watcher hands over to
 * a 500ms debounced listener. Populating restores a saved term and hint, and rendering paints
 * colours computed from the model's style and theme context. Visibility changes hide the keyboard
 * or request focus.
 */
package com.syrino.android.app.component.searchbar

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.databinding.ComponentSearchBarBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper

class SearchBarComponent(
    model: SearchBarModel
) : BaseComponent<SearchBarComponent, SearchBarModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentSearchBarBinding.bind(rootView) }
    /**
     * Set to true whenever the component itself clears or restores the field text.
     */
    var programmaticChange = false

    /**
     * refreshSearchState then re-reads the now empty field, so the model's term is set to "" a
     * second time, the new-term listener fires and the clear icon is hidden.
     */
    fun clearSearch() {
        programmaticChange = true
        binding.fieldInput.clear()
        model.searchTerm = ""
        refreshSearchState()
    }

    fun clearIfFocused() {
        if (binding.fieldInput.hasFocus()) {
            // Focus is dropped before clearing, so the back-arrow check sees an empty, unfocused
            // field and hides the arrow unless showBackArrowWhileEmpty is set.
            binding.fieldInput.forceClearFocus(true)
            clearSearch()
            model.signalBackArrowClick()
        }
    }

    //region Lifecycle
    override fun getLayoutResource(): Int {
        return R.layout.component_search_bar
    }

    override fun onInitializeLayout(v: View) {
        binding.iconBackArrow.setOnClickListener { model.signalBackArrowClick() }
        binding.iconBackArrow.visibility = if (shouldShowBackArrow()) View.VISIBLE else View.GONE
        // The new-term listener runs inside clearSearch, before the clear-field listener fires.
        binding.iconClear.setOnClickListener {
            clearSearch()
            model.signalClearFieldClick()
        }
        // Installs the debounced listener on the first edit, then removes itself
        binding.fieldInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Removing this watcher right after installing the debounced one keeps the debounced
            // listener from being added again on later edits.
            override fun afterTextChanged(editable: Editable) {
                ViewHelper.setDebouncedTextChangeListener(
                    { refreshSearchState() },
                    500L,
                    binding.fieldInput,
                    this@SearchBarComponent
                )
                binding.fieldInput.removeTextChangedListener(this)
            }
        })
    }

    override fun onPopulateView() {
        // A blank saved term is skipped. A non-blank one is put back in the field and focused,
        // then refreshed so the icons and listener match it. setText also fires the one-shot
        // watcher if it is still attached.
        if (!model.searchTerm.isBlank()) {
            binding.fieldInput.setText(model.searchTerm)
            binding.fieldInput.forceFocus(true)
            programmaticChange = true
            refreshSearchState()
        }
        // The hint is reassigned on every populate, whether or not a term was restored.
        binding.fieldInput.hint = model.searchHint.get(this)
    }

    override fun onRenderLayout() {
        binding.iconBackArrow.visibility = if (shouldShowBackArrow()) View.VISIBLE else View.GONE

        val style = model.style
        val themeData = model.themeContext
        // The container and the root are tinted separately. The container gets the text-field
        // background, and the root gets the bar background.
        binding.searchContainer.backgroundTintList = ColorStateList.valueOf(style.computeTextFieldBackgroundColor(themeData).get(viewContext))
        binding.fieldInput.setTextColor(style.computeTextColor(themeData))
        ColorPainter.paintColor(binding.iconClear, style.computeTextColor(themeData))
        ColorPainter.paintColor(binding.searchIcon, style.computeSearchIconColor(themeData))

        binding.root.backgroundTintList = ColorStateList.valueOf(style.computeBackgroundColor(themeData).get(viewContext))
    }

    override fun onVisibilityGone() {
        super.onVisibilityGone()
        // The keyboard is hidden with the field so it does not stay open over a bar that is gone.
        AppUtil.hideKeyboard(binding.fieldInput)
    }

    override fun onVisibilityShown() {
        super.onVisibilityShown()
        if (model.showWithFocus) {
            binding.fieldInput.forceFocus(true)
        }
    }
    //endregion

    private fun shouldShowBackArrow(): Boolean {
        // Example: with showBackArrow true and showBackArrowWhileEmpty false, an empty, unfocused
        // field hides the arrow, while typing or focusing shows it. With showBackArrow false, the
        // arrow is hidden whatever the field holds.
        return model.showBackArrow && (model.showBackArrowWhileEmpty || binding.fieldInput.isNotBlank() || binding.fieldInput.hasFocus())
    }

    /**
     * The term is stored and signalled before the icons change, so the listener runs while the old
     * icon state is still showing.
     */
    fun refreshSearchState() {
        model.signalNewSearchTerm(binding.fieldInput.text.toString())
        binding.iconClear.visibility = if (binding.fieldInput.isNotBlank()) View.VISIBLE else View.GONE
        binding.iconBackArrow.visibility = if (shouldShowBackArrow()) View.VISIBLE else View.GONE
    }
}
