/*
 * Click callback that runs the state's switchNetworkClickHandler, looked up fresh on every invoke.
 */
package drawer.network

import com.syrino.android.features.drawer.pages.NavigationDrawerState

internal class SwitchNetworkClickLambda(
  private val state: NavigationDrawerState
) : () -> Unit {

  override fun invoke() {
    state.switchNetworkClickHandler()
  }
}
