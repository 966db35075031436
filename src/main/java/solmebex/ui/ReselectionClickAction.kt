/*
 * Adapts the item state's reselection handler into a no-argument click callback.
 */
package solmebex.ui

import com.syrino.android.features.drawer.components.collections.SolmeBexItemState

internal class ReselectionClickAction(val state: SolmeBexItemState) : () -> Unit {
    override fun invoke() = state.reselectionHandler.invoke()
}
