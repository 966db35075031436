package solmebex.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.setTestTag

/**
 * Stateless object passed as the semantics block, so every item shares one instance and needs no
 * per-call lambda.
 */
internal object SolmeBexTestTagSetter : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setTestTag("Flex Space Navigation Item")
    }
}
