/*
 * Backs file-storage screens: it decides whether the current session belongs to third-party
 * storage, finds that session's root folder, and turns backend result codes into a CommonErrorType
 * plus an optional authorization URL. State lives in protected LiveData fields and a session-id
 * StateFlow that subclasses and callers write directly. setSessionId must run before
 * checkSharePointAndUpdateNode, which reads the flow's current value. The root lookup tries the
 * repository cache, then the network, and each failure path posts the same placeholder ZmFolder. A
 * callback listener, registered in init and removed in onCleared, clears fileUrl after a
 * successful auth result.
 */
package com.belrozo.videobox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback.IEmbeddedFileIntegrationUICallbackListener
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.repository.EmbeddedFileIntegrationRepository
import org.apache.commons.lang3.StringUtils
import kotlinx.coroutines.flow.MutableStateFlow
import us.zoom.androidlib.util.ZMLog
import us.zoom.proguard.StorageTypeChecker

open class MMFileStorageViewModel : ViewModel() {
    companion object {
        private const val TAG = "MMFileStorageViewModel"

        enum class CommonErrorType(val errorCode: Int) {
            NO_NETWORK(-50),
            DELETE_ERROR(-25),
            NO_ERROR(0),
            UNKNOWN_ERROR(-1),
            NO_PERMISSION(4011),
            APP_DISABLED_BY_ADMIN(4038),
            APP_DISABLED_BY_ZOOM(4039),
            APP_NOT_FOUND(4041),
            RESOURCE_NOT_EXIST(4044),
            RESOURCE_CONFLICTS(4091),
            SYSTEM_BUSY(10011),
            FILE_INTEGRATION_ERROR_NEED_OAUTH(40300),
            FILE_INTEGRATION_ERROR_FILE_NOT_FOUND(30003),
            FILE_INTEGRATION_ERROR_NAME_EXISTED(30004),
            FILE_INTEGRATION_ERROR_FILE_IS_OPENING(30006);

            companion object ErrorCodeResolver {
                /**
                 * Linear search over all constants; any unlisted code falls back to UNKNOWN_ERROR,
                 * so 4044 gives RESOURCE_NOT_EXIST while 12345 gives UNKNOWN_ERROR.
                 */
                fun fromErrorCode(errorCode: Int): CommonErrorType {
                    return values().find { it.errorCode == errorCode } ?: UNKNOWN_ERROR
                }
            }
        }
    }

    private val repository = EmbeddedFileIntegrationRepository()

    private val thirdPartyChecker = StorageTypeChecker()

    @JvmField protected val sessionIdFlow = MutableStateFlow("")

    /**
     * Null or blank ids return false without consulting the checker, so the initial empty session
     * id is never treated as third-party.
     */
    fun isThirdPartyStorage(sessionId: String?): Boolean {
        return sessionId != null && !StringUtils.isBlank(sessionId) && thirdPartyChecker.isThirdParty(
            sessionId
        )
    }

    open fun setSessionId(sessionId: String) {
        sessionIdFlow.value = sessionId
    }

    @JvmField protected val errorType: MutableLiveData<CommonErrorType> =
        MutableLiveData<CommonErrorType>().apply {
            value = CommonErrorType.NO_ERROR
        }

    @JvmField protected val rootFolder: MutableLiveData<ZmFolder> = MutableLiveData()
    @JvmField protected val fileUrl: MutableLiveData<String> = MutableLiveData()
    @JvmField protected val loading = MutableLiveData<Boolean>()

    /**
     * Non-third-party sessions skip the lookup and post the placeholder folder at once, without
     * touching loading or errorType.
     */
    suspend fun checkSharePointAndUpdateNode() {
        if (isThirdPartyStorage(sessionIdFlow.value)) {
            ZMLog.d(TAG, "checkIsSharePointChannelThenUpdateNode return true, is 3rdFileStorage")
            loadRootNodeInfo()
        } else {
            ZMLog.d(
                TAG,
                "checkIsSharePointChannelThenUpdateNode return false, not sharepoint, can skip root info and start search"
            )
            getMutableRootFolder().postValue(ZmFolder("", null, true))
        }
    }

    /**
     * loading is set true first and false on every path. A cache hit posts its node id and returns
     * without changing errorType or fileUrl; a thrown exception posts the placeholder and likewise
     * leaves them unchanged.
     */
    private suspend fun loadRootNodeInfo() {
        loading.postValue(true)
        val cacheInfo = repository.getRootNodeInfoFromCache(sessionIdFlow.value)
        if (cacheInfo != null) {
            ZMLog.d(TAG, "MMFileStorageViewModel we have successful cache data " +cacheInfo.rootNodeId);
            getMutableRootFolder().postValue(ZmFolder(cacheInfo.rootNodeId))
            loading.postValue(false)
            return
        }

        ZMLog.d(TAG, "getRootNodeInfoFromCache no result, trying network")
        try {
            val resp =
                repository.getRootNodeInfoFromNetwork(sessionIdFlow.value)
            // toInt keeps only the low 32 bits of the Long code, so this mapping sees the
            // truncated value while the folder check below compares the full Long.
            processSharepointResponse(
                resp.baseResult.reqId,
                resp.baseResult.retCode.toInt(),
                resp.baseResult.errorMessage,
                resp.baseResult.oauthLink,
                resp.rootNodeInfo.rootNodeId
            )
            ZMLog.d(
                TAG,
                "getRootNodeInfoFromNetwork resp.baseResult.retCode is " + resp.baseResult.retCode
            )
            if (resp.baseResult.retCode == 0L) {
                getMutableRootFolder().postValue(ZmFolder(resp.rootNodeInfo.rootNodeId))
            } else {
                getMutableRootFolder().postValue(ZmFolder("", null, true))
            }
        } catch (e: Exception) {
            ZMLog.e(TAG, "MMFileStorageViewModel $e")
            getMutableRootFolder().postValue(ZmFolder("", null, true))
        }
        loading.postValue(false)
    }

    fun processSharepointResponse(
        reqId: String,
        retCode: Int,
        errMsg: String? = null,
        oauthLink: String? = null,
        rootNodeId: String? = null,
        isSearch: Boolean = false
    ) {
        ZMLog.d(TAG, "$reqId processSharepointResponse $retCode errMsg: $errMsg")
        // Success needs retCode 0 and no OAuth link; a search then needs no node id, but a root
        // lookup with a blank node id reports UNKNOWN_ERROR and leaves fileUrl as it was.
        if (retCode == 0 && (oauthLink == null || StringUtils.isBlank(oauthLink))) {
            if (isSearch || (rootNodeId != null && !StringUtils.isBlank(rootNodeId))) {
                fileUrl.postValue(null)
                errorType.postValue(CommonErrorType.NO_ERROR)
            } else {
                ZMLog.d(TAG, "$reqId nodeId null/empty")
                errorType.postValue(CommonErrorType.UNKNOWN_ERROR)
            }
        } else {
            // For example, retCode 4011 without a link clears fileUrl and reports NO_PERMISSION,
            // while retCode 0 with a link also lands here, posting the resolved link and NO_ERROR.
            if (oauthLink == null || StringUtils.isBlank(oauthLink)) {
                fileUrl.postValue(null)
            } else {
                fileUrl.postValue(resolveRelativeUrl(oauthLink))
            }
            errorType.postValue(CommonErrorType.fromErrorCode(retCode))
        }
    }

    fun getRepository() = repository

    /**
     * Blank input returns the empty string without asking the repository, and a null from
     * resolveLink also becomes the empty string.
     */
    fun resolveRelativeUrl(relativeUrl: String): String {
        if (StringUtils.isBlank(relativeUrl)) {
            return ""
        }
        return repository.resolveLink(relativeUrl) ?: ""
    }

    fun getErrorType(): LiveData<CommonErrorType> {
        return errorType
    }

    /**
     * The mutable getters return the same objects as the read-only ones, so values posted through
     * them reach observers of getRootFolder, getFileUrl and getErrorType.
     */
    fun getMutableRootFolder(): MutableLiveData<ZmFolder> {
        return rootFolder
    }

    fun getMutableFileUrl(): MutableLiveData<String> {
        return fileUrl
    }

    fun getRootFolder(): LiveData<ZmFolder> {
        return rootFolder
    }

    fun getFileUrl(): LiveData<String> {
        return fileUrl
    }

    fun getMutableErrorType(): MutableLiveData<CommonErrorType> {
        return errorType
    }

    fun getSessionIdFlow(): MutableStateFlow<String> {
        return sessionIdFlow
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    /**
     * Starts at 0 and is replaced in init by the repository's current storage type; nothing here
     * updates it afterwards.
     */
    private val authStatus: MutableLiveData<Int> = MutableLiveData<Int>().apply {
        value = 0
    }
    private val authListener: IEmbeddedFileIntegrationUICallbackListener =
        object : SimpleEmbeddedFileIntegrationUICallbackListener() {
            // Only non-null successful results clear fileUrl; failed results leave any pending
            // authorization URL in place.
            override fun onAuthResult(r: PTAppProtos.FileStorageAuthResult?) {
                if (r != null && r.result) {
                    getMutableFileUrl().postValue(null)
                }
            }
        }

    /**
     * Runs after the property initializers declared above it, so authListener and authStatus are
     * already set; moving this block higher would read them before initialization.
     */
    init {
        EmbeddedFileIntegrationUICallback.getInstance().addListener(authListener)
        authStatus.value = repository.getCurrentFileStorageType()
    }

    override fun onCleared() {
        EmbeddedFileIntegrationUICallback.getInstance().removeListener(authListener)
        super.onCleared()
    }

    fun getAuthStatus(): LiveData<Int> {
        return authStatus
    }
}
