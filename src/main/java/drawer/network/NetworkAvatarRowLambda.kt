/*
 * Fills a Row in the drawer header with the current network's avatar followed by its name. Both
 * values are read from NavigationDrawerState each time the row is composed.
 */
package drawer.network


import com.syrino.android.app.component.image.AvatarComponent
import com.syrino.android.app.component.text.TextComponent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.pages.NavigationDrawerState
import com.syrino.android.models.view.AvatarStyleModel

internal class NetworkAvatarRowLambda(
  private val state: NavigationDrawerState
) : @Composable (RowScope) -> Unit {

  @Composable
  override fun invoke(scope: RowScope) {
    // The avatar gets 16 dp start and 8 dp end padding; remember keeps one AvatarStyleModel of
    // size 56 across recompositions instead of building a new one on every redraw.
    AvatarComponent(
      state.networkAvatarUrl,
      modifier = Modifier.padding(
        start = 16.dp,
        end = 8.dp
      ),
      model = remember { AvatarStyleModel().also { it.size = 56 } }
    )

    // The name has 11 dp above and below, bold header text colour, and is cut with an ellipsis
    // after two lines; its semantics add the "Network Name" test tag.
    TextComponent(
      text = state.networkName,
      modifier = Modifier
        .padding(
          top = 11.dp,
          end = 16.dp,
          bottom = 11.dp
        )
        .semantics(properties = NetworkNameSemanticsLambda),
      style = MNTheme.typography.textStyle2,
      weight = FontWeight.Bold,
      color = MNTheme.colors.themeData.textOnHeaderColor,
      maxLines = 2,
      overflow = TextOverflow.Ellipsis
    )
  }
}
