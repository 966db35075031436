/*
 * Opens the space page of the space tagged on a search result's post by sending a NavigateToSpace
 * command on the application-wide navigation bus; navigate suspends.
 */
package app.coroutines

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.search.components.SearchResultSpacePageComponent

class SearchSpacePageNavigation(
	private val component: SearchResultSpacePageComponent,
) {
	suspend fun navigate() = MBApplication.navigationBus.send(
		NavigateToSpace(spaceId = component.model.postData.spaceTag.id, destination = "space_page")
	)
}
