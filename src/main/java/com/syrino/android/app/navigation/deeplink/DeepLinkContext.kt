/*
 * Holds everything parsed from one deep link (numeric path IDs, text path fields, query parameters
 * and wildcard segments) and carries it to a handler method invoked by reflection. The nested
 * Builder collects values as the link is matched. Its build() copies them into a new context and
 * wires the success and error callbacks. invokeHandler() then calls the static target method with
 * the context, which reports back through signalSuccess or signalError. Numeric IDs use -1 for
 * absent. The companion keeps one bundle token shared by all contexts, overwritten on every
 * build().
 */
package com.syrino.android.app.navigation.deeplink

import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.InviteData
import com.syrino.android.extensions.empty
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ChainedExecutor
import timber.log.Timber
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * The third parameter is filled from the builder's appReadyState and is only read back through
 * requiresUserSession().
 */
class DeepLinkContext private constructor(
        val originalUri: String,
        val targetMethod: Method,
        private val requiresUserSession: Boolean) {

    /**
     * Every ID starts at -1, meaning absent; the matching has* property tests > -1, so an ID of 0
     * counts as present.
     */
    var networkId: Long = -1
    var spaceId: Long = -1
    var collectionId: Long = -1
    var bundleId: Long = -1
    var userId: Long = -1
    var postId: Long = -1
    var commentId: Long = -1
    var announcementId: Long = -1
    var notificationId: Long = -1
    var ambassadorLevelId: Long = -1
    var tabType = String.empty()
    /**
     * Set by build() and swapped by replaceCallbacks(); since these are lateinit, signaling before
     * either has run throws.
     */
    lateinit var onSuccess: MNAction
    lateinit var onError: MNConsumer<CommandError>
    /**
     * Reset to a fresh InviteData by clearInviteToken().
     */
    var inviteData = InviteData()
    var postType = String.empty()
    var pinnedType = String.empty()
    /**
     * Stays empty unless build() received at least one wildcard segment.
     */
    var wildcardPath = String.empty()
    private var wildcardCapture: ArrayList<String> = arrayListOf()
    /**
     * Each key maps to all values given for it, and the getters below read only the first, so
     * ?term=a&term=b gives searchParam "a".
     */
    var queryFields: HashMap<String, List<String>> = HashMap()

    val instanceIndexParam: String
        get() = queryFields["instance_index"]?.firstOrNull() ?: String.empty()

    /**
     * Empty both when invite_token is absent and when its value list is empty;
     * inviteTokenParamOrNull gives null in those cases instead.
     */
    val inviteTokenParam: String
        get() = inviteTokenParamOrNull ?: String.empty()

    val inviteTokenParamOrNull: String?
        get() = queryFields["invite_token"]?.firstOrNull()

    val referralTokenParamOrNull: String?
        get() = queryFields["referral_token"]?.firstOrNull()

    val searchParam: String
        get() = queryFields["term"]?.firstOrNull() ?: String.empty()

    val bundleTokenParam: String
        get() = queryFields["bundle_token"]?.firstOrNull() ?: String.empty()

    val originMethodParam: String
        get() = queryFields["origin_method"]?.firstOrNull() ?: ""

    /**
     * A value that is not a valid Long, such as level_id=abc, falls back to -1 just like a missing
     * key.
     */
    val ambassadorLevelIdParam: Long
        get() = queryFields["level_id"]?.firstOrNull()?.toLongOrNull() ?: -1L

    val notificationIdParam: Long
        get() = queryFields["notification_id"]?.firstOrNull()?.toLongOrNull() ?: -1L

    /**
     * Returns null unless a muat code is present in the query fields.
     */
    val muatParam: String?
        get() = queryFields["muat"]?.firstOrNull()

    val hasNetworkId: Boolean get() = networkId > -1
    val hasSpaceId: Boolean get() = spaceId > -1
    val hasUserId: Boolean get() = userId > -1
    val hasPostId: Boolean get() = postId > -1
    val hasBundleId: Boolean get() = bundleId > -1
    val hasTabType: Boolean get() = tabType.isNotBlank()
    val hasPostType: Boolean get() = postType.isNotBlank()
    val hasPinnedType: Boolean get() = pinnedType.isNotBlank()
    val hasCommentId: Boolean get() = commentId > -1
    val hasAnnouncementId: Boolean get() = announcementId > -1
    val hasNotificationId: Boolean get() = notificationId > -1
    val hasAmbassadorLevelId: Boolean get() = ambassadorLevelId > -1

    /**
     * These test key presence only, so a key with an empty value list still counts while its
     * getter returns empty or null; hasBundleTokenParam instead needs a non-blank value.
     */
    fun hasMuatParam(): Boolean = queryFields.containsKey("muat")
    fun hasOriginMethodParam(): Boolean = queryFields.containsKey("origin_method")
    fun hasReferralTokenParam(): Boolean = queryFields.containsKey("referral_token")
    fun hasInviteTokenParam(): Boolean = queryFields.containsKey("invite_token")
    fun hasNotificationIdParam(): Boolean = queryFields.containsKey("notification_id")
    fun hasInstanceIndexParam(): Boolean = queryFields.containsKey("instance_index")
    fun hasBundleTokenParam(): Boolean = bundleTokenParam.isNotBlank()


    fun pinnedTypeAsWelcome(): Boolean = "welcome" == pinnedType

    /**
     * Also true when neither ID was set, since -1 equals -1.
     */
    fun spaceIdSameAsNetworkId(): Boolean = networkId == spaceId

    fun requiresUserSession(): Boolean = requiresUserSession

    /**
     * build() hands the builder's own map to the context, so the removal is also seen through the
     * builder's queryFields.
     */
    fun clearMuat() {
        queryFields.remove("muat")
    }

    /**
     * Also resets inviteData, so no invite details from the removed token remain on the context.
     */
    fun clearInviteToken() {
        queryFields.remove("invite_token")
        inviteData = InviteData()
    }

    /**
     * Queues a task only when an invite_token key and a network ID are both present; with no task
     * queued, the executor is still run with onComplete.
     */
    fun fetchRelevantData(onComplete: MNAction) {
        val executor = ChainedExecutor()

        if (hasInviteTokenParam() && hasNetworkId) {
            executor.addTask(ChainedExecutor.ChainedTask("Invite Token Fetch", false, app.dispatch5.CourseActionConsumer(this, 0) as com.syrino.android.app.callbacks.MNBiConsumer<MNAction, MNConsumer<CommandError>>))
        }

        // Both the first argument and the trailing lambda lead to onComplete.
        executor.execute(onComplete) {
            onComplete.run()
        }
    }

    /**
     * Later signalSuccess and signalError calls reach the new callbacks instead of the builder's
     * handlers.
     */
    fun replaceCallbacks(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        Timber.d("Replacing Success and Error Callbacks...")

        this.onSuccess = onSuccess
        this.onError = onError
    }

    /**
     * Invokes the actual link handler method using reflection.
     *
     * If a link handler explodes, we catch it and signal an error.
     */
    @Throws(IllegalAccessException::class)
    fun invokeHandler() {
        // The target must be static and take a single DeepLinkContext, because it is invoked with
        // a null receiver and this as its only argument. Only an exception thrown inside the
        // handler is caught and turned into a logged failure; IllegalAccessException and other
        // reflection errors reach the caller.
        try {
            val method: String = targetMethod.name
            Timber.d("Invoking Handler $method()")
            targetMethod.invoke(null, this)
        } catch (exception: InvocationTargetException) {
            Timber.e("Deep Link handler crashed: %s", exception.message)
            signalError(CommandError.deepLinkFailure())
        }
    }

    fun signalSuccess() {
        Timber.d("Signaling Success")
        onSuccess.run()
    }

    /**
     * Unlike the overload below, this sends no server log and passes a fresh deepLinkFailure
     * error.
     */
    fun signalError() {
        Timber.d("Signaling Generic Error")
        onError.accept(CommandError.deepLinkFailure())
    }

    fun signalError(error: CommandError) {
        Timber.d("Signaling Command Error: ${error.message}")

        // The server log carries the full original URI along with the error message.
        val failMessage = "Failed to handle deep link: $originalUri, ${error.message}"
        Analytics.sendServerLog(DEEP_LINK_ERROR, failMessage)
        onError.accept(error)
    }

    companion object {

        private const val DEEP_LINK_ERROR = "deep_link_error"

        /**
         * Shared by every context; each build() overwrites it with that link's bundle_token, so a
         * link without one resets it to empty.
         */
        var bundleToken = String.empty()
            set(updatedToken) {
                Timber.d("Setting bundle token '$field' -> '$updatedToken'")
                field = updatedToken
            }

        /**
         * A blank token is reported as null, so "  " gives null.
         */
        @JvmStatic
        fun getBundleTokenOrNull(): String? = if (hasBundleToken()) bundleToken else null
        fun hasBundleToken(): Boolean = !bundleToken.isBlank()
        fun clearBundleToken() {
            Timber.d("Clearing bundle token '$bundleToken'")
            bundleToken = String.empty()
        }
    }

    /**
     * Mutable holder filled while a link is matched; each build() call makes a new context and
     * updates built.
     */
    class Builder(val originalUri: String) {

        var queryFields: HashMap<String, List<String>> = hashMapOf()
        var wildcardCapture: ArrayList<String> = arrayListOf()

        var networkId: Long = -1
        var spaceId: Long = -1
        var collectionId: Long = -1
        var bundleId: Long = -1
        var userId: Long = -1
        var postId: Long = -1
        var commentId: Long = -1
        var announcementId: Long = -1
        var notificationId: Long = -1
        var ambassadorLevelId: Long = -1
        /**
         * Passed to the context as requiresUserSession; defaults to true.
         */
        var appReadyState: Boolean = true
        var tabType = String.empty()
        var postType = String.empty()
        var pinnedType = String.empty()
        /**
         * No-op defaults, so a context built without explicit handlers still has both callbacks
         * set.
         */
        var successHandler: MNAction = MNAction { }
        var errorHandler: MNConsumer<CommandError> = MNConsumer { }
        lateinit var targetMethod: Method

        // The last context built, handed to the success handler set with setSuccessHandler.
        private var built: DeepLinkContext? = null

        // Fluent forms of the setters above, as the link resolver fills the builder.
        @JvmName("withQueryFields")
        fun setQueryFields(fields: HashMap<String, List<String>>) = apply { queryFields = fields }

        @JvmName("withTargetMethod")
        fun setTargetMethod(method: Method) = apply { targetMethod = method }

        @JvmName("withAppReadyState")
        fun setAppReadyState(ready: Boolean) = apply { appReadyState = ready }

        @JvmName("withWildcardCapture")
        fun setWildcardCapture(segments: ArrayList<String>) = apply { wildcardCapture = segments }

        /** The handler is given the built context once the link's handler has succeeded. */
        fun setSuccessHandler(handler: MNConsumer<Any?>) = apply { successHandler = MNAction { handler.accept(built) } }

        /**
         * Any CommandError reaching onError is handed to the handler as a Throwable.
         */
        fun setErrorHandler(handler: MNConsumer<Throwable?>) = apply { errorHandler = MNConsumer { handler.accept(it) } }

        /**
         * Needs setTargetMethod first, because targetMethod is lateinit. The query map and
         * wildcard list are assigned by reference, not copied, so later changes on either side are
         * shared.
         */
        fun build(): DeepLinkContext {
            val context = DeepLinkContext(originalUri, targetMethod, appReadyState)
            built = context

            // Add Known Path Params
            context.networkId = networkId
            context.spaceId = spaceId
            context.collectionId = collectionId
            context.bundleId = bundleId
            context.userId = userId
            context.postId = postId
            context.commentId = commentId
            context.announcementId = announcementId
            context.notificationId = notificationId
            context.ambassadorLevelId = ambassadorLevelId
            context.tabType = tabType
            context.postType = postType
            context.pinnedType = pinnedType

            // Add Query Param Hash Map...
            context.queryFields = queryFields
            // Cache the BundleToken for later use in DeepLinkContext's companion.
            bundleToken = context.bundleTokenParam

            // Add Wildcard Contents...
            context.wildcardCapture = wildcardCapture
            if (wildcardCapture.isNotEmpty()) {
                val pathArray = wildcardCapture.toTypedArray()
                val concatenatedPath = UrlUtil.concatenatePaths(pathArray)
                context.wildcardPath = concatenatedPath
            }

            // Set Callbacks...
            context.onSuccess = successHandler
            context.onError = errorHandler

            return context
        }

        /**
         * Field names are trimmed of DeepLinkRouter.FIELD_TRIM characters at both ends before
         * matching; unknown names are ignored and leave the builder unchanged.
         */
        fun setPathField(field: String, value: String) {
            when (field.trim(*DeepLinkRouter.FIELD_TRIM.toCharArray())) {
                "tab_type" -> tabType = value
                "post_type" -> postType = value
                "pinned_type" -> pinnedType = value
            }
        }

        /**
         * Same trimming as the String overload; level_id fills ambassadorLevelId, and any unknown
         * name is ignored.
         */
        fun setPathField(field: String, value: Long) {
            when (field.trim(*DeepLinkRouter.FIELD_TRIM.toCharArray())) {
                "network_id" -> networkId = value
                "space_id" -> spaceId = value
                "user_id" -> userId = value
                "post_id" -> postId = value
                "bundle_id" -> bundleId = value
                "comment_id" -> commentId = value
                "announcement_id" -> announcementId = value
                "level_id" -> ambassadorLevelId = value
                "collection_id" -> collectionId = value
                "notification_id" -> notificationId = value
            }
        }
    }

    /** A failure while handling a link; type tells the manager how to report it. */
    class Exception(val type: Type, message: String? = null) : kotlin.Exception(message) {
        sealed class Type {
            /** The app was not ready to handle the link yet. */
            object NotReadyException : Type()
        }
    }
}
