/*
 * Stores the received token in AppConfig first, so the configuration request through
 * NetworkPresenter's API is made after the token is set up. It returns that request's result.
 */
package app.consumers3

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AppTokenData
import io.reactivex.functions.Function

object TokenConfigFunction : Function<AppTokenData, Any> {

  @Throws(Throwable::class)
  override fun apply(data: AppTokenData): Any {
    AppConfig.setupToken(data.tokenString)
    return NetworkPresenter.api().getConfiguration(NetworkPresenter.configurationKey())
  }
}
