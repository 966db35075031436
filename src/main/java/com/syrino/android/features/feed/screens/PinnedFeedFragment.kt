/*
 * Shows a feed of posts pinned under one pin type within one space. The companion create packs the
 * space and pin type into the fragment's arguments bundle, and onParseArguments reads them back
 * into the two lateinit fields. The empty-state text, the title, the feed query and
 * primarySpaceContext all read those fields, so onParseArguments has to run before any of them;
 * otherwise Kotlin throws UninitializedPropertyAccessException. The title refresh also decides,
 * from the user's role in that space, whether a settings icon is shown.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import android.os.Bundle
import android.view.Gravity
import app.callbacks5.DispatchConsumer
import app.callbacks5.RoutingConsumer
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.extensions.empty
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import java.io.Serializable
import java.util.LinkedHashMap
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

@FeedNavigation
class PinnedFeedFragment : BaseFeedFragment() {
    lateinit var pinType: String
    lateinit var space: OwnableSpace

    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> =
        TextComponent.create(
            ContextResolver.stringWithArgsFor(this, R.string.no_pinned_template, pinType),
            3213056,
        ).apply { setHorizontalAlignment(Gravity.CENTER_HORIZONTAL) }

    override fun onParseArguments() {
        // OwnableSpace.EMPTY and an empty string are passed as the defaults for a missing key.
        space = getArgumentSafe(KeySpacePrimary, OwnableSpace.EMPTY)
        pinType = getArgumentSafe(KeyPinType, String.empty())

        Timber.d("Space: ${space.id}; Pin Type: $pinType")
    }

    override fun onRefreshTitleComponent() {
        titleComponent.model.apply {
            val capitalizedPinType = StringUtils.capitalize(pinType)

            // A Network space shows only the capitalized pin type, for example "pinned" becomes
            // "Pinned". Any other space fills the template with that word and the space name, then
            // cuts the result to 40 characters with an ellipsis.
            val title = if (space is Network) {
                capitalizedPinType
            } else {
                StringUtil.truncateTextWithEllipsis(
                    ContextResolver.stringWithArgsFor(
                        this@PinnedFeedFragment,
                        R.string.filtered_feed_title_template,
                        capitalizedPinType,
                        space.name
                    ),
                    40
                )
            }

            setTitle(title, MNConsumer { c -> DispatchConsumer(this@PinnedFeedFragment, 9).accept(c) })

            // The icon is removed in the else branch because this runs on every title refresh.
            // Without the removal, an icon set by an earlier refresh would remain.
            if (primarySpaceContext.isHostOrModerator) {
                setPrimaryRightIcon(R.drawable.settings_24, RoutingConsumer(this@PinnedFeedFragment, 7))
            } else {
                removePrimaryRightItem()
            }
        }
    }

    override val hostContext: Int get() = 4

    /**
     * Returns the parsed space, so the host or moderator check in the title refresh applies to the
     * same space the query reads.
     */
    override val primarySpaceContext: OwnableSpace get() = space

    override fun onCreateFeedQuery(): FeedQuery = PinnedFeedQuery.create(space.id, pinType)

    companion object {
        private const val KeySpacePrimary = "space"
        private const val KeyPinType = "pin_type"

        @JvmStatic
        fun create(space: OwnableSpace, pinType: String): PinnedFeedFragment {
            val fragment = PinnedFeedFragment()
            // Any existing arguments bundle is reused, and a new one is made only when none is
            // set.
            val arguments = fragment.arguments ?: Bundle()
            val values = LinkedHashMap<String, Any>()
            values[KeySpacePrimary] = space
            values[KeyPinType] = pinType
            for ((key, value) in values) {
                // The cast throws ClassCastException if the passed OwnableSpace is not
                // Serializable. The String pin type always passes.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
