/*
 * Ties post-detail event handling to a comment component's lifecycle. repeatOnLifecycle starts
 * collecting each time the component reaches STARTED and cancels the collection when it falls
 * below that state, so events while stopped are missed. The suspend call returns only once the
 * lifecycle is destroyed.
 */
package com.syrino.android.features.feed.screens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.chat.actions.DeferredAction
import com.syrino.android.extensions.eventBus
import com.syrino.android.features.detail.comments.components.CommentComponent

/**
 * While the comment is at least started, forwards every event bus event to the fragment.
 */
suspend fun collectPostComments(
    newComment: CommentComponent,
    postDetailFragment: PostDetailFragment,
    postDetailAdapter: PostDetailFragment.PostDetailAdapter,
) {
    newComment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        postDetailFragment.eventBus.subscribe().collect {
            // Each event carries a DeferredAction bound to this adapter and this comment.
            postDetailFragment.handleEvent(it, DeferredAction(
                postDetailAdapter,
                newComment,
                1
            ))
        }
    }
}
