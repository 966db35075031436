/*
 * Base for welcome-checklist rows: it draws a checkbox whose icon and tint follow the model's
 * checked state, and it lets a tap mark the item completed. A tap goes through a debouncer to
 * checkItem, which only writes to the item. The row refreshes through a callback that lives on the
 * item between attach and detach. Subclasses supply the checklist binding and must call super in
 * the layout and populate hooks.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.view.View
import androidx.annotation.CallSuper
import androidx.databinding.Observable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.BaseComponent

abstract class ChecklistItemComponent<C : ChecklistItemComponent<C, M>, M : ChecklistItemModel<M>>(
    model: M
) : BaseComponent<C, M>(model) {

    abstract val checklistBinding: ComponentChecklistItemBinding

    // Re-renders the component when the observed checklist item reports property 1 as changed
    private val observer = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            AppUtil.runOnUiThread {
                if (propertyId.isEqualAny(1)) {
                    model.markDirty()
                }
            }
        }
    }
    /**
     * Indexed like checkIconResIds, with 0 for unselected and 1 for selected; both colors are read
     * once at construction, so this instance keeps the theme link color it saw then.
     */
    private val checkBoxColors = listOf(model.checkBoxUnselectedColor, Network.current().theme.linkColor)
    private val checkIconResIds = intArrayOf(R.drawable.checkbox_unselected_24, R.drawable.checkbox_fill_selected_24)

    fun checkItem() {
        if (model.shouldShowCheckbox && !model.checked) {
            // The write lands 2000 ms later and nothing here redraws, so the row changes only if
            // the item reports the change to the callback attached below.
            AppUtil.runAfterDelay(2000) {
                model.item.completed = true
            }
        }
    }

    /**
     * Lifecycle
     */

    private var removeObserver: (() -> Unit)? = null

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()

        val item = model.item
        item.addOnPropertyChangedCallback(observer)
        // Captures this item rather than reading model.item later, so detach unregisters from the
        // same object even if setChecklistItem swapped the item in between.
        removeObserver = { item.removeOnPropertyChangedCallback(observer) }
    }

    override fun onComponentViewDetached() {
        removeObserver?.invoke()
        removeObserver = null

        super.onComponentViewDetached()
    }

    @CallSuper
    override fun onInitializeLayout(view: View) {
        // Created once per layout and shared by every click, so the 100 ms window spans successive
        // clicks instead of restarting with each one.
        val debouncer = MNDebouncer(100L)
        checklistBinding.checkboxIcon.setOnClickListener {
            debouncer.debouncedAction {
                checkItem()
            }.run()
        }
    }

    @CallSuper
    override fun onPopulateView() = with(checklistBinding) {
        checkboxLayout.visible(model.shouldShowCheckbox)

        spinner.setColor(model.spinnerColor)

        checkboxIcon.toggleVisibilityWithAction(model.shouldShowCheckbox) {
            // Example: a checked item gives index 1, which shows the filled drawable tinted with
            // the theme link color.
            val index = if (model.checked) 1 else 0
            it.setImageResource(checkIconResIds[index])
            ColorPainter.paintColor(it, checkBoxColors[index].get(it))
        }
    }

    override fun onShowSpinner(busy: Boolean) {
        super.onShowSpinner(busy)

        with(checklistBinding) {
            checkboxIcon.visible(!busy)
            spinner.visible(busy)
        }
    }

    companion object
}
