/*
 * Applies the navigation header's semantics: the fixed "Navigation Header" test tag plus the
 * colour given at construction, set through setSemanticBackgroundColor.
 */
package drawer.network


import com.syrino.android.ui.components.semantics.setSemanticBackgroundColor
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal class HeaderSemanticsLambda(
  private val backgroundColor: Int
) : Function1<SemanticsPropertyReceiver, Unit> {

  override fun invoke(semantics: SemanticsPropertyReceiver) {
    with(semantics) {
      testTag = "Navigation Header"
      setSemanticBackgroundColor(backgroundColor)
    }
  }
}
