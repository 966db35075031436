/*
 * Semantics block that sets a fixed test tag; the coachmark content applies it to each item's
 * outer Box.
 */
package solmebex.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object SolmeBexTestTagSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "Flex Space Navigation Item"
    }
}
