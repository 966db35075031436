/*
 * Holds the comment a CommentComponent displays, the click handlers set by its host and a one-shot
 * highlight flag. The component calls the signal methods on user input, and each one passes this
 * model to the handler that matches it. Setters return the model so calls can be chained. Nothing
 * here marks the model dirty, so callers do that after a change.
 */
package com.syrino.android.features.detail.comments.components

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.components.todo_base.BaseComponentModel

@Suppress("LeakingThis")
class CommentModel : BaseComponentModel<CommentModel>() {
    //region Properties
    var comment: Comment = Comment.empty()
        /**
         * Renames the JVM setter so it does not clash with the setComment(Comment) builder below,
         * which has the same JVM signature.
         */
        @JvmName("applyComment") set
    /**
     * Passed straight to the action bar's intercept listener on every populate; it is null unless
     * the host sets it.
     */
    var onActionBarClickHandler: MNResult<Boolean>? = null
    /**
     * Private handlers are reachable only through their setters and the matching signal methods.
     */
    private var onAttributionClick: MNConsumer<CommentModel>? = null
    private var onMediaClick: MNConsumer<CommentModel>? = null
    private var onCheerIconClick: MNConsumer<CommentModel>? = null
    private var onReplyIconClick: MNConsumer<CommentModel>? = null
    private var onReplyClick: MNConsumer<CommentModel>? = null
    private var onOptionsClick: MNConsumer<CommentModel>? = null
    /**
     * Set by toggleHighlight(true) before a populate; the component resets it once its glow
     * animation finishes.
     */
    var animateHighlight = false
        private set
    //endregion

    //region Setters
    fun setComment(comment: Comment) = this.apply { this.comment = comment }

    fun setOnAttributionClickListener(handler: MNConsumer<CommentModel>) = this.apply {
        onAttributionClick = handler
    }

    fun setOnCheerIconClickListener(handler: MNConsumer<CommentModel>) = this.apply {
        onCheerIconClick = handler
    }

    fun setOnMediaClickListener(handler: MNConsumer<CommentModel>) = this.apply {
        onMediaClick = handler
    }

    fun setOnOptionsClickListener(handler: MNConsumer<CommentModel>) = this.apply{
        onOptionsClick = handler
    }

    fun setOnReplyClickListener(handler: MNConsumer<CommentModel>) = this.apply {
        onReplyClick = handler
    }

    fun setOnReplyIconClickListener(handler: MNConsumer<CommentModel>) = this.apply {
        onReplyIconClick = handler
    }

    fun signalAttributionClick() {
        // The model itself is passed to the handler, so one handler can serve many comments and
        // still tell which one was tapped.
        MNCallback.safeInvoke(onAttributionClick, this)
    }

    fun signalCheerIconClick() {
        MNCallback.safeInvoke(onCheerIconClick, this)
    }

    fun signalMediaClick() {
        MNCallback.safeInvoke(onMediaClick, this)
    }

    fun signalOptionsClick() {
        MNCallback.safeInvoke(onOptionsClick, this)
    }

    fun signalReplyClick() {
        MNCallback.safeInvoke(onReplyClick, this)
    }

    fun signalReplyIconClick() {
        MNCallback.safeInvoke(onReplyIconClick, this)
    }
    //endregion

    fun toggleHighlight(animate: Boolean) = this.apply {
        animateHighlight = animate
    }
}
