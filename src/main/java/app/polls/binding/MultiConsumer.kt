/*
 * Routes a two-argument callback to one of three handlers chosen by the integer type code fixed at
 * construction, so a single class can serve as several different listeners. The target is cast to
 * the class that the code expects, so a mismatched target and type fail with a ClassCastException
 * only when accept runs.
 */
package app.polls.binding


import timber.log.Timber
import android.content.Intent
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.components.polls.PollHotColdComposite
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.onboarding.screens.authentication.social.linkedin.LinkedInDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import app.listeners8.ClearOnlineSpaceAction
import java.io.Serializable

class MultiConsumer(val target: Any, val type: Int) : MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(t: Any?, s: Any?) {
        when (type) {
            // Type 0 ignores the first argument and forwards the second as the submitted choice.
            0 -> {
                with (target as PollHotColdComposite) {
                    onVoteSubmitted(s as ChoiceBodyData)
                }
            }
            1 -> {
                with (target as SolmeBexFragment) {
                    val space: LiveSpace = s as LiveSpace
                    // Spaces whose parent tag differs from this fragment's spaceId are ignored.
                    if (space.parentTag.id == spaceId) {
                        AppUtil.runOnUiThread(ClearOnlineSpaceAction(this))
                    }
                }
            }
            else -> {
                // Every type other than 0 or 1 lands here. The first argument is a nullable token
                // and the second must be a non-null Long expiry, so a null second argument throws.
                with (target as LinkedInDialog.AuthWebViewClient) {
                    Timber.i("Authorize: Authentication Successful!")
                    LoadingDialog.close()
                    dialog.setReturnIntent(Intent().putExtra("result_success", true)
                        .putExtra("result_token", t as String?)
                        .putExtra("result_expires", s as Long))
                    dialog.dismiss()
                }
            }
        }
    }
}
