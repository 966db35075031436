/*
 * Semantics block that copies the item state's position into the receiver through
 * setSemanticPosition; the coachmark content applies it to the selectable row.
 */
package solmebex.ui


import com.syrino.android.ui.components.semantics.setSemanticPosition
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState

internal class SemanticPositionSetter(val state: SolmeBexItemState) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setSemanticPosition(state.position)
    }
}
