/*
 * Holds the configuration and callbacks for ListCreatorContainerComponent: the add-button label,
 * the style, the size limits, and three optional listeners. Each signal method invokes its
 * listener only when one has been set.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ListCreatorContainerModel : BaseComponentModel<ListCreatorContainerModel>()
{


    //region Variables
    @StringRes var newButtonResId = R.string.add_new_link
    var onNewButtonClicked: MNAction? = null
    var onComponentAdded: MNConsumer<BaseComponent<*, *>>? = null
    var onComponentRemoved: MNConsumer<BaseComponent<*, *>>? = null
    var style: Int = 1
    /**
     * Int.MIN_VALUE means no limit. Because hasMaxSize and hasMinSize require a value above zero,
     * 0 and negative values also leave the limit off.
     */
    var maxSize: Int = Int.MIN_VALUE
    var minSize: Int = Int.MIN_VALUE

    var maxItemReachedText : MNString = MNString.fromStringRes(R.string.error_max_item_count)
    //endregion

    //region Getters/Setters
    fun hasMaxSize() : Boolean {
        return maxSize > 0
    }

    fun hasMinSize() : Boolean {
        return minSize > 0
    }

    fun signalComponentAdded(component: BaseComponent<*, *>)
    {
        // A null listener makes the signal a no-op, so components can signal without checking
        // first.
        onComponentAdded?.accept(component)
    }

    fun signalComponentRemoved(component: BaseComponent<*, *>)
    {
        onComponentRemoved?.accept(component)
    }

    fun signalNewButtonClicked()
    {
        onNewButtonClicked?.run()
    }
    //endregion
}
