/*
 * Packs a deferred UI action with up to three untyped captured values so that it can be stored and
 * serialized. runThrows casts the captures back according to captureIndex. It then either opens a
 * filtered member list or starts a post-blacklist dialog.
 */
package app.callbacks.wrappers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Serializable action holding three captured values; [captureIndex] selects which behaviour runs.
 */
class CaptureAction(val captureF: Any?, val captureS: Any?, val captureT: Any?, val captureIndex: Int) : MNAction, Serializable {
    override fun runThrows() {
        // Index 0 expects a String, an AboutNetworkFragment and a MemberQueryOptions. Any other
        // index expects a PostCard, an MNAction and an MNConsumer<PostCard>. A capture of the
        // wrong type throws ClassCastException at its cast.
        when (captureIndex) {
            0 -> {
                val title = captureF as String
                val frag = captureS as AboutNetworkFragment
                val filters = captureT as MemberQueryOptions
                FragmentNavigator.showFragment(GeneralMembersListFragment.forSpaceMembersFiltered(title, frag.space.id, filters))
            }
            else -> {
                val card = captureF as PostCard
                val onReported = captureS as MNAction
                val onDismiss = captureT as MNConsumer<PostCard>
                DialogUtil.blacklistPost(card, "not_interesting", onReported, onDismiss)
            }
        }
    }
}
