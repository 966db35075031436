/*
 * Holds the display state of one product list row and can fill it from an OwnableSpace. The
 * setters return the same instance so calls chain. ProductListItemComponent reads the values back
 * through the get and has methods and treats blank strings as absent. fromSpace is a shortcut that
 * creates a new model and updates it from a space.
 */
package com.syrino.android.features.content.shared

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.todo_base.BaseComponentModel

@StabilityInferred(parameters = 0)
class ProductListItemModel : BaseComponentModel<ProductListItemModel>() {
    companion object {
        fun fromSpace(space: OwnableSpace): ProductListItemModel
        = ProductListItemModel().updateFromSpace(space)
    }

    private var avatarUrl = ""
    private var contextTitle: MNString = MNString.EMPTY
    private var mainTitle: MNString = MNString.EMPTY
    private var description: MNString = MNString.EMPTY
    /**
     * The connector line is shown unless hideLine or toggleLine(false) is called.
     */
    private var lineShown = true
    private var alreadyPurchased = false

    fun setContextTitle(contextTitle: MNString): ProductListItemModel {
        this.contextTitle = contextTitle
        return this
    }

    /**
     * The avatar comes from the space's light avatar URL, and the purchase flag from whether the
     * current user has access to the space id. For a Network space the context title is left as it
     * was, which is blank and so hidden on a new model. For other spaces it is the silo name,
     * wrapped in the space_purchased_template string when the user already has access. The main
     * title and description then come from the space name and subtitle.
     */
    fun updateFromSpace(space: OwnableSpace): ProductListItemModel {
        return setAvatar(space.lightAvatarUrl)
            .also {
                alreadyPurchased = User.current().hasAccessToSpace(space.id)
                if (space !is Network) {
                    if (alreadyPurchased) {
                        contextTitle = MNString.fromStringRes(
                            R.string.space_purchased_template,
                            space.siloName
                        )
                    } else {
                        setContextTitle(space.siloName)
                    }
                }
            }
            .setMainTitle(space.name)
            .setDescription(space.subtitle)
    }

    fun setContextTitle(contextTitle: String): ProductListItemModel {
        return setContextTitle(MNString.fromString(contextTitle))
    }

    fun getAvatarUrl(): String = avatarUrl

    fun getContextTitle(): MNString = contextTitle

    fun getDescription(): MNString = description

    fun getHasLine(): Boolean = lineShown

    fun getMainTitle(): MNString = mainTitle

    /**
     * isBlank makes a URL of only whitespace count as no avatar, so the component loads nothing.
     */
    fun hasAvatar(): Boolean = !avatarUrl.isBlank()

    fun hasContextTitle(): Boolean = contextTitle.isNotBlank()

    fun hasDescription(): Boolean = description.isNotBlank()

    fun hasMainTitle(): Boolean = mainTitle.isNotBlank()

    fun hideLine(): ProductListItemModel = toggleLine(false)

    fun isAlreadyPurchased(): Boolean = alreadyPurchased

    fun setAvatar(avatar: String): ProductListItemModel {
        this.avatarUrl = avatar
        return this
    }

    fun setDescription(description: String): ProductListItemModel {
        this.description = MNString.fromString(description)
        return this
    }

    fun setMainTitle(mainTitle: String): ProductListItemModel {
        this.mainTitle = MNString.fromString(mainTitle)
        return this
    }

    fun showLine(): ProductListItemModel = toggleLine(true)

    fun toggleLine(show: Boolean): ProductListItemModel {
        lineShown = show
        return this
    }
}
