/*
 * Runs one of three callbacks chosen by mode, casting owner to the type that callback needs. Mode
 * 0 reads a LiveSpace from the second argument and, only when its parent tag id equals the
 * fragment's space id, hands SetOnlineSpaceAction to AppUtil.runOnUiThread. Mode 1 enables the
 * create-account button. Any other mode loads the current user's background image for the profile
 * edit screen.
 */
package app.listeners8

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.models.User
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragmentModel
import com.syrino.android.features.profile.screens.ProfileEditFragment
import java.io.Serializable
import app.profile.callbacks.ProfileBitmapConsumer as BitmapLoadedCallback
import actions2.FeedLiveSwitchAction

/**
 * A serializable [MNBiConsumer] whose behaviour is selected by [mode].
 */
class TaggedBiConsumer(
    @JvmField val owner: Any,
    @JvmField val mode: Int,
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(t: Any?, u: Any?) {
        when (mode) {
            0 -> {
                // A second argument that is not a LiveSpace throws ClassCastException here.
                val space = u as LiveSpace
                // Spaces tagged for another space id are dropped, so only the matching fragment's
                // header changes.
                if (space.parentTag.id == (owner as SolmeBexFragment).spaceId) {
                    // The header model write and markDirty run inside this action rather than on
                    // the calling thread.
                    AppUtil.runOnUiThread(SetOnlineSpaceAction(owner, space))
                }
            }
            // Both arguments are ignored in this mode.
            1 -> {
                (owner as SignUpFragmentModel).createAccountButtonModel.markEnabled(true)
            }
            else -> {
                (owner as ProfileEditFragment).apply {
                    val user = User.current()
                    // The first argument must be an MNAction, which is handed on to the bitmap
                    // callback.
                    RemoteAsset.asyncLoadBitmap(
                        this,
                        user.backgroundImageUrl,
                        BitmapLoadedCallback(this, user, t as MNAction, 0),
                        FeedLiveSwitchAction(this, user, 2)
                    )
                }
            }
        }
    }
}
