/*
 * Draws the network's banner image inside a drawer Row, padded 16 dp at the sides and 8 dp above
 * and below.
 */
package drawer.network


import com.syrino.android.app.component.image.painterUrl
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.features.drawer.pages.NavigationDrawerState

internal class NetworkBannerRowLambda(
  private val state: NavigationDrawerState
) : @Composable (RowScope) -> Unit {

  @Composable
  override fun invoke(scope: RowScope) {
    // When painterUrl returns null for the banner URL, nothing is drawn and the row stays empty;
    // the image carries no content description, so it is treated as decorative.
    painterUrl(state.networkBannerUrl)?.let { painter ->
      Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.padding(
          start = 16.dp,
          top = 8.dp,
          end = 16.dp,
          bottom = 8.dp
        )
      )
    }
  }
}
