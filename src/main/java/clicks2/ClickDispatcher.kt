/*
 * Routes one click listener to one of six click actions, picked by the kind number given at
 * construction. Each branch casts the target to the type its kind expects, so a target of the
 * wrong type fails with a ClassCastException only when the view is clicked, not when the listener
 * is built. Any kind outside 0 to 5 passes the target and the clicked view to c1_2.c.
 */
package clicks2

import android.view.View
import app.callbacks7.MiscAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.features.carousel.views.DiscoveryBottomView
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.detail.comments.views.CommentActionView
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.ui.components.BadgeFlowComponent
import com.belrozo.videobox.fragment.c1_2
import app.dispatch5.MultiAction

public class ClickDispatcher(val target: Any, val kind: Int) :
	View.OnClickListener {

	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				val bottomView = target as DiscoveryBottomView
				// The listener gets the more icon rather than the clicked view, and a missing
				// listener makes the click do nothing.
				bottomView.moreClickListener?.onClick(bottomView.moreIcon)
			}
			1 -> {
				val toolbar = target as ComposerToolbarComponent
				toolbar.model.draftPost.checkAttachmentAssociatedToDraft(2, MiscAction.ATTACHMENT_CHECK, MultiAction(toolbar, 1))
			}
			2 -> {
				val actionView = target as CommentActionView
				// The consumer only runs when no interceptor reports the click as handled
				if (actionView.interceptClickListener?.run() != true) {
					actionView.onCheerIconClickListener?.accept(actionView)
				}
			}
			3 -> (target as MNAction).run()
			4 -> {
				val component = target as SearchResultAppLinkComponent
				DeepLinkManager.handleLink(component.model.appLinkData.link)
			}
			5 -> {
				val component = target as BadgeFlowComponent
				component.model.nextPage()
				component.updateBadges()
				component.updatePagination()
				component.model.markDirty()
			}
			else -> c1_2.c(target as c1_2, view)
		}
	}
}
