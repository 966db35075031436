/*
 * Routes a view click to one of six behaviors picked by an integer type code, casting the stored
 * owner to the class that code expects. Codes 0 to 4 cover the edit field's right icon, the
 * composer toolbar's attachment check, the space clear button, the comment reply button and a bare
 * action. Any other code treats owner as a video upload thumbnail and runs its dismiss action. The
 * clicked view argument is never read.
 */
package app.consumers4


import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditComponentRightIconBehavior
import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.content.posts.global.components.SpaceSelectedComponent
import com.syrino.android.features.content.posts.global.components.SpaceSelectedModel
import com.syrino.android.features.detail.comments.views.CommentActionView
import com.syrino.android.features.media.views.VideoUploadThumbnailView
import actions.IndexedMenuAction
import app.callbacks.wrappers.ActionRunnable

class ClickDispatcher(@JvmField val owner: Any?, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val component = owner as EditComponent
                // The right icon flips the password state: the SHOW_PASSWORD behavior switches
                // input to PASSWORD_VISIBLE and the icon to HIDE_PASSWORD, and the reverse. Other
                // behaviors are ignored.
                when (component.getModel().getRightIconBehavior()) {
                    // CLEAR_INPUT empties the field's text directly, without calling
                    // renderAndPopulate.
                    EditComponentRightIconBehavior.CLEAR_INPUT -> {
                        component.binding.fieldInput.clear()
                    }

                    EditComponentRightIconBehavior.SHOW_PASSWORD -> {
                        component.getModel().rightIconBehavior = EditComponentRightIconBehavior.HIDE_PASSWORD
                        component.getModel().inputStyle = EditComponentInputStyle.PASSWORD_VISIBLE
                        // The model is updated before renderAndPopulate so the re-render picks up
                        // both the new input style and the swapped icon behavior; the next click
                        // then takes the opposite branch.
                        component.renderAndPopulate()
                    }

                    EditComponentRightIconBehavior.HIDE_PASSWORD -> {
                        component.getModel().rightIconBehavior = EditComponentRightIconBehavior.SHOW_PASSWORD
                        component.getModel().inputStyle = EditComponentInputStyle.PASSWORD
                        component.renderAndPopulate()
                    }

                    else -> {}
                }
            }

            1 -> {
                val component = owner as ComposerToolbarComponent
                (component.getModel() as ComposerToolbarComponentModel)
                    .draftPost
                    .checkAttachmentAssociatedToDraft(
                        2,
                        IndexedMenuAction.composerToolbarAction,
                        ActionRunnable(component, 1)
                    )
            }

            2 -> {
                val component = owner as SpaceSelectedComponent
                val clearHandler = (component.getModel() as SpaceSelectedModel).clearButtonClickHandler
                // The clear handler is optional: when it is absent the click is dropped, and when
                // it is set it receives the model, not the component.
                if (clearHandler != null) {
                    clearHandler.accept(component.getModel())
                }
            }

            3 -> {
                val view = owner as CommentActionView
                val interceptor = view.interceptClickListener
                // The reply listener fires unless an interceptor exists and its run() returns
                // true; a false or null result lets the click through.
                if (interceptor == null || interceptor.run() != true) {
                    val callback = view.onReplyClickListener
                    callback?.accept(view)
                }
            }

            4 -> {
                val action = owner as MNAction?
                if (action != null) {
                    action.run()
                    return
                }
            }

            else -> {
                val thumbnailView = owner as VideoUploadThumbnailView
                thumbnailView.dismissAction?.run()
            }
        }
    }
}
