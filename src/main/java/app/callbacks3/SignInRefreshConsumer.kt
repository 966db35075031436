/*
 * Bundles the sign-in flow's callbacks into one consumer, with branch naming the case handled.
 * Branch 0 reacts to the membership verdict, launching the app core only when it is valid. Branch
 * 1 maps a network-refresh result to an AppSession state change before reporting. Branches 2 and 3
 * hand command errors on, branch 4 turns a member list into a dialog message, and the rest forward
 * lists or buttons.
 */
package app.callbacks3


import com.syrino.android.data.json.MemberData
import com.syrino.android.extensions.empty
import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.FirebaseUtils
import com.syrino.android.data.json.ListData
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

// `branch` selects which of the callbacks this consumer stands for.
class SignInRefreshConsumer(
	val delegate: MNConsumer<Any>?,
	val branch: Int,
) : MNConsumer<Any>, Serializable {
	@Throws(Exception::class)
	override fun acceptThrows(p: Any) {
		when (branch) {
			0 -> {
				val successCallback = delegate!!
				val isValid = p as Boolean
				if (isValid) {
					Timber.d("Membership Validation Passed! Launching Core...")
					App.launchAppCore(false)
					successCallback.accept(true)
				} else {
					Timber.d("Membership Validation Failed! Rerouted...")
					FirebaseUtils.cancelMonitor("app_launch_time")
					successCallback.accept(true)
				}
			}
			1 -> {
				val success = delegate!!
				val result = p as AppSessionResult
				if (result.isSuccess) {
					Timber.d("Successfully refreshed network.")
					// A successful refresh sets state 100 and a failed one sets 999. On failure
					// the delegate receives the incoming result itself rather than a fresh one.
					AppSession.changeState(100)
					MNCallback.safeInvoke(success, AppSessionResult.success())
				} else {
					Timber.e("Could not refresh the network data after sign in!")
					AppSession.changeState(999)
					MNCallback.safeInvoke(success, result)
				}
			}
			2 -> {
				val error = p as CommandError
				Timber.e("Failed to save user data: ${error.message}")
				// There is no non-null assertion here, so the delegate is handed to safeInvoke as
				// is.
				MNCallback.safeInvoke(delegate, error)
			}
			3 -> {
				val onFail = delegate
				val error = p as CommandError

				Conversations.onConversationsFetchError((onFail as MNConsumer<CommandError>), error)
			}
			4 -> {
				val delegate = delegate!!
				val listData = p as ListData<Any?>
				// An empty list gives the delegate an empty string and shows no dialog. Otherwise
				// the items are copied into an ArrayList of MemberData, and the delegate receives
				// the value returned by showAppropriateDialog.
				if (listData.isEmpty()) {
					delegate.accept(String.empty())
				} else {
					val invalidMembers = ArrayList(listData.items as List<MemberData>)
					val message = MembersNotMentionedPopup.showAppropriateDialog(invalidMembers)
					delegate.accept(message)
				}
			}
			5 -> {
				val delegate = delegate!!
				val items = p as List<*>
				MNCallback.safeInvoke(delegate, HackUtil.magicCast(items))
			}
			else -> {
				val delegate = delegate!!
				val button = p as LegacyButtonComponent
				MNCallback.safeInvoke(delegate, button)
			}
		}
	}

	override fun accept(t: Any?) = super.accept(t)
}
