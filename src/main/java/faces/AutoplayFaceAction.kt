/*
 * Simulates a click on a face explorer's first avatar for a given member, then writes false to the
 * autoplay preference.
 */
package faces

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.models.utils.SharedPrefUtil
import java.io.Serializable

class AutoplayFaceAction(val component: FaceExplorerComponent, val member: MemberData) : MNAction, Serializable {
    override fun run() = ActionDispatcher.run(this)

    override fun runThrows() {
        // avatarViews must hold at least one view. If onAvatarClicked throws, the preference write
        // below is never reached.
        component.onAvatarClicked(component.avatarViews[0], member)
        SharedPrefUtil.putBoolean("pref_autoplay_faceexplorer", false)
    }
}
