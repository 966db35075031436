/*
 * Serves as a DRM session manager provider and as a popup-menu handler for picking a user,
 * depending on what target holds.
 */
package app.media

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment

class UserMenuHandler(val target:Any): DrmSessionManagerProvider, PopupMenu.OnMenuItemClickListener {

    override fun get(mediaItem: MediaItem): DrmSessionManager {
        // The media item is ignored, so every item gets the same session manager.
        return target as DrmSessionManager
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as BugReporterFragment
        // The menu item id is treated as a position in the users list, so ids must match list
        // indexes.
        val user: JiraUserData = fragment.users[item.itemId]
        fragment.jiraUser = user.accountId
        fragment.jiraUserFriendly = user.displayName
        fragment.binding.userButton.text = fragment.jiraUserFriendly
        fragment.updateSubmitState()
        return true
    }
}
