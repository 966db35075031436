/*
 * Sends a command on the post screen's navigation bus that opens the tag's space, using the tag id
 * as the space id and feed as the selected feature.
 */
package app.feed.actions2


import com.syrino.android.extensions.getNavigationBus
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.screens.PostFragment

class NavigateToTagSpace(
    val fragment: PostFragment,
    val tag: Tag
) {
    suspend fun navigate() = fragment.getNavigationBus().send(
        NavigateToSpace(spaceId = tag.id, selectedFeature = "feed")
    )
}
