/*
 * Wraps a native handle and forwards file-storage queries, link creation, file deletion,
 * share-info requests and UI callback registration to JNI methods. Each public method first checks
 * that the handle is nonzero and, for some methods, that the string arguments are usable. If a
 * check fails, the method returns 0 or null, or does nothing, without calling native code. Cache
 * lookups return serialized protobuf bytes, which are parsed here. The other calls return native
 * strings unchanged, and some take protobuf parameters serialized to bytes.
 */
package com.belrozo.videobox.ptapp.mm

import android.text.TextUtils
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTAppProtos
import org.apache.commons.lang3.StringUtils
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.androidlib.util.ZMLog

/**
 * With the default handle of 0, every public method short-circuits, so an unbound instance is
 * inert rather than failing.
 */
class EmbeddedFileIntegrationMgr(
    val mNativeHandle: Long = 0L
) {
    
    companion object {
        private const val TAG = "EmbeddedFileIntegration"
    }

    fun currentFileStorageType(): Int {
        // A result of 0 cannot be told apart from "no handle" unless the caller checks
        // mNativeHandle itself.
        return if (mNativeHandle == 0L) 0 else currentFileStorageTypeImpl(mNativeHandle)
    }

    fun getFileStorageSupportedTypesFromCache(): List<PTAppProtos.FileStorageData>? {
        if (mNativeHandle == 0L) return null
        
        val bytes = getFileStorageSupportedTypesFromCacheImpl(mNativeHandle)
        // Only null is rejected here; an empty array parses to a default message whose
        // supportedTypesList is empty, not null.
        return if (bytes != null) {
            try {
                PTAppProtos.FileStorageSupportedTypeFromCacheResult.parseFrom(bytes).supportedTypesList
            } catch (e: InvalidProtocolBufferException) {
                // Malformed bytes are logged and reported as null, the same result as a missing
                // handle or missing cache entry.
                ZMLog.w(TAG, e, "GetFileStorageSupportedTypesFromCache failed")
                null
            }
        } else {
            null
        }
    }

    fun getRootNodeInfoFromCache(imChannelId: String): PTAppProtos.FileStorageRootNodeInfo? {
        // isEmpty lets a whitespace-only id through to native, unlike the isBlank checks used by
        // the link methods.
        if (mNativeHandle == 0L || TextUtils.isEmpty(imChannelId)) return null
        
        val bytes = getRootNodeInfoFromCacheImpl(mNativeHandle, imChannelId)
        // Empty bytes are rejected too, so an empty cache entry yields null instead of a
        // default-valued FileStorageRootNodeInfo.
        return if (bytes != null && bytes.isNotEmpty()) {
            try {
                PTAppProtos.FileStorageRootNodeInfo.parseFrom(bytes)
            } catch (e: InvalidProtocolBufferException) {
                ZMLog.w(TAG, e, "getRootNodeInfoFromCache failed")
                null
            }
        } else {
            null
        }
    }

    fun getFileStorageSupportedTypes(): String? {
        return if (mNativeHandle == 0L) null else getFileStorageSupportedTypesImpl(mNativeHandle)
    }

    fun getRootNodeInfo(imChannelId: String): String? {
        return if (mNativeHandle == 0L || TextUtils.isEmpty(imChannelId)) null 
               else getRootNodeInfoImpl(mNativeHandle, imChannelId)
    }

    fun getCorrectLink(relativeUrl: String): String? {
        // For example, a relativeUrl of "  " returns null here, whereas getRootNodeInfo would
        // forward "  ".
        return if (mNativeHandle == 0L || StringUtils.isBlank(relativeUrl)) null 
               else getCorrectLinkImpl(mNativeHandle, relativeUrl)
    }

    fun deleteFile(param: PTAppProtos.FileStorageDeleteFileParam): String? {
        // The param is serialized with toByteArray, and native code receives the raw protobuf
        // bytes.
        return if (mNativeHandle == 0L) null else deleteFileImpl(mNativeHandle, param.toByteArray())
    }

    fun getShareInfo(param: PTAppProtos.FileStorageGetShareInfoParam): String? {
        return if (mNativeHandle == 0L) null else getShareInfoImpl(mNativeHandle, param.toByteArray())
    }

    fun createDownloadLink(imChannelId: String, nodeId: String): String? {
        // Only nodeId is checked, so a blank imChannelId is still passed to native, unlike in
        // createDirectLink.
        return if (mNativeHandle == 0L || StringUtils.isBlank(nodeId)) null 
               else createDownloadLinkImpl(mNativeHandle, imChannelId, nodeId)
    }

    fun createDirectLink(imChannelId: String, nodeId: String): String? {
        return if (mNativeHandle == 0L || StringUtils.isBlank(imChannelId) || StringUtils.isBlank(nodeId)) null 
               else createDirectLinkImpl(mNativeHandle, imChannelId, nodeId)
    }

    fun registerUICallback(callback: EmbeddedFileIntegrationUICallback?) {
        // A null callback or a zero handle is ignored silently, and the callback's own handle is
        // what native code receives.
        if (mNativeHandle != 0L && callback != null) {
            registerUICallbackImpl(mNativeHandle, callback.nativeHandle)
        }
    }

    /**
     * JNI bindings that take the manager's handle as their first argument; the public wrappers
     * above are the only callers.
     */
    private external fun currentFileStorageTypeImpl(nativeHandle: Long): Int
    private external fun getFileStorageSupportedTypesFromCacheImpl(nativeHandle: Long): ByteArray?
    private external fun getRootNodeInfoFromCacheImpl(nativeHandle: Long, imChannelId: String?): ByteArray?
    private external fun getFileStorageSupportedTypesImpl(nativeHandle: Long): String?
    private external fun getRootNodeInfoImpl(nativeHandle: Long, imChannelId: String?): String?
    private external fun getCorrectLinkImpl(nativeHandle: Long, relativeUrl: String?): String?
    private external fun deleteFileImpl(nativeHandle: Long, param: ByteArray): String?
    private external fun getShareInfoImpl(nativeHandle: Long, param: ByteArray): String?
    private external fun createDownloadLinkImpl(nativeHandle: Long, imChannelId: String?, nodeId: String?): String?
    private external fun createDirectLinkImpl(nativeHandle: Long, imChannelId: String?, nodeId: String?): String?
    private external fun registerUICallbackImpl(nativeHandle: Long, nativeHandle2: Long)
}
