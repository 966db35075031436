/*
 * Serves membership and content callbacks through one consumer whose branch value picks the case.
 * Branch 0 turns a MembershipProblem into a true or false verdict for the delegate, and on any
 * problem other than NONE it also starts the membership-status flow. The other branches unwrap
 * list items, pass bundle data, log and forward a command error, or forward asset data.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.MembershipProblem
import java.io.Serializable

// `branch` selects which of the callbacks this consumer stands for.
class MembershipCheckConsumer(
	val delegate: MNConsumer<Any>?,
	val branch: Int,
) : MNConsumer<Any>, Serializable {
	@Throws(Exception::class)
	override fun acceptThrows(p: Any) {
		when (branch) {
			0 -> {
				val callback = delegate!!
				val validationStatus = p as MembershipProblem
				when (validationStatus) {
					MembershipProblem.NONE -> {
						Timber.d("User Membership Status is VALID.")
						callback.accept(true)
					}

					else -> {
						Timber.d("User Membership Status is NOT VALID.")
						// The delegate receives false before beginMembershipStatus is called, so
						// it gets the verdict ahead of the navigation.
						callback.accept(false)
						Onboarding.navigator.beginMembershipStatus()
					}
				}
			}
			1 -> {
				val onSuccess = delegate!!
				val listData = p as ListData<Any?>
				onSuccess.accept(listData.items)
			}
			2 -> {
				val onSuccess = delegate!!
				val bundleData = p as BundleData
				onSuccess.accept(bundleData)
			}
			3 -> {
				val onNetworkError = delegate!!
				val error = p as CommandError

				Timber.e("Could not fetch more messages: ${error.message}")
				MNCallback.safeInvoke(onNetworkError, error)
			}

			else -> {
				// Unlike the other branches, the delegate is passed on without a non-null
				// assertion, so a null delegate reaches MNCallback.safeInvoke as is.
				val callback = delegate
				val assetData = p as AssetData
				MNCallback.safeInvoke(callback, assetData)
			}
		}
	}

	override fun accept(t: Any?) = super.accept(t)
}
