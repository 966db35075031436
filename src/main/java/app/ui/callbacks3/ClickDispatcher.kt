/*
 * Routes a view click by caseIndex to one of four targets: the composer toolbar's attachment
 * check, a comment action view's reply listener behind an interceptor, a plain action, or a
 * thumbnail view's replace action. No branch reads the clicked view v.
 */
package app.ui.callbacks3

import android.view.View
import app.callbacks7.FcmAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.detail.comments.views.CommentActionView
import com.syrino.android.features.media.views.VideoUploadThumbnailView
import app.dispatch5.ActionWrapper

/**
 * Click listener whose behaviour is selected by [caseIndex].
 */
class ClickDispatcher(
    val target: Any?,
    val caseIndex: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> with (target as ComposerToolbarComponent) {
                (model as ComposerToolbarComponentModel).draftPost.checkAttachmentAssociatedToDraft(4, FcmAction.TOOLBAR, ActionWrapper(this, 1))
            }

            1 -> {
                val actionView = target as CommentActionView
                // A null interceptor, or one whose run() returns anything but true, lets the reply
                // listener receive the view. A null reply listener means the click does nothing.
                val result = actionView.interceptClickListener
                // The click goes on unless the interceptor reports it as handled
                if (result == null || result.run() != true) {
                    actionView.onReplyIconClickListener?.accept(actionView)
                }
            }

            2 -> (target as MNAction).run()
            else -> (target as VideoUploadThumbnailView).replaceThumbnailAction?.run()
        }
    }
}
