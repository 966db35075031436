/*
 * Interprets a dialog dismissal in one of three ways chosen by strategy, casting primaryTarget and
 * secondaryTarget to different types in each branch. Strategy 0 runs one of two actions based on
 * terms-of-service acceptance, and 1 refreshes a profile photo screen's avatar and footer button.
 * Any other value forwards a stored result code to a callback.
 */
package onboarding.callbacks

import android.content.Intent

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.screens.user.profile.ProfilePhotoFragmentModel
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.features.onboarding.models.Onboarding

import java.util.concurrent.atomic.AtomicInteger

import timber.log.Timber

class MultiDismissHandler constructor(
  private val primaryTarget: Any,
  private val secondaryTarget: Any,
  private val strategy: Int
) : OnDialogDismissListener {
  override fun onDismiss(data: Intent) {
    when (strategy) {
      // A missing "Key::accepted_tos" extra counts as not accepted, so secondaryTarget runs only
      // on an explicit true.
      0 -> if (!data.getBooleanExtra("Key::accepted_tos", false)) {
        Timber.e("Terms of Service has not been accepted")
        (primaryTarget as MNAction).run()
      } else {
        (secondaryTarget as MNAction).run()
      }
      1 -> {
        val profilePhotoModel = primaryTarget as ProfilePhotoFragmentModel
        val avatarModel = secondaryTarget as StackedAvatarModel
        profilePhotoModel.refreshAvatar(avatarModel, profilePhotoModel.addDeleteProfilePhotoButtonModel)
        if (Onboarding.isUserAvatarPresent(profilePhotoModel.strategy.currentStrategyType)) {
          profilePhotoModel.footerModel
              ?.setNextButtonAsNext()
        } else {
          profilePhotoModel.footerModel
              ?.setNextButtonAsSkip()
        }
        profilePhotoModel.footerModel?.markDirty()
      }
      else -> {
        val result = primaryTarget as AtomicInteger
        val callback = secondaryTarget as MNConsumer<Any?>
        val resultCode = result.get()
        // Code 100 sends nothing; any other value, e.g. 3, reaches the callback as
        // MoreMenuResult.create(3).
        if (resultCode != 100) {
          MNCallback.safeInvoke(callback, MoreMenuResult.create(resultCode))
        }
      }
    }
  }
}
