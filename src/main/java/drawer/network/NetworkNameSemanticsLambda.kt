/*
 * Single shared semantics block that gives the network name text the "Network Name" test tag.
 */
package drawer.network

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object NetworkNameSemanticsLambda : Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.testTag = "Network Name"
  }
}
