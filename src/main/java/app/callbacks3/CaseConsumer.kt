/*
 * Sends a callback result down one of five branches picked by caseIndex, and the shared fields
 * target, payload and callback are cast to different types in each branch. The branches handle a
 * sign-up token, restore a cheer after a failed un-cheer, finish a sign-up attempt, finish a card
 * update that may need payment authentication, and complete a pageable fetch into an adapter. Each
 * branch also casts the incoming value t, so callers must match the index to the result type they
 * deliver.
 */
package app.callbacks3



import timber.log.Timber
import com.syrino.android.data.json.finance.CardData
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.json.CardUpdateData
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.onboarding.screens.authentication.signup.NetworkJoinSignUpFragmentModel
import com.syrino.android.features.payments.StripeHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

/** Handles one of several callback results, chosen by [caseIndex]. */
class CaseConsumer(@JvmField val target: Any, @JvmField val payload: Serializable, @JvmField val callback: Any, @JvmField val caseIndex: Int) : MNConsumer<Any?>, Serializable {

  /**
   * Fixes caseIndex at 3 and swaps the argument order: the second parameter is stored in callback
   * (the success consumer) and the third in payload (the error consumer).
   */
  constructor(target: MBFragment, callback: MNConsumer<*>, payload: MNConsumer<*>) : this(target, payload, callback, 3)

  @Suppress("UNCHECKED_CAST")
  @Throws(Throwable::class)
  override fun acceptThrows(t: Any?) {
    // Every index not listed, including negative ones, runs the final pageable-fetch branch.
    when (caseIndex) {
      0 -> {
        val handler = target as SubscriptionHandler
        val onUserCreated = payload as MNBiConsumer<*, *>
        val onComplete = callback as MNConsumer<*>
        val token = t as UserTokenData
        val id = AppSession.intermediateNetwork.id
        // Sends the intermediate network's id and the token string to NetworkPresenter;
        // DispatchConsumer2 receives both onUserCreated and the token, and SessionSignUpConsumer
        // wraps onComplete.
        NetworkPresenter.getUserBubbleErrors(handler, id, token.tokenString, DispatchConsumer2(onUserCreated, token, 0), SessionSignUpConsumer((onComplete as MNConsumer<Any?>), 0))
      }
      1 -> {
        val card = target as PostCard
        val onComplete = payload as MNAction
        val cheer = callback as CheerData
        val error = t as CommandError
        Timber.w("Un-Cheer Failed: ${error.message}")
        // Since removing the cheer failed, the cheer is put back on the card, and the returned
        // object takes the original cheer's id and createdAt so it matches the cheer that still
        // exists.
        val restored = card.setCurrentUserCheer(true)
        restored.id = cheer.id
        restored.createdAt = cheer.createdAt
        MNCallback.safeInvoke(onComplete)
      }
      2 -> {
        val model = target as NetworkJoinSignUpFragmentModel
        val onSuccess = payload as MNAction
        val onError = callback as MNConsumer<Any?>
        val result = t as AppSessionResult
        // The button goes back to idle before the result is checked, so it leaves its busy state
        // on both success and failure.
        model.createAccountButtonModel.markIdle()
        if (result.isSuccess) {
          Timber.d("Sign Up Success!")
          onSuccess.run()
        } else {
          Timber.w("Sign Up Failed. Routing Error...")
          // Every error code, including unknown ones, ends by passing originalError to onError;
          // the code only changes the log message, for example 110 logs that the account already
          // exists.
          when (result.errorCode) {
            2 -> {
              Timber.w("Unexpected result from server. Bubbling error up...")
              onError.accept(result.originalError)
            }
            100 -> {
              Timber.w("External authorization failed. Bubbling error up...")
              onError.accept(result.originalError)
            }
            110 -> {
              Timber.w("Account already exists. Bubbling error up...")
              onError.accept(result.originalError)
            }
            else -> {
              Timber.w("Unknown App Session Error. Bubbling error up...")
              onError.accept(result.originalError)
            }
          }
        }
      }
      3 -> {
        val handler = target as MBFragment
        val onPurchaseSuccess = callback as MNConsumer<Any?>
        val onError = payload as MNConsumer<Any?>
        val data = t as CardUpdateData
        // When the update needs further action, authentication is launched with the fragment, the
        // data and its paymentMethodId, and both consumers are passed along; otherwise the updated
        // card goes straight to onPurchaseSuccess.
        if (data.requiresAction) {
          StripeHandler.launchPaymentAuthentication(handler, data, data.paymentMethodId, (onPurchaseSuccess as MNConsumer<CardData>), (onError as MNConsumer<CommandError>))
        } else {
          onPurchaseSuccess.accept(data.card)
        }
      }
      else -> {
        val model = target as IndexablePageableModel<*>
        val onComplete = payload as MNAction
        val adapter = callback as ComponentAdapter<*>
        val index = t as Int
        // The model is cleared and onComplete runs before the adapter sees the fetched index.
        model.clear()
        MNCallback.safeInvoke(onComplete)
        // If postFetchSuccessHandler is null, the safe call below yields null, which is not true,
        // so the adapter refreshes itself.
        val responder: MNResponder<Boolean, Int>? = adapter.postFetchSuccessHandler
        // The adapter refreshes itself unless the handler reports it took care of the update
        if (responder?.accept(index) != true) {
          adapter.notifyDataSetChanged()
        }
        // Both fetch flags are reset on every path, after the refresh decision.
        adapter.isForceRefreshing = false
        adapter.isFetchingNext = false
      }
    }
  }
}
