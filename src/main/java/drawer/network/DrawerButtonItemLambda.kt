/*
 * Renders one drawer list entry as a clickable row holding a single grey label, used as a lazy
 * list item lambda. The caller's modifier is extended with start padding and full width, and
 * clicks go to the stored handler.
 */
package drawer.network



import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

internal class DrawerButtonItemLambda(
  private val modifier: Modifier,
  private val onClick: () -> Unit,
  private val text: MNString
) : @Composable (LazyItemScope) -> Unit {

  @Composable
  override fun invoke(scope: LazyItemScope) {
    ButtonRowComponent(
      onClick = { onClick() },
      modifier = modifier.padding(start = DRAWER_CONTENT_START_PADDING).fillMaxWidth()
    ) {
      // The label adds 12 dp of its own on top of the row's DRAWER_CONTENT_START_PADDING, so it
      // sits further in than the row edge.
      DrawerText(
        text = text,
        Modifier.padding(start = 12.dp),
        color = MNTheme.colors.grey6
      )
    }
  }
}
