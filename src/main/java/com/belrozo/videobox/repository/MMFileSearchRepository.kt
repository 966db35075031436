/*
 * Turns the UI's file-search filter settings into a FileSearchFilter and submits it to the search
 * manager, which hands back a request id. searchFiles only returns that id, or null, so the caller
 * must collect the results itself. webSearchFile suspends instead: it registers a
 * FileSearchListener keyed by the id and resumes when the matching response arrives. Both paths
 * share the same rules. Sentinel session ids pick all sessions, starred files, one group session
 * (sessionId) or one 1:1 chat (senderJid), and owner mode makes the current user the sender. The
 * listener is removed either when its response arrives or when the coroutine is cancelled.
 */
package com.belrozo.videobox.repository

import android.text.TextUtils
import com.belrozo.videobox.ptapp.IMCallbackUI
import com.belrozo.videobox.ptapp.IMProtos.FileFilterSearchResults
import com.belrozo.videobox.ptapp.IMProtos.FileSearchFilter
import com.belrozo.videobox.ptapp.PTApp
import com.belrozo.videobox.ptapp.mm.ZoomChatSession
import com.belrozo.videobox.view.mm.MMSearchFilterParams
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import us.zoom.androidlib.util.ZMLog
import us.zoom.androidlib.utils.ZmStringUtils

/**
 * Holds no state: every call reads the PTApp singletons again, so calls do not affect each other.
 */
class MMFileSearchRepository {

    companion object {
        private const val TAG: String = "MMFileSearchRepository"

        const val TYPE_FILE = 0
        const val TYPE_FOLDER = 1
        const val TYPE_SESSION = 2

        const val DEFAULT_PAGE_SIZE = 40
    }

    /**
     * Returns the request id, or null when the search manager, the messenger or the current user
     * is unavailable, or when the submitted request yields a blank id. The current user is
     * required even when isOwnerMode is false.
     */
    fun searchFiles(
        filter: String,
        sortType: Int,
        isOwnerMode: Boolean,
        searchFilterParams: MMSearchFilterParams,
        pageSize: Int,
        searchAfter: String = "",
        parentId: String? = null,
        channelTypes: List<Int>? = null
    ): String? {
        ZMLog.d(TAG, "dana websearchold file request searchAfter $searchAfter parentId $parentId sort type is $sortType mIsOwnerMode $isOwnerMode searchFilterParams $searchFilterParams, page size $pageSize session id is ${searchFilterParams.searchInSelectedSessionId} ${searchFilterParams.isIgnoreSelectedSession}")
        // Here the session comes from searchFilterParams, whereas webSearchFile takes
        // selectedSessionId as a separate argument.
        val selectedSessionId = searchFilterParams.searchInSelectedSessionId

        val searchMgr = PTApp.getInstance().searchMgr ?: return null
        val zoomMessenger = PTApp.getInstance().zoomMessenger ?: return null
        val myself = zoomMessenger.myself ?: return null

        val fileSearchFilterBuilder = FileSearchFilter.newBuilder()
        fileSearchFilterBuilder.keyWord = filter
        fileSearchFilterBuilder.searchAfter = searchAfter
        fileSearchFilterBuilder.pageSize = pageSize
        fileSearchFilterBuilder.type = 1
        fileSearchFilterBuilder.resourceType = 0
        fileSearchFilterBuilder.sortType = sortType
        fileSearchFilterBuilder.fileType = searchFilterParams.fileType
        fileSearchFilterBuilder.startTime = searchFilterParams.startTime
        fileSearchFilterBuilder.endTime = searchFilterParams.endTime
        // A null or empty list both fall back to the single channel type 0, so the filter never
        // goes out with no channel type.
        if (channelTypes.isNullOrEmpty()) {
            fileSearchFilterBuilder.addChannelType(0)
        } else {
            fileSearchFilterBuilder.addAllChannelType(channelTypes)
        }

        // A null or blank parentId leaves the field unset rather than sending an empty string.
        if (!parentId.isNullOrBlank()) {
            fileSearchFilterBuilder.parentId = parentId
        }

        //1:1 chat comes along with a session id, that session id is the sender id anyway.
        //To query for 1:1 chat files, search with sender jid is suffice.
        //The above statement doesn't apply to MUC.
        if (!TextUtils.isEmpty(selectedSessionId)
            && !ZmStringUtils.isSameStringForNotAllowNull(
                selectedSessionId,
                "filter_selected_type_all_session_id"
            )
        ) {
            // The starred sentinel skips the session lookup and is handled by the isStarred flag
            // below. A session id the messenger does not know also adds no session restriction, so
            // the search then covers every session.
            if (!ZmStringUtils.isSameStringForNotAllowNull(
                    selectedSessionId,
                    "filter_selected_type_starred_session_id"
                )
            ) {
                val session: ZoomChatSession? = zoomMessenger.getSessionById(selectedSessionId)
                if (session != null) {
                    if (session.isGroup) {
                        fileSearchFilterBuilder.setOnlyP2P(false)
                        fileSearchFilterBuilder.sessionId = selectedSessionId
                    } else {
                        fileSearchFilterBuilder.setOnlyP2P(true)
                        fileSearchFilterBuilder.senderJid = selectedSessionId
                    }
                }
            }
        }
        // Owner mode wins over any selected sender. An empty sentBySelectedJid or the "anyone"
        // sentinel leaves sendbyId unset, so no sender filter is applied.
        if (isOwnerMode) {
            fileSearchFilterBuilder.sendbyId = myself.jid
        } else if (!ZmStringUtils.isEmptyOrNull(searchFilterParams.sentBySelectedJid)
            && !ZmStringUtils.isSameStringForNotAllowNull(
                searchFilterParams.sentBySelectedJid,
                "search_member_selected_type_anyone_jid"
            )
        ) {
            fileSearchFilterBuilder.sendbyId = searchFilterParams.sentBySelectedJid
        }

        // This is true only for the starred sentinel. For example,
        // "filter_selected_type_all_session_id" gives false and sets no session fields at all.
        fileSearchFilterBuilder.isStarred = ZmStringUtils.isSameStringForNotAllowNull(
            selectedSessionId,
            "filter_selected_type_starred_session_id"
        )
        val reqId = searchMgr.searchFilesContent(fileSearchFilterBuilder.build())
        // A null or blank id is folded into null, so callers check a single failure case.
        return reqId.takeUnless { it.isNullOrBlank() }
    }

    /**
     * Bridges the callback-based file-search response to a suspended coroutine. The timestamp is
     * handed back unchanged next to the results, letting the caller tell which request a result
     * belongs to.
     */
    class FileSearchListener(
        private val query: String?,
        private val continuation: CancellableContinuation<Pair<FileFilterSearchResults, Long>>,
        private val timestamp: Long
    ) : IMCallbackUI.SimpleIMCallbackUIListener() {

        override fun Indicate_SearchFileResponse(
            requestId: String?,
            resultCode: Int,
            results: FileFilterSearchResults?
        ) {
            ZMLog.d(TAG, "Indicate_SearchFileResponse return $requestId $resultCode")
            // Callbacks for every file search reach each registered listener; only the response
            // whose request id matches this query resumes the continuation, and a response with
            // null results resumes it with an exception.
            if (requestId == query) {
                // Removing the listener before resuming means a second response carrying the same
                // id cannot reach this continuation; resuming it twice would throw
                // IllegalStateException.
                IMCallbackUI.getInstance().removeListener(this)
                ZMLog.d(TAG, "result is $resultCode")
                // A non-zero result code, or a zero code with null results, fails the suspended
                // call instead of returning partial data.
                if (resultCode == 0 && results != null) {
                    continuation.resume(Pair(results, timestamp))
                } else {
                    continuation.resumeWithException(Exception("result is $resultCode, expecting 0"))
                }
            }
        }

    }

    /**
     * Suspends until the response for this request arrives. It throws when a manager is missing,
     * when owner mode has no current user, when the request id is blank, or when the response
     * reports failure. Cancelling the coroutine unregisters the listener.
     */
    suspend fun webSearchFile(
        sortType: Int,
        isOwnerMode: Boolean,
        searchFilterParams: MMSearchFilterParams,
        isFolder: Boolean,
        pageSize: Int,
        searchAfter: String = "",
        selectedSessionId: String,
        parentId: String? = null,
        searchType: Int,
        isFromChannel: Boolean = false,
        isChannelOnly: Boolean = false,
        timestamp: Long = 0
    ): Pair<FileFilterSearchResults, Long> {
        return suspendCancellableCoroutine { continuation ->
            ZMLog.d(TAG, "dana websearch file request isFolder $isFolder searchAfter $searchAfter parentId $parentId sort type is $sortType mIsOwnerMode $isOwnerMode searchFilterParams $searchFilterParams, page size $pageSize session id is ${searchFilterParams.searchInSelectedSessionId} ${searchFilterParams.isIgnoreSelectedSession}")

            // Each early failure resumes with an exception and returns from the lambda, so no
            // request is sent and no listener is left registered.
            val searchMgr = PTApp.getInstance().searchMgr
            if (searchMgr == null) {
                continuation.resumeWithException(Exception("searchMgr is null"))
                return@suspendCancellableCoroutine
            }
            val zoomMessenger = PTApp.getInstance().zoomMessenger
            if (zoomMessenger == null) {
                continuation.resumeWithException(Exception("zoomMessenger is null"))
                return@suspendCancellableCoroutine
            }
            val fileSearchFilterBuilder = FileSearchFilter.newBuilder()
            if (isFolder) {
                fileSearchFilterBuilder.resourceType = 1
            } else {
                fileSearchFilterBuilder.resourceType = 0
            }

            if (!parentId.isNullOrBlank()) {
                fileSearchFilterBuilder.parentId = parentId
            }

            // A searchType of 2 always gives channel type 1 and ignores both flags. Otherwise
            // isFromChannel takes priority over isChannelOnly. For example, searchType 0 with
            // isFromChannel false and isChannelOnly true yields only channel type 0, and both
            // flags false yields 4 and 2.
            when (searchType) {
                2 -> fileSearchFilterBuilder.addChannelType(1)

                else -> {
                    if (isFromChannel) {
                        fileSearchFilterBuilder.addChannelType(3)
                        fileSearchFilterBuilder.addChannelType(5)
                    } else if (isChannelOnly) {
                        fileSearchFilterBuilder.addChannelType(0)
                    } else {
                        fileSearchFilterBuilder.addChannelType(4)
                        fileSearchFilterBuilder.addChannelType(2)
                    }
                }
            }

            fileSearchFilterBuilder.searchAfter = searchAfter
            fileSearchFilterBuilder.pageSize = pageSize
            fileSearchFilterBuilder.type = 1
            fileSearchFilterBuilder.sortType = sortType
            // A searchType of 1 or 2 replaces the fileType chosen in the filter params; any other
            // value keeps it.
            when (searchType) {
                1 -> fileSearchFilterBuilder.fileType = 2

                2 -> fileSearchFilterBuilder.fileType = 7

                else -> fileSearchFilterBuilder.fileType = searchFilterParams.fileType
            }
            fileSearchFilterBuilder.startTime = searchFilterParams.startTime
            fileSearchFilterBuilder.endTime = searchFilterParams.endTime
            //1:1 chat comes along with a session id, that session id is the sender id anyway.
            //To query for 1:1 chat files, search with sender jid is suffice.
            //The above statement doesn't apply to MUC.
            if (!TextUtils.isEmpty(selectedSessionId) && !ZmStringUtils.isSameStringForNotAllowNull(
                    selectedSessionId,
                    "filter_selected_type_all_session_id"
                )
            ) {
                // Same session routing as searchFiles: a group session sets sessionId with onlyP2P
                // false, a 1:1 session sets senderJid with onlyP2P true, and an unknown session
                // adds nothing.
                if (!ZmStringUtils.isSameStringForNotAllowNull(
                        selectedSessionId,
                        "filter_selected_type_starred_session_id"
                    )
                ) {
                    val session: ZoomChatSession? = zoomMessenger.getSessionById(selectedSessionId)
                    if (session != null) {
                        if (session.isGroup) {
                            fileSearchFilterBuilder.setOnlyP2P(false)
                            fileSearchFilterBuilder.sessionId = selectedSessionId
                        } else {
                            fileSearchFilterBuilder.setOnlyP2P(true)
                            fileSearchFilterBuilder.senderJid = selectedSessionId
                        }
                    }
                }
            }

            // Unlike searchFiles, the current user is looked up only in owner mode, so non-owner
            // searches still proceed when it is missing.
            if (isOwnerMode) {
                val myself = zoomMessenger.myself
                if (myself == null) {
                    continuation.resumeWithException(Exception("myself is null"))
                    return@suspendCancellableCoroutine
                } else {
                    fileSearchFilterBuilder.sendbyId = myself.jid
                }
            } else if (!ZmStringUtils.isEmptyOrNull(searchFilterParams.sentBySelectedJid) && !ZmStringUtils.isSameStringForNotAllowNull(
                    searchFilterParams.sentBySelectedJid,
                    "search_member_selected_type_anyone_jid"
                )
            ) {
                fileSearchFilterBuilder.sendbyId = searchFilterParams.sentBySelectedJid
            }

            fileSearchFilterBuilder.isStarred = ZmStringUtils.isSameStringForNotAllowNull(
                selectedSessionId,
                "filter_selected_type_starred_session_id"
            )
            val reqId = searchMgr.searchFilesContent(
                fileSearchFilterBuilder.build()
            )
            // A null or blank id means the request was not accepted, so no listener is registered
            // and the call fails right away.
            if (reqId.isNullOrBlank()) {
                continuation.resumeWithException(Exception("request failed"))
                return@suspendCancellableCoroutine
            } else {
                ZMLog.d(TAG, "running searchFilesContent and $reqId")
                // The listener matches on this exact id, so responses to other concurrent searches
                // reaching the same IMCallbackUI are ignored.
                val listener = FileSearchListener(reqId, continuation, timestamp)
                IMCallbackUI.getInstance().addListener(listener)

                // Without this, a cancelled search would leave its listener registered until a
                // matching response arrived.
                continuation.invokeOnCancellation {
                    ZMLog.e(TAG, "web search removing listener")
                    IMCallbackUI.getInstance().removeListener(listener)
                }
            }
        }
    }
}
