/*
 * Converts a Space to tag data and forwards lookups, link building, refreshes and fetches to the
 * Space model, keeping no state of its own.
 */
package app.actions2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.json.TagData
import com.syrino.android.presenters.utils.SubscriptionHandler

object SpaceUtils
{
    @JvmStatic
    fun toTagData(space: Space): TagData
    {
        // The tag copies id, name and theme, maps the space type through SpaceType.toTagType and
        // is always marked visible.
        return TagData().apply {
            this.id = space.id
            this.type = SpaceType.toTagType(space.type)
            this.name = space.name
            this.theme = space.theme
            this.isVisible = true
        }
    }

    @JvmStatic
    fun isInvalid(space: Space): Boolean
    {
        // Negates isValid, so callers can test for the invalid case directly.
        return !space.isValid
    }

    @JvmStatic
    fun getSpaceById(spaceId: Long): Space = Space.get(spaceId)

    @JvmStatic
    fun getArticleCreationLink(spaceId: Long, articleId: String?): String =
        Space.getArticleCreationLink(spaceId, articleId)

    @JvmStatic
    fun getEventCreationLink(spaceId: Long, eventId: String?): String =
        Space.getEventCreationLink(spaceId, eventId)

    // refreshSpace goes to Space.refresh while fetchSpace goes to Space.getOrFetch; both pass
    // their arguments on unchanged.
    @JvmStatic
    fun refreshSpace(
        subHandler: SubscriptionHandler?,
        spaceId: Long,
        fallbackTimeCode: String?,
        fallbackPassCode: String?,
        onSuccess: MNConsumer<Space>,
        onError: MNConsumer<CommandError>,
    )
    {
        Space.refresh(subHandler, spaceId, fallbackTimeCode, fallbackPassCode, onSuccess, onError)
    }

    @JvmStatic
    fun fetchSpace(
        subHandler: SubscriptionHandler?,
        spaceId: Long,
        fallbackTimeCode: String?,
        fallbackPassCode: String?,
        onSuccess: MNConsumer<Space>,
        onError: MNConsumer<CommandError>,
    )
    {
        Space.getOrFetch(subHandler, spaceId, fallbackTimeCode, fallbackPassCode, onSuccess, onError)
    }
}
