/*
 * Binds search results that are spaces the current user is a member of to preview cards. The
 * recycler asks canBind first, then creates a component and populates it. A tap on the card sends
 * a navigation command to that space.
 */
package com.syrino.android.features.flexspaces.fragments

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.utils.sendNavigationCommand

/**
 * Rows of a collection's spaces that the user belongs to: a preview card that opens the space.
 */
object SolmeBexComponent
{
    fun binder(): ComponentBinder<SearchResultData> = object : ComponentBinder<SearchResultData> {
        override fun canBind(data: SearchResultData): Boolean =
            data.isSolmeBex() && User.current().isSolmeBexMember(data.solmeBex.id)

        override fun createComponent(): BaseComponent<*, *> = ItemPreviewCardComponent(ItemPreviewCardModel())

        override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
            val solmeBex = data.toSolmeBex(false)
            (component as ItemPreviewCardComponent).apply {
                populateFromSpace(solmeBex)
                // The handler captures this result's space id, so each row opens its own space
                // even when components are rebound.
                model.setOnClickHandler { sendNavigationCommand(NavigateToSpace(solmeBex.id)) }
            }
        }

        override fun toString(): String = "Collection: Joined Space"
    }
}
