/*
 * Wraps one feed entry's post in a card model that UI code reads for display state and drives for
 * user actions. Every property reads live from `feedData.post`, so replacing or mutating that post
 * changes all derived values at once. Action methods send commands through `NetworkPresenter`, and
 * results come back through `updateFromPostData` or the realtime updaters, which call
 * `notifyChange`. Cheering is applied locally first and reverted if the request fails, keeping the
 * user's cheer record, `cheerCount` and the paged `CheerLoader` list in step. The companion's
 * `create` picks a subclass from the server post type.
 */
package com.syrino.android.features.feed.models

import androidx.annotation.DimenRes
import androidx.annotation.FloatRange
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.mnString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.data.constants.PostType
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.removeLast
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextComponent
import org.apache.commons.lang3.ObjectUtils
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Nothing is cached from the post at construction time, so swapping `feedData.post` (as
 * `updateFromPostData` does) is enough to refresh every getter without building a new card.
 */
open class PostCard(feedData: FeedData) : FeedCard(feedData) {

    //region Type Fields
    val loadedCheers = CheerLoader()
    //endregion

    //region Callables
    fun moveToDraft(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>) {
        // Only the server request is made; the card's post data stays as it was until a later
        // refresh.
        NetworkPresenter.updatePostToDraft(handler, postId, { MNCallback.safeInvoke(onSuccess) }, onError)
    }

    open fun refresh(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>) {
        // A post for which `isNotEmpty()` is false skips the request, and success is reported
        // straight away.
        if (!post.isNotEmpty()) {
            MNCallback.safeInvoke(onSuccess)
            return
        }
        // The fetched post is applied before `onSuccess` runs, so callers already see the updated
        // values inside their callback.
        NetworkPresenter.getPost(handler, postId, {
            updateFromPostData(it)
            MNCallback.safeInvoke(onSuccess)
        }, onError)
    }

    fun delete(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>) {
        Timber.d("Deleting Post [${this.postId}]...")
        // The card's own data is left as is; failures are passed through to `onError` unchanged.
        NetworkPresenter.deletePost(handler, this.postId, { MNCallback.safeInvoke(onSuccess) }, { onError.accept(it) })
    }

    fun deleteComment(
        handler: SubscriptionHandler,
        comment: Comment,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>) {
        // The request carries both the post id and the comment id; no local comment counts are
        // adjusted here.
        NetworkPresenter.deleteComment(handler, postId, comment.id, { MNCallback.safeInvoke(onSuccess) }, onError)
    }

    fun toggleBookmark(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>) {
        // The branch is chosen from the current user's saved-post record, not from card state, so
        // the request always goes in the opposite direction of that record.
        if (hasCurrentUserBookmarked) {
            Timber.d("Removing Saved Post [${this.postId}]...")
            NetworkPresenter.removeSavedPost(handler, this.postId, { MNCallback.safeInvoke(onSuccess) }, { onError.accept(it) })
        }
        else {
            Timber.d("Saving Post [${this.postId}]...")
            NetworkPresenter.savePost(handler, this.postId, { MNCallback.safeInvoke(onSuccess) }, { onError.accept(it) })
        }
    }

    fun toggleCheer(handler: SubscriptionHandler, onComplete: MNAction) {
        // The old value is captured first, because `setCurrentUserCheer` changes the user's record
        // and so what `hasCurrentUserCheered` returns. Example: not cheered, `cheerCount` 4 →
        // local state becomes cheered and the count becomes 5 before the request goes out.
        val previousValue = this.hasCurrentUserCheered
        val loadedCheer = this.setCurrentUserCheer(!previousValue)
        if (previousValue) {
            Timber.d("Clearing Post Cheer [${this.postId}]...")
            Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_uncheer")
            NetworkPresenter.unCheerPost(handler, this.postId, { MNCallback.safeInvoke(onComplete) }, {
                // On failure the local uncheer is undone (count back up by one, current-user cheer
                // re-added). `onComplete` runs on both success and failure, so the UI re-reads
                // either way.
                setCurrentUserCheer(true)
                MNCallback.safeInvoke(onComplete)
            })
        }
        else {
            Timber.d("Adding Post Cheer [${this.postId}]...")
            Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_cheer")
            NetworkPresenter.cheerPost(handler, this.postId, { MNCallback.safeInvoke(onComplete) }, {
                // On failure the optimistic cheer is rolled back, e.g. the count goes from 5 back
                // to 4.
                setCurrentUserCheer(false)
                MNCallback.safeInvoke(onComplete)
            })
        }
    }

    /**
     * `onFeedDataUpdated` runs before `notifyChange`, so observers are told only after the base
     * card has handled the new post.
     */
    fun updateFromPostData(postData: PostData) {
        feedData.post = postData
        onFeedDataUpdated()
        notifyChange()
    }

    fun updateFromRealtime(payload: VideoTranscodingFinishedData) {
        // Only the status is patched in place; every other field of the post keeps its current
        // value.
        post.status = payload.postStatus
        notifyChange()
    }

    fun updateFromRealtime(payload: VideoThumbnailCapturedData) {
        // The thumbnail id and URL are updated together, so `mainImageAsAsset` and
        // `thumbnailImageUrl` stay consistent.
        post.mainImageId = payload.thumbnailAssetId
        post.mainImageUrl = payload.thumbnailUrl
        notifyChange()
    }
    //endregion

    //region Queryables
    open val commentsEnabled: Boolean
        get() = post.commentsEnabled
    /**
     * Uses the user's global host/moderator role, unlike `isHostOrModeratorOrCreator`, which uses
     * the owning space tag.
     */
    open val canCurrentUserDelete: Boolean
        get() = User.current().isHostOrModerator || isCurrentUserPost
    open val cheeringEnabled: Boolean
        get() = true
    open val canCurrentUserEdit: Boolean
        get() = false
    open val attributedUser: MemberData
        get() = creator
    open val canCurrentUserShare: Boolean
        get() = true
    /**
     * Both a non-blank location and the network's LOCATION flag are required.
     */
    open val locationEnabled: Boolean
        get() = (!location.isBlank()) && Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)
    open val postTypeFriendly: MNString
        get() = PostType.getDisplayString(postType)
    open val postTypePluralFriendly: MNString
        get() = PostType.getPluralDisplayString(postType)

    /**
     * The base version ignores `isDetailMode` and returns `contrastStyle`.
     */
    open fun getStoryAndAttributionContrastStyle(isDetailMode: Boolean): Int = contrastStyle
    /**
     * 0 is the default. Styles 1 and 2 switch `getFillableItemsColor`, `nonFillableItemsColor` and
     * `setupLocationAndDate` to their alternative values.
     */
    open val contrastStyle: Int
        get() = 0

    val location: String
        get() = post.location
    //endregion

    //region Getters/Setters
    val loadedCheerCount: Int
        get() = loadedCheers.count

    /**
     * Falls back to a fresh empty `CheerData` when nothing is loaded, so callers never get null.
     */
    val firstLoadedCheer: CheerData
        get() = loadedCheers.firstOrElse(CheerData())

    val lastLoadedCheer: CheerData
        get() = loadedCheers.lastOrElse(CheerData())

    val hasCurrentUserBookmarked: Boolean
        get() = User.current().hasSavedPost(postId)

    /**
     * The threshold is 300000 ms, i.e. five minutes. An edit 4 minutes after creation gives 240000
     * < 300000 → true; a blank `lastEditedAt` → false.
     */
    val wasEditedShortlyAfterCreation: Boolean
        get() = post.lastEditedAt.isNotBlank() && TimeKeeper.getDateDiff(post.createdAt, post.lastEditedAt, TimeUnit.MILLISECONDS) < 300000L

    @get:JvmName("hasMoreCheers")
    val hasMoreCheers: Boolean
        get() = loadedCheers.count < cheerCount

    @get:JvmName("hasLoadedCheers")
    val hasLoadedCheers: Boolean
        get() = loadedCheers.count > 0

    /**
     * Returns 0 rather than a negative number whenever the loaded list already covers
     * `cheerCount`.
     */
    val remainingCheersToLoad: Int
        get() = if (!hasMoreCheers) 0 else (cheerCount - loadedCheerCount)

    val post: PostData
        get() = feedData.post

    val cheerCount: Int
        get() = post.cheerCount

    val commentCount: Int
        get() = post.commentCount

    val creator: MemberData
        get() = post.creator

    val postId: Long
        get() = post.id

    fun openMoveDialog() = app.dialog.actions.EventSettingsAction(this, 0).run()

    fun copyPostIdToClipboard() = com.syrino.android.app.managers.AppUtil.setClipboardText(postId.toString())

    val postText: String
        get() = post.text

    val postTitle: String
        get() = post.title

    val postType: String
        get() = post.type

    val shareLink: String
        get() = post.link

    val thumbnailImageUrl: String
        get() = post.mainImageUrl

    @get:JvmName("hasMainImage")
    val hasMainImage: Boolean
        get() = !post.mainImageUrl.isBlank()

    val tags: List<Tag>
        get() = post.tags.map { Tag.create(it) }

    /**
     * `tags` is rebuilt on every read. The first ownable-space tag wins, and an empty
     * `Tag.create()` is returned when none exists.
     */
    val owningSpaceTag: Tag
        get() = tags.firstOrNull { it.isOwnableSpaceType } ?: Tag.create()

    val owningSpaceId: Long
        get() = owningSpaceTag.id

    val storyText: String
        get() {
            // Computed on every read, so the relative time stays current. Each "$TIME" in the
            // story is replaced with the delta since `actionAt`.
            val relativeDeltaString = TimeKeeper.getInstance().getRelativeDeltaString(feedData.actionAt, false)
            return feedData.story.replace(STORY_TIME_PLACEHOLDER, relativeDeltaString)
        }

    // Progress is interpolated between creation and the predicted completion time
    @get:FloatRange(from = 0.0, to = 0.95)
    val estimatedVideoProgress: Float
        get() {
            val createdAtMs = TimeKeeper.parseISO8601(post.createdAt, false).time
            val completionMs = TimeKeeper.parseISO8601(post.predictedCompletionTime, false).time
            // A completion time not after creation would make the divisor zero or negative, so a
            // fixed near-done value is returned instead.
            if (completionMs <= createdAtMs) {
                return 0.95f
            }
            // Clamping `now` into the created-to-completion window keeps the ratio within 0..1
            // before the config cap applies. Example: completion 100 s after creation, now at 50 s
            // → 0.5; any time past completion → 1.0, which the cap then lowers.
            val nowMs = TimeKeeper.getInstance().serverTimeMillis.coerceIn(createdAtMs..completionMs)
            return ((nowMs - createdAtMs).toFloat() / (completionMs - createdAtMs))
                .coerceIn(0.0f, AppConfig.getVideoProcessingProgressCap())
        }
    //endregion

    //region Post Queryables
    val hasCurrentUserMuted: Boolean
        get() = User.current().hasMutedPost(postId)

    /**
     * This is a per-user flag, not tied to this post.
     */
    val hasCurrentUserMutedBefore: Boolean
        get() = User.current().hasMutedBefore()

    val hasCurrentUserCommented: Boolean
        get() = User.current().hasCommentedOnPost(postId)

    /**
     * An edit within five minutes of creation is shown as the original posting time; otherwise the
     * edit time is used.
     */
    val createdOrEditedAt: String
        get() = if (wasEditedShortlyAfterCreation) post.createdAt else post.lastEditedAt

    @get:JvmName("hasCurrentUserCheered")
    val hasCurrentUserCheered: Boolean
        get() = User.current().hasCheeredPost(postId)

    /**
     * True for any `CourseItemCard` instance, subclasses included.
     */
    val isCourseItem: Boolean
        get() = this is CourseItemCard

    val isNotCourseItem: Boolean
        get() = !isCourseItem

    val isCurrentUserPost: Boolean
        get() = User.current().isSelf(post.creator)

    /**
     * The role check uses the owning space tag, so a host of a different space does not qualify.
     */
    val isHostOrModeratorOrCreator: Boolean
        get() = owningSpaceTag.isHostOrModerator || isCurrentUserPost
    //endregion

    fun shouldShowVisibilityContextWarning(feedContext: Int): Boolean {
        // The warning applies only in feed context 0, for SolmeBex owners whose privacy is paid,
        // private or secret.
        return feedContext == 0 && owningSpaceTag.isAnyType("SolmeBex") && owningSpaceTag.isAnyPrivacy("paid", "private", "secret")
    }

    fun hasStoryText(feedContext: Int): Boolean {
        // The story counts as present when the visibility warning applies, even if the story text
        // itself is blank.
        return shouldShowVisibilityContextWarning(feedContext) || !storyText.isBlank()
    }

    open fun hasVisibleFeedTags(isDetailMode: Boolean): Boolean {
        // Space placeholder tags are excluded even when visible.
        return tags.isNotEmpty() && tags.stream().anyMatch { it.isVisible && !it.isSpacePlaceholder }
    }

    val postStatus: String
        get() = post.status

    fun notifyCommentAdded(comment: CommentData) {
        // Every comment raises the total, but only top-level comments (no parent) raise
        // `rootCommentCount`. A reply therefore moves the total from 3 to 4 and leaves the root
        // count unchanged.
        post.commentCount++
        if (!comment.hasParent()) {
            post.rootCommentCount++
        }
    }

    val postAttachment: BaseAttachment
        get() = post.toAttachment()

    val videoAsAsset: AssetData
        get() {
            // A new asset is built on each read. Status "posted" maps to "complete" and
            // "processing" stays "processing"; any other status keeps `AssetData`'s default.
            val asset = AssetData()
            asset.id = post.mainVideoExternalAssetId
            val status = post.status
            if (status == "posted") {
                asset.status = "complete"
            }
            else if (status == "processing") {
                asset.status = "processing"
            }
            return asset
        }

    val mainImageAsAsset: AssetData
        get() {
            val asset = AssetData()
            asset.also {
                it.id = post.mainImageId
                it.assetUrl = post.mainImageUrl
                it.isImage = true
            }
            return asset
        }

    val mainVideoExternalAssetId: Long
        get() = post.mainVideoExternalAssetId

    /**
     * The video flag alone is not enough: an external asset id of -1 or below counts as no video.
     */
    val hasVideoAttachment: Boolean
        get() = post.isVideo && post.mainVideoExternalAssetId > -1

    fun triggersVideoCompletion(videoTrackingId: Int): Boolean {
        // Requires an exact id match with the post's trigger id.
        return post.triggerCompleteVideoId == videoTrackingId
    }

    fun getFillableItemsColor(filled: Boolean): MNColor {
        // Style 1 always uses white and style 2 the theme's text-on-button color; only the default
        // style depends on `filled`.
        return when (contrastStyle) {
            1 -> MNColor.white
            2 -> contextTheme.textOnButtonColor
            else -> if (filled) contextTheme.linkColor else MNColor.grey_5
        }
    }

    val nonFillableItemsColor: MNColor
        get() = when (contrastStyle) {
            1 -> MNColor.white
            2 -> contextTheme.textOnButtonColor
            else -> MNColor.grey_5
        }

    fun setCurrentUserCheer(isCheered: Boolean): CheerData {
        // The user record, the post's `cheerCount` and the loaded list are changed together so
        // `hasCurrentUserCheered`, `cheerCount` and `loadedCheers` agree. Returns the added cheer,
        // or the removed one (an empty `CheerData` if none was loaded).
        User.current().togglePostCheer(postId, isCheered)
        return if (isCheered) {
            post.cheerCount++
            loadedCheers.addCurrentUserCheer()
        } else {
            post.cheerCount--
            loadedCheers.removeCurrentUserCheer()
        }
    }

    override fun toString(): String = "Post ID: ${this.postId}; Server Type: ${this.postType}; Class Type: ${javaClass.simpleName}"

    /**
     * Goes through `create`, so the copy's class is chosen again from the post type rather than
     * copied from this instance.
     */
    fun clone(): PostCard = create(feedItem = ObjectUtils.clone(feedData))

    //region Builder Methods
    fun buildLocationAndDateText(isDetailMode: Boolean): MNString {
        return mnString {
            if (locationEnabled) {
                // The location is cut to 25 characters with an ellipsis and followed by a bullet
                // separator before the date.
                val truncatedLocation = StringUtil.truncateTextWithEllipsis(location, LOCATION_LENGTH_LIMIT)
                append(truncatedLocation)
                append(" \u2022 ")
            }

            // Detail mode shows a long date; the feed shows relative time. In both, the "posted"
            // or "updated" template follows `wasEditedShortlyAfterCreation`.
            if (isDetailMode) {
                append(
                    if (wasEditedShortlyAfterCreation) R.string.posted_template else R.string.updated_template,
                    TimeWizard.formatSmart(createdOrEditedAt, TimeFormat.Smart.LONG_DATE)
                )
            }
            else {
                append(
                    if (wasEditedShortlyAfterCreation) R.string.posted_template else R.string.updated_template,
                    TimeWizard.formatRelative(createdOrEditedAt)
                )
            }
        }
    }

    fun setupLocationAndDate(textComponent: TextComponent, isDetailMode: Boolean) {
        // The text style id follows `contrastStyle`: 1 → 121, 2 → 122, anything else → 120.
        textComponent.setStyle(
            when (contrastStyle) {
                1 -> 121
                2 -> 122
                else -> 120
            }
        ).withTopMarginRes(R.dimen.pixel_10dp)
            .withDefaultHorizontalMargins()
            .model
            .setText(buildLocationAndDateText(isDetailMode))
            .setThemeContext(contextTheme)
            .markDirty()
    }

    /**
     * As an inner class it reads `postId` and `hasMoreCheers` from the enclosing card. Server
     * pages start at 1, and the current user's own cheer may sit at index 0 ahead of fetched
     * pages.
     */
    inner class CheerLoader : LegacyIndexablePageableModel<CheerData> {
        private var currentPage: Int = 1
        private val cheers: MutableList<CheerData> = mutableListOf()

        //region Queryables
        override val hasNext: Boolean
            get() = hasMoreCheers

        /**
         * Paging only moves forward.
         */
        override val hasPrevious: Boolean = false

        override val count: Int
            get() = cheers.count()

        override val loadStrategy: Int = 2
        //endregion

        //region Getters/Setters
        override fun getItem(index: Int): CheerData = cheers[index]

        override fun iterator(): Iterator<CheerData> = cheers.iterator()

        override fun getItemPosition(item: CheerData): Int = cheers.indexOf(item)
        //endregion

        //region Pageable Setters
        override fun clear() {
            cheers.clear()
            // Resetting the page to 1 makes the next `fetchNext` start again from the first page.
            currentPage = 1
        }

        override fun fetchNext(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<Int>,
            onError: MNConsumer<CommandError>
        ) {
            // Each successful page advances `currentPage`. A duplicate is assumed only when both
            // the local list and the new page contain a current-user cheer. Example: local [own
            // cheer] plus a 10-item page containing it → 9 new items are reported.
            NetworkPresenter.getCheers(handler, postId, currentPage, { data ->
                currentPage++
                val currentUserCheerLoaded = cheers.any { it.isCurrentUserCheer } &&
                    data.items.any { it.isCurrentUserCheer }
                if (currentUserCheerLoaded) {
                    // The page repeats the locally added cheer, so the duplicate is dropped
                    cheers.addAll(data.items)
                    cheers.removeLast { it.isCurrentUserCheer }
                    onSuccess.accept(data.size() - 1)
                }
                else {
                    cheers.addAll(data.items)
                    onSuccess.accept(data.size())
                }
            }, onError)
        }

        override fun fetchPrevious(
            handler: SubscriptionHandler,
            onSuccess: MNConsumer<Int>,
            onError: MNConsumer<CommandError>
        ) {
            Timber.e("Not Supported: Fetch Previous Invoked")
            // Reports zero new items so paging callers finish normally.
            onSuccess.accept(0)
        }
        //endregion

        //region Helpers
        /** Appends a fetched page of cheers, dropping a repeat of the locally added current-user cheer. */
        fun onCheersLoaded(onSuccess: MNConsumer<Int>, data: com.syrino.android.data.json.ListData<CheerData>) {
            // The page is advanced before appending, so the next fetch asks for the following
            // page.
            currentPage++
            val currentUserCheerLoaded = cheers.any { it.isCurrentUserCheer } &&
                data.items.any { it.isCurrentUserCheer }
            cheers.addAll(data.items)
            if (currentUserCheerLoaded) {
                cheers.removeLast { it.isCurrentUserCheer }
                onSuccess.accept(data.size() - 1)
            } else {
                onSuccess.accept(data.size())
            }
        }

        fun addCurrentUserCheer(): CheerData {
            // Removing first keeps at most one current-user cheer in the list. Inserting at index
            // 0 makes it `firstLoadedCheer`.
            removeCurrentUserCheer()
            val cheer = CheerData.createFromCurrentUser()
            cheers.add(0, cheer)
            return cheer
        }

        fun removeCurrentUserCheer(): CheerData {
            // Removes only the first match; when none exists, an empty `CheerData` is returned and
            // the list is unchanged.
            val index = cheers.indexOfFirst { it.isCurrentUserCheer }
            return if (index < 0) {
                CheerData()
            } else {
                cheers.removeAt(index)
            }
        }
        //endregion
    }

    companion object {
        const val CHEER_PAGE_SIZE = 10

        @DimenRes const val FIXED_CARD_HEIGHT_RES = R.dimen.pixel_562dp
        @DimenRes const val DETAIL_IMAGE_CARD_MIN_HEIGHT_RES = R.dimen.pixel_400dp

        /**
         * The dollar sign is escaped so Kotlin keeps the literal text "$TIME" instead of treating
         * it as a template.
         */
        private const val STORY_TIME_PLACEHOLDER = "\$TIME"
        private const val LOCATION_LENGTH_LIMIT = 25

        /**
         * Always builds a plain `PostCard`, whatever the post type.
         */
        @JvmStatic
        @JvmOverloads
        fun empty(feedData: FeedData = FeedData()): PostCard = PostCard(feedData = feedData)

        @JvmStatic
        @JvmOverloads
        fun create(feedItem: FeedData = FeedData()): PostCard {
            // "introduction" uses the `ArticleCard` constructor directly, while "article" and
            // "space_page" go through `ArticleCard.create`. Unmatched types fall through to a
            // debug log and a plain `PostCard`.
            when (feedItem.post.type) {
                "article", "space_page" -> return ArticleCard.create(feedItem)
                "tip" -> return MiveRoCard(feedItem)
                "event", "event_page" -> return EventCard(feedItem)
                "poll" -> return PollCard.create(feedItem)
                "introduction" -> return ArticleCard(feedItem)
            }

            // Default Case
            Timber.d("Invalid Post passed in create(): ID: \'${feedItem.id}\', post type: \'${feedItem.post.type}\'")
            return empty(feedItem)
        }

        @JvmStatic
        fun create(postItem: PostData): PostCard {
            // The post is wrapped in a `FeedData` first, so the same type-based selection applies.
            return create(feedItem = FeedData.fromPostData(postItem))
        }
    }
    //endregion
}
