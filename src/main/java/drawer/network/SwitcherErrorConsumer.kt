/*
 * Bundles four callbacks behind one serializable MNConsumer, where kind decides how first, second
 * and the accepted value are cast. Branch 0 switches networks from a menu item, branch 1 opens a
 * landing page after success, and the rest pass a CommandError to handlers, then reset loading
 * state.
 */
package drawer.network

import app.actions2.Networks
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import app.callbacks3.ResultDispatchConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.MenuItemModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import java.io.Serializable

// kind selects which of the bundled consumers runs; kind 0 receives a menu item, the others a CommandError
internal class SwitcherErrorConsumer(
  private val kind: Int,
  private val first: Any,
  private val second: Any
) : MNConsumer<Any?>, Serializable {

  // The form the Java callers use: (first, second, kind).
  constructor(first: Any, second: Any, kind: Int) : this(kind, first, second)

  override fun acceptThrows(error: Any?) {
    when (kind) {
      0 -> {
        val pageFragment = first as SwitcherPageFragment
        val network = second as Network
        val item = error as MenuItemModel
        // The item is marked busy first; if its dataTag equals the current network id, for example
        // 42 and 42, the drawer just closes, otherwise App.switchToNetwork runs with a
        // ResultDispatchConsumer for the page and item.
        item.markBusy()
        if ((item.dataTag as Long) == Networks.current().id) {
          pageFragment.drawerHost.closeDrawer()
        } else {
          App.switchToNetwork(
            pageFragment,
            network.id,
            (ResultDispatchConsumer(pageFragment, item, 5) as MNConsumer<Boolean>)
          )
        }
      }

      1 -> {
        val success = first as MNConsumer<Any?>
        val landingUrl = second as String
        // The loading dialog closes and success receives true before the browser opens the landing
        // URL after UrlUtil.fixSchemeCase.
        LoadingDialog.close()
        MNCallback.safeInvoke(success, true)
        AppUtil.launchBrowser(UrlUtil.fixSchemeCase(landingUrl))
      }

      2 -> {
        val adapter = first as LegacyComponentAdapter<*>
        val errorHandler = second as MNConsumer<Any?>
        val networkError = error as CommandError
        // Both handlers get the error first, then the adapter's fetching-previous and
        // force-refresh flags are cleared.
        MNCallback.safeInvoke(adapter.postFetchErrorHandler, networkError)
        MNCallback.safeInvoke(errorHandler, networkError)
        adapter.isFetchingPrevious = false
        adapter.isForceRefreshing = false
      }

      else -> {
        // Any kind above 2 or below 0 comes here: the callback gets the error directly and the
        // page's loading state is turned off.
        val callback = first as MNConsumer<Any?>
        val page = second as LegacyBaseTabbedChildListFragment<*>
        val networkError = error as CommandError
        callback.accept(networkError)
        page.setLoading(false)
      }
    }
  }
}
