/*
 * Renders a dropdown field from a DropdownModel: a header, a hint or the current selection, an
 * error line and an icon, with a ListPopupWindow listing the model's entries. Tapping the hint,
 * the icon or the shown selection calls openDropdown, which builds the popup once over a lazily
 * created ArrayAdapter backed directly by model.entries. Every row, in the popup and in the
 * selection area alike, comes from createItemView, which uses a custom renderer when one is set
 * and a TextComponent otherwise. Picking a row writes model.selectedItem, notifies the model's
 * listener, dismisses the popup and refreshes the component, so onPopulateView redraws the
 * selection area.
 */
package com.syrino.android.ui.components

import com.syrino.android.contexts.colorFor
import com.syrino.android.contexts.dimenFor
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.ListPopupWindow
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.databinding.ComponentDropdownBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.deleteViewsWithId
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.postApply
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper

class DropdownComponent<T>(
    model: DropdownModel<T>
) : BaseComponent<DropdownComponent<T>, DropdownModel<T>>(model) {
    val b: ComponentDropdownBinding by AutoComponentViewBinding(this) { ComponentDropdownBinding.bind(rootView) }

    @LayoutRes
    override fun getLayoutResource(): Int = R.layout.component_dropdown

    /**
     * Set by either renderer setter, and the last call wins. It receives the item, the parent and
     * the edit-mode flag and returns the row view; while it is null, rows fall back to the item's
     * toString text.
     */
    private var customRenderer: MNTriResponder<View, T, ViewGroup, Boolean>? = null
    /**
     * Stays non-null from openDropdown until the popup is dismissed, and that is what stops a
     * second popup from being created while one is showing.
     */
    var popupWindow: ListPopupWindow? = null
    /**
     * Built on first use, normally the first openDropdown, and it wraps the same list object as
     * model.entries rather than a snapshot of it.
     */
    private val adapter: ArrayAdapter<T> by lazy {
        object : ArrayAdapter<T>(
            rootView.context,
            R.layout.component_dropdown_list_item,
            model.entries
        ) {
            /**
             * Both this and getDropDownView ignore the recycled view and build a fresh row on
             * every call, with edit mode off, so list rows get padding on both sides.
             */
            override fun getView(position: Int, view: View?, parent: ViewGroup): View {
                return createItemView(position, parent, false)
            }

            override fun getDropDownView(position: Int, view: View?, parent: ViewGroup): View {
                return createItemView(position, parent, false)
            }
        }
    }

    /**
     * The child's own click listeners are skipped so that the row's click handling is set only by
     * createItemView or onPopulateView. The view fills the parent's width and wraps its height,
     * and it is rendered before it is returned.
     */
    internal fun createComponentView(component: BaseComponent<*, *>, parent: ViewGroup) =
        component
            .setSkipAttachingClickListeners(true)
            .createView(inflater, parent)
            .apply {
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                component.renderAndPopulate()
            }

    /**
     * The inflater parameter is the parent ViewGroup. The text style is chosen from model.style;
     * edit mode, used for the selection area, drops the left padding and keeps 16dp on the right,
     * while list rows get 16dp on both sides.
     */
    fun createTextView(item: String, inflater: ViewGroup, isInEditMode: Boolean): View {
        // Text style flags for the dropdown styles 3, 1 and any other
        val style = when (model.style) {
            3 -> 3211536
            1 -> 3145728
            else -> 3211520
        }

        return TextComponent
            .create(item, style)
            .withVerticalPaddingRes(R.dimen.pixel_8dp)
            .apply {
                if (isInEditMode) {
                    withLeftPadding(0)
                    withRightPaddingRes(R.dimen.pixel_16dp)
                } else {
                    withHorizontalPaddingRes(if (isInEditMode) 0 else R.dimen.pixel_16dp)
                }
            }
            .let { createComponentView(it, inflater) }
    }

    private fun createItemView(
        position: Int,
        inflater: ViewGroup,
        isInEditMode: Boolean
    ): View {

        // Position must be a valid index into entries, because both the adapter and onPopulateView
        // supply it from that list.
        val item = model.entries[position]
        return (customRenderer?.accept(item, inflater, isInEditMode)
            ?: createTextView(item.toString(), inflater, isInEditMode)).apply {
            // Picking an entry selects it and closes the list
            setOnClickListener {
                // The selection is stored before the listener runs and before the refresh, so both
                // of them see the new item.
                model.selectedItem = item
                model.selectedItemListener?.accept(item)
                closeDropdown()
                renderAndPopulate()
            }
        }
    }

    override fun onInitializeLayout(view: View) {
        // Only the hint and the icon open the list here; the selection view gets its own opener
        // when onPopulateView adds it.
        ViewHelper.setOnClickToViews(View.OnClickListener { openDropdown() }, b.dropdownHint, b.dropdownIcon)
    }

    override fun onPopulateView() {
        b.run {
            dropdownHeader.toggleVisibilityWithAction(model.headerText.isNotBlank(), {
                dropdownHeader.setText(model.headerText)
            })

            if (model.hasSelectedItem()) {
                val dropdownSelection = dropdownSelection.apply {
                    // Removes the view added by the previous populate pass so that selection views
                    // don't pile up across refreshes.
                    deleteViewsWithId(R.id.dropdown_selected_item)
                }

                // The model's setter only keeps items that are in entries, so indexOf normally
                // finds the selection. Edit mode gives it the tighter selection-area padding.
                createItemView(model.entries.indexOf(model.selectedItem), dropdownSelection, isInEditMode = true).apply {
                    // The id lets later passes remove this view, or hide it when the selection is
                    // cleared.
                    id = R.id.dropdown_selected_item
                    // Replaces the select-and-close listener set by createItemView, so tapping the
                    // shown selection reopens the list instead of reselecting.
                    setOnClickListener { openDropdown() }

                    dropdownSelection.addView(this)
                }

                dropdownHint.gone()
            } else {
                dropdownHint.setText(model.hintText)
                dropdownHint.visible()

                dropdownSelection.findViewById<View>(R.id.dropdown_selected_item)?.gone()
            }

            // A blank error text counts as no error. Invisible keeps the row's space, so the
            // field's height doesn't change when an error appears.
            dropdownError.run {
                if (model.hasErrorText()) {
                    visible()
                    setText(model.errorText)
                } else {
                    invisible()
                }
            }
        }
    }

    /**
     * Style 3 gets a bordered, rounded, padded background and a full-width selection area. Style 1
     * gets a white icon and style 1 hint text, and any other value gets grey header and icon
     * colours.
     */
    override fun onRenderLayout() {
        b.run {
            when (model.style) {
                3 -> {
                    dropdownBackground.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )

                    dropdownBackground.setBackgroundResource(R.drawable.rounded_rectangle_4dp_border_2dp)
                    ViewHelper.alterPaddingRes(dropdownBackground, R.dimen.pixel_16dp, R.dimen.pixel_8dp, R.dimen.pixel_8dp, R.dimen.pixel_8dp)
                    dropdownHeader.setTextAppearance(R.style.TextStyle4_Grey1_Medium)
                    dropdownHeader.setMarginsRes(0, 0, 0, R.dimen.pixel_8dp)
                    dropdownHeader.isAllCaps = false
                    dropdownSelection.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    dropdownHint.setTextAppearance(R.style.TextStyle4_Grey5)

                    ColorPainter.paint(dropdownIcon, R.color.grey_4)
                }

                1 -> {
                    dropdownHeader.setTextColorRes(R.color.grey_5)
                    dropdownHint.setTextAppearance(R.style.OnboardingEditTextHint)
                    ColorPainter.paint(dropdownIcon, R.color.white)
                }

                else -> {
                    dropdownHeader.setTextColorRes(R.color.grey_3)
                    dropdownHint.setTextAppearance(R.style.TextStyle3_Grey5)
                    ColorPainter.paint(dropdownIcon, R.color.grey_5)
                }
            }
        }
    }

    /**
     * The wrapped renderer ignores the edit-mode flag, so the selection area and the list rows
     * come out identical. It replaces any data renderer set earlier.
     */
    fun setCustomComponentRenderer(
        componentRenderer: MNResponder<BaseComponent<*, *>, T>
    ): DropdownComponent<T> {
        this.customRenderer =
            MNTriResponder<View, T, ViewGroup, Boolean> { item, parent, _ ->
                createComponentView(componentRenderer.accept(item), parent)
            }
        return this
    }

    /**
     * Only the text is customised. Rows still go through createTextView, so edit-mode padding and
     * the style-based text flags still apply.
     */
    fun setCustomDataRenderer(
        dataRenderer: MNResponder<String, T>
    ): DropdownComponent<T> {
        this.customRenderer =
            MNTriResponder<View, T, ViewGroup, Boolean> { item, parent, isInEditMode ->
                createTextView(dataRenderer.accept(item), parent, isInEditMode)
            }
        return this
    }

    fun closeDropdown() {
        popupWindow?.dismiss()
    }

    fun openDropdown() {
        if (popupWindow == null) {
            popupWindow = ListPopupWindow(rootView.context).apply {
                anchorView = rootView
                // The popup is the screen width less a margin. For example, on a 1080 px screen
                // where dimenFor returns 192, the width is 888 px.
                width = Config.getScreenWidth() - this@DropdownComponent.dimenFor(R.dimen.pixel_64dp)
                setAdapter(adapter)
                // Modal, so touches outside the popup dismiss it instead of reaching the views
                // behind it.
                isModal = true
                setBackgroundDrawable(
                    ColorDrawable(
                        this@DropdownComponent.colorFor(if (model.style == 1) R.color.grey_1 else R.color.white)
                    )
                )
                // Allows the list to be opened again once it is dismissed
                setOnDismissListener { popupWindow = null }

                show()
            }
        }
    }

    /**
     * The keyboard is hidden at once, and the remaining steps run inside rootView.postApply.
     */
    override fun requestFocus(): DropdownComponent<T> {
        AppUtil.hideKeyboard()

        rootView.postApply {
            // getDrawingRect gives the view's own bounds in its local coordinates, which is the
            // form requestRectangleOnScreen expects when it asks the parents to scroll the whole
            // field into view.
            val currentRect = Rect()
            currentRect.apply { rootView.getDrawingRect(this) }
            rootView.requestRectangleOnScreen(currentRect)

            // The current focus is cleared before the container takes focus, and only then is the
            // list opened.
            AppUtil.clearCurrentFocus()

            b.dropdownContainer.requestFocus()

            openDropdown()
        }

        return this
    }

    companion object
}
