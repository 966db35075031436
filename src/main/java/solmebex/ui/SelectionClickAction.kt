/*
 * Adapts the item state's selection handler into a no-argument callback used as the row's
 * onSelect.
 */
package solmebex.ui

import com.syrino.android.features.drawer.components.collections.SolmeBexItemState

internal class SelectionClickAction(val state: SolmeBexItemState) : () -> Unit {
    override fun invoke() = state.selectionHandler.invoke()
}
