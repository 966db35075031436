/*
 * Forwards a click to the state's networkDetailsClickHandler, reading that handler at click time.
 */
package drawer.network

import com.syrino.android.features.drawer.pages.NavigationDrawerState

internal class NetworkDetailsButtonLambda(
  private val state: NavigationDrawerState
) : () -> Unit {

  override fun invoke() {
    state.networkDetailsClickHandler()
  }
}
