/*
 * Bridges the embedded file integration manager from PTApp to callers: simple look-ups are
 * forwarded and return their value directly, while network requests become suspend functions. Each
 * suspend method checks its input, asks the manager for a request id, and registers a listener for
 * that id on the shared EmbeddedFileIntegrationUICallback singleton. It then waits until a
 * callback carrying the same id arrives. The matching listener removes itself and resumes the
 * coroutine, and cancellation also removes it. If there is no manager, or the manager returns a
 * null or blank id, the coroutine fails at once with an Exception.
 */
package com.belrozo.videobox.repository

import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener
import com.belrozo.videobox.ptapp.PTApp
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageDeleteFileParam
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageGetRootNodeInfoResult
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageGetShareInfoParam
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageGetShareInfoResult
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageRootNodeInfo
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageSupportedTypeResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import us.zoom.androidlib.util.ZMLog
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class EmbeddedFileIntegrationRepository {

    companion object {
        private const val TAG = "EmbeddedFileIntegrationRepository"

    }

    /**
     * Waits for the supported-types result of one request; results carrying any other reqId are
     * ignored, and the listener stays registered, so concurrent requests of the same kind each
     * receive only their own answer.
     */
    class SupportedTypesListener(
        private val reqId:String?,
        private val continuation: CancellableContinuation<FileStorageSupportedTypeResult>
    ) : SimpleEmbeddedFileIntegrationUICallbackListener() {

        override fun onFileStorageSupportedTypeResult(result: FileStorageSupportedTypeResult?) {
            // The listener is removed before resuming so that a later callback with the same id
            // cannot reach a continuation that has already resumed.
            if(result != null && result.baseResult.reqId == this.reqId){
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(this)
                continuation.resume(result)
            }
        }

    }

    /**
     * Same matching scheme as SupportedTypesListener, but for root node info, with each callback
     * logged before the id check.
     */
    class RootNodeInfoListener(
        private val reqId:String?,
        private val continuation: CancellableContinuation<FileStorageGetRootNodeInfoResult>
    ) : SimpleEmbeddedFileIntegrationUICallbackListener() {

        override fun onGetRootNodeInfo(result: FileStorageGetRootNodeInfoResult?) {
            // Logs every callback, including ones meant for other requests, so mismatched ids show
            // up in the log.
            ZMLog.d("onGetRootNodeInfo", "onGetRootNodeInfo " + reqId + " " + result?.baseResult?.reqId + " "+ result?.baseResult?.retCode + " " + result?.baseResult?.errorMessage)
            if(result != null && result.baseResult.reqId == this.reqId){
                ZMLog.d("onGetRootNodeInfo", "onGetRootNodeInfo success")
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(this)
                continuation.resume(result)
            }
        }
    }

    /**
     * Unlike the other listeners, the delete result is itself the base result, so reqId is read
     * directly from it rather than from baseResult.
     */
    class DeleteFileListener(
        private val reqId:String?,
        private val continuation: CancellableContinuation<FileStorageBaseResult>
    ) : SimpleEmbeddedFileIntegrationUICallbackListener() {

        override fun onFileStorageDeleteFileResult(result: FileStorageBaseResult?) {
            if(result != null && result.reqId == this.reqId){
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(this)
                continuation.resume(result)
            }
        }
    }

    class ShareInfoListener(
        private val reqId:String?,
        private val continuation: CancellableContinuation<FileStorageGetShareInfoResult>
    ) : SimpleEmbeddedFileIntegrationUICallbackListener() {

        override fun onGetShareInfo(result: FileStorageGetShareInfoResult?) {
            if(result != null && result.baseResult.reqId == this.reqId){
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(this)
                continuation.resume(result)
            }
        }
    }


    /**
     * resolve link
     */
    fun resolveLink(relativeUrl: String): String? {
        // Returns null when PTApp has no manager; otherwise the manager's corrected link for the
        // relative URL is returned as is.
        val mgr = PTApp.getInstance().embeddedFileIntegrationMgr ?: return null
        return mgr.getCorrectLink(relativeUrl)
    }

    /**
     * getRootNodeInfo with sessionId
     * if not found, return null
     *
     */
    fun getRootNodeInfoFromCache(
        sessionId: String,
    ): FileStorageRootNodeInfo? {
        // An empty session id never reaches the manager and is treated like a cache miss.
        if (sessionId.isEmpty()) {
            return null
        }
        val mgr = PTApp.getInstance().embeddedFileIntegrationMgr ?: return null
        return mgr.getRootNodeInfoFromCache(sessionId)
    }

    fun getCurrentFileStorageType(): Int {
        // Without a manager the storage type falls back to 0 instead of throwing.
        val mgr = PTApp.getInstance().embeddedFileIntegrationMgr ?: return 0
        return mgr.currentFileStorageType()
    }

    /**
     * getRootNodeInfo from network
     */
        suspend fun getRootNodeInfoFromNetwork(
        sessionId: String
    ): FileStorageGetRootNodeInfoResult {

        // The coroutine stays suspended until RootNodeInfoListener resumes it or it is cancelled;
        // there is no timeout here.
        return suspendCancellableCoroutine { continuation ->
            if (sessionId.isEmpty()) {
                continuation.resumeWithException(Exception("invalid/empty sessionId"))
                return@suspendCancellableCoroutine
            }
            val mgr = PTApp.getInstance().embeddedFileIntegrationMgr ?: run {
                continuation.resumeWithException(Exception("mgr null"))
                return@suspendCancellableCoroutine
            }

            val reqId = mgr.getRootNodeInfo(sessionId)
            // A null or blank id means no request is outstanding, so no listener is registered and
            // the caller gets an exception instead of waiting forever.
            if(reqId == null || reqId.isBlank()) {
                continuation.resumeWithException(Exception("request failed"))
                return@suspendCancellableCoroutine
            }
            // The listener is added only after the request id is known, because it needs that id
            // to recognise its callback.
            val listener = RootNodeInfoListener(reqId, continuation)
            EmbeddedFileIntegrationUICallback.getInstance().addListener(listener)

            // Removes the listener on cancellation so the singleton does not keep a reference to a
            // dead continuation.
            continuation.invokeOnCancellation {
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener)
            }

        }
    }


    /**
     * get fileStorage supported types
     */
    suspend fun getFileStorageSupportedTypes(
    ): FileStorageSupportedTypeResult {
        // Takes no input, so only a missing manager or a failed request id can fail the call
        // early.
        return suspendCancellableCoroutine { continuation ->

            val mgr = PTApp.getInstance().embeddedFileIntegrationMgr ?: run {
                continuation.resumeWithException(Exception("mgr null"))
                return@suspendCancellableCoroutine
            }

            val reqId = mgr.getFileStorageSupportedTypes()
            if(reqId == null || reqId.isBlank()) {
                continuation.resumeWithException(Exception("request failed"))
                return@suspendCancellableCoroutine
            }
            val listener = SupportedTypesListener(reqId, continuation)
            EmbeddedFileIntegrationUICallback.getInstance().addListener(listener)

            continuation.invokeOnCancellation {
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener)
            }

        }
    }


    /**
     * delete file
     *
     */
    suspend fun deleteFile(
        imChannelId: String,
        nodeId: String
    ): FileStorageBaseResult {
        // imChannelId is checked with isEmpty but nodeId with isBlank, so a whitespace-only
        // channel id passes while a whitespace-only node id is rejected.
        return suspendCancellableCoroutine { continuation ->
            if (imChannelId.isEmpty() || nodeId.isBlank()) {
                continuation.resumeWithException(Exception(("invalid deleteFile input")))
                return@suspendCancellableCoroutine
            }
            val mgr = PTApp.getInstance().embeddedFileIntegrationMgr ?: run {
                continuation.resumeWithException(Exception("mgr null"))
                return@suspendCancellableCoroutine
            }

            // The channel and node ids are packed into the request message that the manager sends.
            val param = FileStorageDeleteFileParam.newBuilder()
                .setImChannelId(imChannelId)
                .setNodeId(nodeId)
                .build()

            val reqId = mgr.deleteFile(param)
            // Failures here carry a message naming deleteFile, which tells them apart from the
            // generic request failures of the other methods.
            if(reqId == null || reqId.isBlank()) {
                continuation.resumeWithException(Exception("deleteFile request failed"))
                return@suspendCancellableCoroutine
            }
            val listener = DeleteFileListener(reqId, continuation)
            EmbeddedFileIntegrationUICallback.getInstance().addListener(listener)

            continuation.invokeOnCancellation {
                // Cancellation of a delete is logged at error level before the listener is
                // removed.
                ZMLog.e(TAG, "deleteFile EXCEPTION invokeOnCancellation")
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener)
            }

        }
    }

    /**
     * Asks for the share info needed to move a node from one IM channel to another; the result
     * arrives through ShareInfoListener.
     */
    suspend fun getShareInfo(
        fromImChannelId: String,
        nodeId: String,
        toSessionId: String
    ): FileStorageGetShareInfoResult {
        return suspendCancellableCoroutine { continuation ->
            if (fromImChannelId.isEmpty() || nodeId.isBlank() || toSessionId.isBlank()) {
                continuation.resumeWithException(Exception(("invalid getShareInfo input")))
                return@suspendCancellableCoroutine
            }
            val mgr = PTApp.getInstance().embeddedFileIntegrationMgr ?: run {
                continuation.resumeWithException(Exception("mgr null"))
                return@suspendCancellableCoroutine
            }

            // toSessionId is sent as the target IM channel id, and fromImChannelId is sent as the
            // source.
            val param = FileStorageGetShareInfoParam.newBuilder()
                .setSourceImChannelId(fromImChannelId)
                .setNodeId(nodeId)
                .setTargetImChannelId(toSessionId)
                .build()

            val reqId = mgr.getShareInfo(param)
            if(reqId == null || reqId.isBlank()) {
                continuation.resumeWithException(Exception("request failed"))
                return@suspendCancellableCoroutine
            }
            val listener = ShareInfoListener(reqId, continuation)
            EmbeddedFileIntegrationUICallback.getInstance().addListener(listener)

            // Same cleanup as the other requests: a cancelled wait removes its listener from the
            // shared callback.
            continuation.invokeOnCancellation {
                EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener)
            }

        }
    }

}
