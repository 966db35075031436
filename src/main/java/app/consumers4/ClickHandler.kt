/*
 * Maps a view click to one of seven behaviors by integer type code, casting owner to the class
 * each code expects. Any code past 5 treats owner as an avatar bar adapter. Each branch forwards
 * to a model signal, a deep link, a draft attachment check or an optional callback, and the view
 * argument is not read.
 */
package app.consumers4

import android.view.View
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.features.carousel.data.BaseDiscovery
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.detail.comments.views.CommentActionView
import com.syrino.android.features.media.views.VideoUploadThumbnailView
import com.syrino.android.features.search.components.SearchBasicUnifiedFilterComponent
import com.syrino.android.features.search.models.SearchBasicUnifiedFilterModel
import com.syrino.android.ui.components.AvatarBarComponent
import app.dispatch6.DefaultActions
import app.ui.callbacks.SwitchAction

class ClickHandler(@JvmField val owner: Any?, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val component = owner as EditComponent
                (component.model as EditModel).signalRightMessageClicked()
            }

            1 -> {
                val discovery = owner as BaseDiscovery
                // The discovery's more link is handed to DeepLinkManager as it stands.
                DeepLinkManager.handleLink(discovery.moreLink)
            }
            2 -> {
                val component = owner as ComposerToolbarComponent
                (component.model as ComposerToolbarComponentModel)
                    .draftPost
                    .checkAttachmentAssociatedToDraft(
                        3,
                        DefaultActions.composerToolbarAction,
                        SwitchAction(component, 1)
                    )
            }

            3 -> {
                val view = owner as CommentActionView
                val interceptor = view.interceptClickListener
                // The reply listener runs unless an interceptor exists and returns true; a false
                // or null result lets the click through.
                if (interceptor == null || interceptor.run() != true) {
                    val callback = view.onReplyClickListener
                    callback?.accept(view)
                }
            }

            4 -> {
                val thumbnailView = owner as VideoUploadThumbnailView
                // A missing thumbnail action leaves the click without effect.
                thumbnailView.thumbnailAction?.run()
            }

            5 -> {
                val component = owner as SearchBasicUnifiedFilterComponent
                (component.model as SearchBasicUnifiedFilterModel).emit(component)
            }

            else -> {
                val adapter = owner as AvatarBarComponent.AvatarAdapter
                // The adapter only supplies its component, and the see-more signal is raised on
                // that component's model.
                val component = adapter.component
                component.getModel().signalSeeMoreClick()
            }
        }
    }
}
