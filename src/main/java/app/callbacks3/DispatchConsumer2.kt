/*
 * Receives one argument per call and uses a case number to cast two stored slots, plus that
 * argument, to the types the case expects. The cases pass a new user's token and data on, record
 * an uploaded avatar's asset id, store customer data on a payment screen, log a failed location
 * search, or forward a clicked HTML link. accept() only passes the object and its argument to
 * ConsumerDispatch.dispatch, and the work for each branch sits in acceptThrows. Any caseId above
 * 3, or a negative one, lands in the link branch.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.ImageComponent
import app.bindings.FunctionAction
import app.builder.TextBuilder
import app.dispatch6.ConsumerDispatch

import java.io.Serializable

import org.jsoup.nodes.Element

import timber.log.Timber

// Bundles several unrelated consumers; caseId picks the one that runs.
class DispatchConsumer2(val owner: Any?, val value: Any?, val caseId: Int) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(idx: Any?) {
    return when (caseId) {
      0 -> {
                // The token comes from the stored value and the user data from the call argument.
                // onUserCreated receives the token's string, not the whole token object.
                val onUserCreated: MNBiConsumer<String, UserData> = owner as MNBiConsumer<String, UserData>
                val token: UserTokenData = value as UserTokenData
                val userData: UserData = idx as UserData
                MNCallback.safeInvoke(onUserCreated, token.tokenString, userData)
                return
            }
      1 -> {
                val user: User = owner as User
                val onJobComplete: Function0<Unit> = value as Function0<Unit>
                val assetData: AssetData = idx as AssetData
                var message: String = TextBuilder.MessageBuilder("Avatar Uploaded. Asset ID: ").append(assetData.id).toString()
                val contract: Timber.Forest = Timber.Forest
                contract.d(message)
                // The pending avatar bitmap is dropped and replaced by the asset id. For an asset
                // whose id is 42, pendingChanges ends with avatar_id mapped to 42 and no
                // avatar-bitmap entry.
                user.pendingChanges.remove("avatar-bitmap")
                user.pendingChanges.put("avatar_id", assetData.id)
                // The Kotlin function is not called directly; it is wrapped in a FunctionAction
                // with case 0 and passed to MNCallback.safeInvoke.
                MNCallback.safeInvoke(FunctionAction(onJobComplete, 0))
                return
            }
      2 -> {
                val fragment: PaymentConfirmFragment = owner as PaymentConfirmFragment
                val action: MNAction = value as MNAction
                val customerData: CustomerData = idx as CustomerData
                // customerData is set on the fragment before the action runs, so the action can
                // read it from there.
                fragment.customerData = customerData
                action.run()
                return
            }
      3 -> {
                val fragment: SearchLocationFragment = owner as SearchLocationFragment
                val query: String? = value as String?
                val error: CommandError = idx as CommandError
                val contract: Timber.Forest = Timber.Forest
                val label: String = "Failed to fetch Location List: %s"
                val params: Array<kotlin.Any?> = arrayOfNulls<kotlin.Any>(1)
                // The error message fills the single %s slot of the log format.
                params[0] = error.message
                contract.e(label, *params)
                // Only reset the state if the search text has not changed since the request
                if (fragment.mEditText.trimmedText == query) {
                    // For example, a request for "par" that fails after the user has typed "paris"
                    // leaves requesting and the empty state untouched, because the newer text no
                    // longer matches query.
                    var prop: Boolean = false
                    fragment.requesting = prop
                    fragment.updateEmptyState()
                }
                return
            }
      else -> {
                val element: Element = owner as Element
                val component: HtmlBlocksComponent = value as HtmlBlocksComponent
                val image: ImageComponent = idx as ImageComponent
                // The link target is the element's href attribute. It is logged and then handed,
                // together with the component, to the component's linkClickHandler.
                var linkUrl: String = element.attr("href")
                val contract: Timber.Forest = Timber.Forest
                contract.d("Link Clicked: %s", *arrayOf<kotlin.Any>(linkUrl))
                MNCallback.safeInvoke(component.linkClickHandler, component, linkUrl)
                return
            }
    }
  }

  /**
   * accept does not run a branch itself; it forwards this object and the argument to
   * ConsumerDispatch.dispatch.
   */
  override fun accept(idx: Any?): Unit = ConsumerDispatch.dispatch(this, idx)
}
