/*
 * Keeps the screen model for one post's detail view: a tree of rows for the post content,
 * comments, replies, pager rows and reply-box rows, plus a window per thread recording which range
 * of comments is loaded. The fetch and paginate methods ask NetworkPresenter for comment pages and
 * pass each result to a consumer built with this object, while the insert and replace methods
 * place rows in the tree and then update the matching CommentWindow and pager row. Windows are
 * keyed by parent comment id, with -1 standing for the root thread. Pagination cursors are read
 * from those windows, so each placed page must update its window before the next request. Each
 * fetch and paginate method skips the network and calls onSuccess when comments are disabled on
 * the card.
 */
package com.syrino.android.features.content.shared.data

import app.callbacks9.ConsumerAction
import app.drafts.callbacks.DeleteCommentAction
import app.drafts.callbacks.FetchChildCommentsConsumer
import app.drafts.callbacks.FetchChildrenConsumer
import app.drafts.callbacks.FetchRootCommentsConsumer
import app.drafts.callbacks.RefreshCommentsConsumer
import app.drafts.callbacks.SaveCommentConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.PaginationDirection
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.extensions.appendWithNewLine
import com.syrino.android.features.detail.data.BaseDetailItem
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.detail.data.CommentPagerItem
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.detail.data.ContentItem
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.ListTree
import com.syrino.android.models.utils.MentionUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * Wraps a PostCard with the row tree and thread windows for its detail screen; targetCommentId
 * selects a single comment thread to load, and any negative value means none.
 */
class PostDetail(
    val card: PostCard,
    var targetCommentId: Long) {

    val postId: Long get() = card.postId
    val spaceId: Long get() = card.owningSpaceId

    val commentsEnabled: Boolean get() = card.commentsEnabled
    /**
     * With -1 as the sentinel, only ids of 0 or more select a target thread.
     */
    val hasTargetComment: Boolean get() = targetCommentId > -1L

    /**
     * Rows in display order; comments nested under a parent are added as children of that parent's
     * row, so flat indexes and child positions differ.
     */
    val detailItems = ListTree<BaseDetailItem>()
    /**
     * Keyed by parent comment id, with -1 for the root thread; a missing entry reads as no loaded
     * range, and the getters below return -1 ids and 0 counts.
     */
    val commentWindows = mutableMapOf<Long, CommentWindow>()

    init {
        // The content row sits at index 0 from construction and after each fetchComments reset.
        detailItems.add(ContentItem())
    }

    operator fun get(index: Int): BaseDetailItem =
        detailItems[index]

    fun getDetailItemsCount(): Int =
        detailItems.size

    /**
     * Searches the whole tree, nested replies included, and returns -1 when no comment row has
     * this id.
     */
    fun findCommentIndex(commentId: Long): Int =
        detailItems.indexOfFirst { (it as? CommentItem)?.id == commentId }

    @JvmOverloads
    fun findLastCommentIndex(parentId: Long = -1L): Int {
        // Without a window for the parent, the lookup searches for id -1 instead.
        val window = commentWindows[parentId]
        return findCommentIndex((window?.lastCommentId) ?: -1L)
    }

    fun getFirstCommentId(commentId: Long) =
        commentWindows[commentId]?.firstCommentId ?: -1L

    fun getLastCommentId(commentId: Long) =
        commentWindows[commentId]?.lastCommentId ?: -1L

    fun getCommentsAbove(commentId: Long) =
        commentWindows[commentId]?.commentsAbove ?: 0

    fun getCommentsBelow(commentId: Long) =
        commentWindows[commentId]?.commentsBelow ?: 0

    @JvmOverloads
    fun getVisibleThreadItems(parentId: Long = -1L): Int =
        if (parentId > -1) { detailItems.getChildrenCount(findCommentIndex(parentId)) }
        else { detailItems.size }

    /**
     * Places a newly posted comment at the bottom of its thread as a one-item page.
     */
    fun addReply(comment: CommentData) {
        val commentListData = ListData<CommentData>().apply {
            items = listOf(comment)
            // Passing the current above-count keeps that count unchanged, and a below-count of 0
            // makes updatePagerItem remove the bottom pager; e.g. with 4 above and 6 below, the
            // window becomes 4 and 0.
            totalCountBefore = getCommentsAbove(comment.replyToId)
            totalCountAfter = 0
        }

        if (comment.hasParent()) {
            insertComments(comment.replyToId, commentListData, 1)
        } else {
            insertRootComments(commentListData, 1)
        }

        card.notifyCommentAdded(comment)

        // The parent row's reply count is raised to match; for root comments nothing is updated
        // when no row has the replyToId.
        val index = findCommentIndex(comment.replyToId)
        if (index > -1) {
            (detailItems[index] as CommentItem).comment.replyCount++
        }
        // Drops the first reply box that has no target comment, once the reply has been placed.
        val replyItemIndex = detailItems.indexOfFirst {
            it is CommentReplyItem && !it.hasTargetComment
        }
        if (replyItemIndex >= 0) {
            detailItems.removeAt(replyItemIndex)
        }
    }

    // Direction 0 inserts above the loaded range of the thread, 1 below it.
    fun insertComments(parentId: Long,
                       listData: ListData<CommentData>,
                       @PaginationDirection direction: Int) {
        // Flat index of the parent row; insertChild positions are counted among that row's
        // children.
        val startingIndex = findCommentIndex(parentId)
        var insertIndex = if (direction == 0) {
            // Paging up inserts at the child position of the first loaded reply, so the new page
            // lands just above it.
            findCommentChildIndex(getFirstCommentId(parentId))
        } else {
            // Paging down goes after the last loaded reply; a parent with no children takes the
            // page at position 0.
            if (detailItems.getChildrenCount(startingIndex) > 0) {
                val lastChildIndex = findCommentChildIndex(getLastCommentId(parentId))
                lastChildIndex + 1
            } else 0
        }

        listData.items.forEach {
            val comment = Comment.create(card, it)
            // insertIndex rises by one per item, so a page placed at position 3 fills positions 3,
            // 4 and 5 in server order.
            detailItems.insertChild(startingIndex, insertIndex++, CommentItem(comment))
        }

        updateCommentWindow(listData, direction, parentId)
        // Updates the thread's pager row or removes it once no comments remain in that direction.
        updatePagerItem(if (direction == 0) { getCommentsAbove(parentId) } else { getCommentsBelow(parentId) }, direction, parentId)
    }

    fun insertRootComments(listData: ListData<CommentData>, direction: Int) {
        var insertIndex = if (direction == 0) {
            // Paging up inserts at the flat index of the first loaded root comment.
            findCommentIndex(getFirstCommentId(-1L))
        } else {
            // Paging down must skip past the last root comment and all its child rows; e.g. last
            // root at 7 with 3 children gives 11. If that row is missing, the page is appended at
            // the end.
            if (detailItems.count { it is CommentItem } > 0) {
                val lastRootIndex = findCommentIndex(getLastCommentId(-1L))
                if (lastRootIndex > -1) lastRootIndex + 1 + detailItems.getChildrenCount(lastRootIndex) else detailItems.size
            } else if (getLastCommentId(-1L) > -1) {
                val lastIndex = findCommentIndex(getLastCommentId(-1L))
                if (lastIndex > -1) lastIndex + 1 else detailItems.size
            } else {
                detailItems.size
            }
        }

        listData.items.forEach {
            val comment = Comment.create(card, it)
            // Tracks the flat index just past this comment's row and its children, so the next
            // root comment follows them.
            var lastRowIndex = insertIndex
            lastRowIndex++
            val commentRow = detailItems.insert(insertIndex, CommentItem(comment))

            if (comment.hasMoreReplies) {
                // Pager count is the replies not included inline; e.g. 12 replies with 3 latest
                // gives 9.
                detailItems.addChild(commentRow, CommentPagerItem(comment.id, 1, 0, comment.replyCount - comment.latestRepliesCount))
                lastRowIndex++
            }

            // Each inline reply is a child row, and each one moves the next insertion point down
            // by one.
            comment.latestReplies.forEach { reply ->
                detailItems.addChild(commentRow, CommentItem(reply))
                lastRowIndex++
            }

            // Seeds the thread window so paging up from the first inline reply works; the
            // above-count matches the pager count.
            if (comment.latestRepliesCount > 0) {
                commentWindows[comment.id] = CommentWindow(
                    firstCommentId = comment.latestReplies.first().id,
                    lastCommentId = comment.latestReplies.last().id,
                    commentsAbove = comment.replyCount - comment.latestRepliesCount
                )
            }

            // E.g. inserting at 5 a comment with a pager and 2 replies moves the next root comment
            // to 9.
            insertIndex = lastRowIndex
        }

        val threadId = -1L
        updateCommentWindow(listData, direction, threadId)
        updatePagerItem(if (direction == 0) {
            getCommentsAbove(threadId)
        } else {
            getCommentsBelow(threadId)
        }, direction, -1L)
    }

    /**
     * Appends a fresh root page: an optional top pager, each comment with its inline replies, then
     * an optional bottom pager.
     */
    fun replaceRootComments(listData: ListData<CommentData>) {
        // The window is replaced even for an empty page, before the early return below.
        updateCommentWindow(listData = listData, parentId = -1)

        if (listData.isEmpty()) {
            // An empty page shows only a reply box, with no pager rows.
            detailItems.add(CommentReplyItem())
            return
        }

        if (getCommentsAbove(-1L) > 0) {
            detailItems.add(CommentPagerItem(-1L, 0, 0, getCommentsAbove(-1L)))
        }

        listData.items.forEach {
            val comment = Comment.create(card, it)
            val commentRow = detailItems.add(CommentItem(comment))

            if (comment.hasMoreReplies) {
                detailItems.addChild(commentRow, CommentPagerItem(comment.id, 1, 0, comment.replyCount - comment.latestRepliesCount))
            }
            comment.latestReplies.forEach { reply ->
                detailItems.addChild(commentRow, CommentItem(reply))
            }

            if (comment.latestRepliesCount > 0) {
                commentWindows[comment.id] = CommentWindow(
                    firstCommentId = comment.latestReplies.first().id,
                    lastCommentId = comment.latestReplies.last().id,
                    commentsAbove = comment.replyCount - comment.latestRepliesCount
                )
            }
        }

        if (getCommentsBelow(-1L) > 0) {
            detailItems.add(CommentPagerItem(-1L, 0, 1, getCommentsBelow(-1L)))
        }
    }

    /**
     * Rebuilds one thread under its parent row: top pager, comments, bottom pager, then a reply
     * box bound to the parent comment.
     */
    fun replaceChildComments(parentId: Long, listData: ListData<CommentData>) {
        updateCommentWindow(listData = listData, parentId = parentId)

        // The parent row must already be loaded; the lookup and cast below depend on it.
        val parentIndex = findCommentIndex(parentId)
        val parentItem = detailItems[parentIndex] as CommentItem
        // Existing children are dropped, so the page replaces the thread instead of merging into
        // it.
        detailItems.clearChildren(parentIndex)

        if (listData.totalCountBefore > 0) {
            detailItems.addChild(parentIndex, CommentPagerItem(parentId, 1, 0, listData.totalCountBefore))
        }

        listData.items.forEach {
            val comment = Comment.create(card, it)
            detailItems.addChild(parentIndex, CommentItem(comment))
        }
        if (listData.totalCountAfter > 0) {
            detailItems.addChild(parentIndex, CommentPagerItem(parentId, 1, 1, listData.totalCountAfter))
        }

        detailItems.addChild(parentIndex, CommentReplyItem(parentItem.comment))
    }

    /**
     * Removing the window too means the next fetch of this thread starts without cursors; the root
     * thread (-1) is never collapsed here.
     */
    fun collapseThread(parentId: Long) {
        if (parentId > -1) {
            val index = findCommentIndex(parentId)
            if (index > -1) {
                detailItems.clearChildren(index)
            }
            commentWindows.remove(parentId)
        }
    }

    private fun updatePagerItem(count: Int, direction: Int, parentId: Long) {
        // Matches on both parent and direction, so the top and bottom pagers of a thread are
        // handled separately.
        val belowIndex = detailItems.indexOfFirst {
            it is CommentPagerItem && it.direction == direction && it.parentId == parentId
        }
        // When no matching pager row exists, nothing is added; pager rows are created only by the
        // replace and root-insert methods.
        if (belowIndex >= 0) {
            if (count > 0) {
                (detailItems[belowIndex] as CommentPagerItem).count = count
            } else detailItems.removeAt(belowIndex)
        }
    }

    // Direction -1 replaces the whole window, 0 moves its start, 1 moves its end.
    private fun updateCommentWindow(listData: ListData<CommentData>,
                                    @PaginationDirection direction: Int = -1,
                                    parentId: Long = -1L) {
        // Creates and stores an empty window the first time a thread gets a page.
        val commentWindow = commentWindows[parentId] ?: run {
            val window = CommentWindow()
            commentWindows[parentId] = window
            window
        }

        if (direction == -1) {
            // An empty page sets the ids from a default CommentData instead of failing.
            commentWindow.firstCommentId = listData.firstOrDefault(CommentData()).id
            commentWindow.lastCommentId = listData.lastOrDefault(CommentData()).id
        } else if (direction == 0) {
            commentWindow.firstCommentId = listData.firstOrDefault(CommentData()).id
        } else if (direction == 1) {
            commentWindow.lastCommentId = listData.lastOrDefault(CommentData()).id
        }

        // Both counts are overwritten from every page in either direction, and negative totals are
        // clamped to 0.
        commentWindow.commentsAbove = Math.max(0, listData.totalCountBefore)
        commentWindow.commentsBelow = Math.max(0, listData.totalCountAfter)
    }

    fun fetchChildComments(handler: SubscriptionHandler,
                           parentId: Long,
                           onSuccess: MNAction,
                           onError: MNConsumer<CommandError>) {
        // Reports success without fetching, so callers proceed as if the request finished.
        if (!commentsEnabled) {
            Timber.w("Child comment fetch attempted with comments disabled.")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        Timber.d("Fetching children comments for parent thread $parentId")

        // Null cursors request the thread's default page; FetchChildrenConsumer receives the
        // result with this object and parentId.
        NetworkPresenter.getChildrenComments(
            handler,
            postId,
            null,
            parentId,
            null,
            null,
            MNConsumer { FetchChildrenConsumer(this, parentId, onSuccess).accept(it) },
            onError
        )
    }

    fun fetchComments(handler: SubscriptionHandler,
                      onSuccess: MNAction,
                      onError: MNConsumer<CommandError>) {
        if (!commentsEnabled) {
            Timber.w("Comment fetch attempted with comments disabled.")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        // Resets the tree to just the content row before requesting, while child windows stay in
        // place.
        detailItems.clear()
        detailItems.add(ContentItem())

        // Drops the root window so no earlier cursor or counts carry into the new page.
        commentWindows.remove(-1L)

        // A target comment loads its own thread through getSingleComment; otherwise the default
        // root page is requested.
        if (hasTargetComment) {
            Timber.d("Fetching Targeted [ID: $targetCommentId] Comment Thread for Post $postId...")
            NetworkPresenter.getSingleComment(
                handler,
                postId,
                targetCommentId,
                MNConsumer { RefreshCommentsConsumer(this, handler, onSuccess, onError as MNConsumer<Any?>).accept(it) },
                app.callbacks3.ForwardingConsumer(onError as MNConsumer<Any?>, 1) as MNConsumer<CommandError>
            )

        } else {
            Timber.d("Fetching Default Comment Thread for Post $postId...")
            NetworkPresenter.getComments(
                handler,
                postId,
                null,
                null,
                null,
                MNConsumer { ConsumerAction(this, onSuccess, 2).accept(it) },
                app.consumers3.LiveSpaceConsumer(onError as MNConsumer<Any?>, 2) as MNConsumer<CommandError>
            )
        }
    }

    /**
     * Requests the next page of a thread above or below the loaded range, using the window's ends
     * as cursors.
     */
    fun paginateChildComments(handler: SubscriptionHandler,
                              @PaginationDirection direction: Int,
                              parentId: Long,
                              onSuccess: MNAction,
                              onError: MNConsumer<CommandError>) {
        if (!commentsEnabled) {
            Timber.w("Child pagination fetch attempted with comments disabled.")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        Timber.d("Paginating [${PaginationDirection.getLogString(direction)}] Child Thread of Parent $parentId...")

        NetworkPresenter.getChildrenComments(
            handler,
            postId,
            null,
            parentId,
            if (direction == 0) getFirstCommentId(parentId) else null,
            if (direction == 1) getLastCommentId(parentId) else null,
            MNConsumer { FetchChildCommentsConsumer(this, parentId, direction, onSuccess).accept(it) },
            onError
        )
    }

    fun paginateRootComments(handler: SubscriptionHandler,
                             direction: Int,
                             onSuccess: MNAction,
                             onError: MNConsumer<CommandError>) {
        if (!commentsEnabled) {
            Timber.w("Root pagination fetch attempted with comments disabled.")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        Timber.d("Paginating [${PaginationDirection.getLogString(direction)}] Root Thread...")

        // Same cursor scheme as child pagination, read from the root window (-1).
        NetworkPresenter.getComments(handler,
            postId,
            null,
            if (direction == 0) getFirstCommentId(-1) else null,
            if (direction == 1) getLastCommentId(-1) else null,
            MNConsumer { FetchRootCommentsConsumer(this, direction, onSuccess).accept(it) },
            onError)
    }

    /**
     * Converts the flat row index of a comment into its position among its parent's children, the
     * form insertChild expects.
     */
    fun findCommentChildIndex(commentId: Long): Int =
        detailItems.convertToChildIndex(findCommentIndex(commentId))

    fun validateDraftMentions(
        handler: SubscriptionHandler,
        draft: DraftComment,
        onSuccess: MNAction,
        onValidate: MNConsumer<ArrayList<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        Timber.d("Validating Draft At-Mentions...")

        // At-mention validation applies only to SolmeBex owners. Everything else succeeds
        // immediately.
        if (!card.owningSpaceTag.isAnyType("SolmeBex")) {
            Timber.d("Network context; no validation required. Skipping...")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        // Member ids are taken from mention anchors in the draft's finalized content.
        val userIds = MentionUtil.findMemberIdsFromMentionAnchors(draft.finalizeContent())

        if (userIds.isNotEmpty()) {
            NetworkPresenter.validateMemberIdsForMention(
                handler,
                spaceId,
                userIds,
                // Members that cannot be mentioned go to onValidate; an empty result means all are valid.
                app.consumers2.BranchingConsumer(onSuccess, onValidate, 3) as MNConsumer<ListData<MemberData>>,
                MNConsumer { error -> if (error != null) onError.accept(error) }
            )
            return
        }

        Timber.d("No at-mentions found. Skipping...")
        MNCallback.safeInvoke(onSuccess)
    }

    fun commitDraft(
        handler: SubscriptionHandler,
        draft: DraftComment,
        onSuccess: MNConsumer<Long>,
        onError: MNConsumer<CommandError>
    ) {
        // Captured before commit, since the save consumer needs to know whether this created or
        // edited a comment.
        val isNewComment = !draft.isEditing
        // Ties the draft to this post before it is saved.
        draft.postId = postId

        draft.commit(
            handler,
            MNConsumer { SaveCommentConsumer(this, isNewComment, handler, onError as MNConsumer<Any?>, onSuccess as MNConsumer<Any?>).accept(it) },
            onError
        )
    }

    fun deleteComment(
        handler: SubscriptionHandler,
        comment: Comment,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The row index found here, at call time, is what DeleteCommentAction receives.
        val itemIndex = findCommentIndex(comment.id)

        if (itemIndex > -1) {
            Timber.d("Deleting Comment [${comment.id}] (Index $itemIndex)")
            card.deleteComment(
                handler,
                comment,
                DeleteCommentAction(comment, this, itemIndex, handler, onSuccess),
                app.consumers3.DelegatingConsumer(onError as MNConsumer<Any?>, 2) as MNConsumer<CommandError>
            )
        } else {
            Timber.w("Comment to delete [${comment.id}] was not found.")
            // A comment without a row is treated as already gone, and the caller still gets
            // success.
            MNCallback.safeInvoke(onSuccess)
        }
    }

    // Loaded range of a thread: first and last loaded comment IDs and the counts not yet loaded around them.
    class CommentWindow(var firstCommentId: Long = -1L,
                                var lastCommentId: Long = -1L,
                                var commentsAbove: Int = 0,
                                var commentsBelow: Int = 0) {

        /**
         * Lays out the window over four lines for log output, counts first and last.
         */
        override fun toString(): String =
            StringBuilder()
                .appendWithNewLine("↑ $commentsAbove Comments Above")
                .appendWithNewLine("First Comment ID: $firstCommentId")
                .appendWithNewLine("Last Comment ID: $lastCommentId")
                .append("↓ $commentsBelow Comments Below")
                .toString()
    }
}
