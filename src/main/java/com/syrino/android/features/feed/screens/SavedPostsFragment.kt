/*
 * Shows the user's saved posts as a feed that needs no arguments. create builds a bare instance
 * and the query takes no parameters. The primary space is looked up from the current network on
 * every read instead of being stored. The title is a fixed string resource, and an empty result
 * shows a centered message.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import android.view.Gravity
import app.activityresult.DispatchingConsumer
import app.navigation.CurrentNetworkSpaces
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SavedPostQuery
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo_base.BaseComponent

@SingleInstanceNavigation
@ProfileNavigation
class SavedPostsFragment: BaseFeedFragment(), CurrentNetworkContext {

    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> {
        return TextComponent.create(
            R.string.no_saved_posts,
            3213056,
        ).apply { setHorizontalAlignment(Gravity.CENTER_HORIZONTAL) }
    }

    override fun onRefreshTitleComponent() {
        titleComponent.model.setTitle(R.string.saved_posts, MNConsumer { c -> DispatchingConsumer(this, 3).accept(c) })
    }

    override val hostContext: Int get() = 5

    /**
     * Because this is a getter with no backing field, each read can return a different space if
     * the current network changes.
     */
    override val primarySpaceContext: OwnableSpace get() = CurrentNetworkSpaces.primarySpaceOf(this)

    override fun onCreateFeedQuery(): FeedQuery {
        return SavedPostQuery.create()
    }

    companion object {
        /**
         * No arguments bundle is attached, since nothing in this fragment reads one.
         */
        fun create(): SavedPostsFragment =
            SavedPostsFragment()
    }

}
