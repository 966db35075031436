/*
 * Opens the event page of the space tagged on a search result's post by sending a NavigateToSpace
 * command on the application-wide navigation bus; navigate suspends.
 */
package app.coroutines

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.search.components.SearchResultEventPageComponent

class SearchEventPageNavigation(
	private val component: SearchResultEventPageComponent,
) {
	suspend fun navigate() = MBApplication.navigationBus.send(
		NavigateToSpace(spaceId = component.model.postData.spaceTag.id, destination = "event_page")
	)
}
