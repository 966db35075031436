/*
 * No-argument callback that calls state.networkDetailsClickHandler each time it is invoked.
 */
package drawer.network

import com.syrino.android.features.drawer.pages.NavigationDrawerState

internal class NetworkDetailsClickLambda(
  private val state: NavigationDrawerState
) : () -> Unit {

  override fun invoke() {
    state.networkDetailsClickHandler()
  }
}
