/*
 * Keeps the file list for one chat session by merging the folders and files held in a
 * FilesContentRepository into adapter rows, with title rows that depend on the chosen sort order.
 * Loading runs in two phases: folder pages are fetched first while hasMoreSearchResults is true,
 * and once their cursor runs out an automatic follow-up call switches to file pages. Listeners
 * registered in init apply server callbacks (download, rename, share, delete, move) to the
 * repository, and repository changes then flow through folderList and fileList into combinedItems
 * and resultItems. Call setSearchMode before setSessionId and loadListData, because the sort
 * choice, the reset in Begin and every search read it. A request-id set lets a fresh reload
 * discard responses from searches that were still in flight.
 */
package com.belrozo.videobox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.PTApp
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.ptapp.SearchContentResultSortType
import com.belrozo.videobox.ptapp.ZoomMessengerUI
import com.belrozo.videobox.repository.FilesContentRepository
import com.belrozo.videobox.repository.MMFileSearchRepository
import com.belrozo.videobox.repository.other.Resource
import com.belrozo.videobox.utils.im.ChatColorUtils
import com.belrozo.videobox.view.adapter.files.MMTitleFileAdapter
import com.belrozo.videobox.view.mm.MMSearchFilterParams
import com.belrozo.videobox.view.mm.MMZoomFile
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import us.zoom.androidlib.util.ZMLog
import us.zoom.androidlib.utils.ZmLocaleUtils
import us.zoom.androidlib.utils.ZmStringUtils
import us.zoom.proguard.FileListItem
import us.zoom.proguard.exhaustive

/**
 * Gets the session id, root folder, loading flag, file URL and error channel from
 * MMFileStorageViewModel and adds paged search, live updates and sorted row building on top.
 */
class MMSessionFilesViewModel : MMFileStorageViewModel() {
    
    /**
     * Read by Begin, setSessionId and the search request; only mode 0 starts a reload with folder
     * paging enabled.
     */
    private var searchMode = 0
    /**
     * Becomes true once setCurrentFolder runs; after that, reloads search that folder and storage
     * root-node callbacks no longer replace it.
     */
    private var hasFolderSelected = false
    
    // Track request IDs to ignore outdated responses
    private val pendingRequestIds = HashSet<Long>()
    
    /**
     * Holds the folder and file lists for this screen and posts into folderList, fileList and
     * refreshTimeFlow once bindLiveData has connected them in init.
     */
    private val filesRepository = FilesContentRepository()
    
    /**
     * Final adapter rows wrapped in a Resource, rebuilt whenever combinedItems or isLoadingMore
     * changes.
     */
    private val resultItems = MediatorLiveData<Resource<List<MMTitleFileAdapter.Item>>>()
    /**
     * Folders followed by files as FileListItem values, rebuilt by buildItems whenever either
     * source list changes.
     */
    private val combinedItems = MediatorLiveData<List<FileListItem>>()
    
    /**
     * True from the start of a full reload until the first response is handled or the search
     * fails.
     */
    private val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Despite its name, it emits true while either this view model's isLoading or the inherited
     * loading flag is true.
     */
    private val emptyState: MediatorLiveData<Boolean> = MediatorLiveData()
    
    /**
     * The sort order used for title rows and sent with every search; setSessionId picks its
     * starting value from the saved sort code.
     */
    private val sortTypeFlow: MutableStateFlow<SearchContentResultSortType> =
        MutableStateFlow(SearchContentResultSortType.MOST_RELEVANT)
    val sortTypeState: StateFlow<SearchContentResultSortType> = sortTypeFlow
    /**
     * Starts at -1 and takes the timestamp from NotifyOutdatedHistoryRemoved; it is handed to the
     * repository in bindLiveData.
     */
    private val refreshTimeFlow: MutableStateFlow<Long> = MutableStateFlow(-1L)

    // The cursor for the next page fetch. Updated after each search response,
    // reset to "" at the start of each new search (Begin()).
    private var searchAfterToken: String = ""
    // True while more folder result pages may remain.
    private var hasMoreSearchResults: Boolean = true
    /**
     * Set from the file-page cursor: once a file response comes back with a blank cursor,
     * loadListData stops paging as long as folder paging is also done.
     */
    private var hasMoreFiles: Boolean = true

    /**
     * folderList and fileList are posted to by Begin and by the repository; isLoadingMore drives
     * the flag on the trailing row.
     */
    private val folderList: MutableLiveData<List<ZmFolder>> = MutableLiveData()
    private val fileList: MutableLiveData<List<MMZoomFile>> = MutableLiveData()
    private val isLoadingMore: MutableLiveData<Boolean> = MutableLiveData()
    companion object {
        private const val TAG6 = "MMSessionFilesViewModel"
    }
    
    // Initial filter params
    private val defaultFilterParams: MMSearchFilterParams = MMSearchFilterParams().apply {
        setFiltersType(0)
        setFileType(1)
        setIgnoreSelectedSession(true)
    }
    
    /**
     * Starts as defaultFilterParams; continueToSearchCall and searchFiles read it with !!, which
     * relies on this initial value being set in init.
     */
    private val filterParamsLiveData: MutableLiveData<MMSearchFilterParams> = MutableLiveData()
    
    /**
     * Fills in the storage root as the current folder when the root-node info for this session
     * arrives.
     */
    private val embeddedFileListener: EmbeddedFileIntegrationUICallback.IEmbeddedFileIntegrationUICallbackListener =
        object : EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {
        
        override fun onGetRootNodeInfo(result: PTAppProtos.FileStorageGetRootNodeInfoResult?) {
            val sessionId = result?.sessionId
            val rootNodeId = result?.rootNodeInfo?.rootNodeId
            
            // Ignores replies for other sessions and does nothing once the user has picked a
            // folder.
            if (!hasFolderSelected && (sessionIdFlow.value == sessionId)) {
                // Use the storage root as the current folder when none is set yet
                if (!rootNodeId.isNullOrEmpty() && getMutableRootFolder().value?.id.isNullOrBlank()) {
                    getMutableRootFolder().postValue(
                        ZmFolder(
                            rootNodeId
                        )
                    )
                }
            }
        }
    }
    
    /**
     * Turns messenger callbacks into repository updates. Most handlers do nothing when result is
     * non-zero and refresh the single file by id for the current session otherwise.
     */
    private val zoomMessengerListener: ZoomMessengerUI.IZoomMessengerUIListener =
        object : ZoomMessengerUI.SimpleZoomMessengerUIListener() {
            override fun FT_DownloadByFileID_OnProgress(
                reqId: String,
                fileId: String?,
                value: Int,
                completed: Int,
                rate: Int
            ) {
                ZMLog.d(TAG6, "call back FT_DownloadByFileID_OnProgress")
                fileId?.let {
                    filesRepository.updateContentFile(it, sessionIdFlow.value, "FT_DownloadByFileID_OnProgress")
                }
            }
            
            // Handled only for the current session; onFileActionStatus chooses between refreshing
            // and removing the file.
            override fun Indicate_FileActionStatus(
                action: Int,
                fileId: String?,
                info: String?,
                detail: String?,
                sessionId: String?,
                extra: String?
            ) {
                ZMLog.d(TAG6, "call back Indicate_FileActionStatus")
                if (sessionId == sessionIdFlow.value) {
                    fileId?.let { onFileActionStatus(action, it) }
                }
            }
            
            override fun Indicate_FileAttachInfoUpdate(reqID: String, fileId: String?, result: Int) {
                ZMLog.d(TAG6, "call back Indicate_FileAttachInfoUpdate")
                if (result != 0) {
                    return
                }
                fileId?.let {
                    filesRepository.updateContentFile(it, sessionIdFlow.value, "Indicate_FileAttachInfoUpdate")
                }
            }
            
            // The callback gives no node type, so the id is removed from both the file list and
            // the folder list.
            override fun Indicate_FileDeleted(reqID: String, fileId: String?, result: Int) {
                ZMLog.d(TAG6, "call back Indicate_FileDeleted")
                if (result != 0) return
                
                fileId?.let {
                    filesRepository.removeFile(it)
                    filesRepository.removeFolder(it)
                }
            }
            
            override fun Indicate_FileDownloaded(reqID: String, fileId: String?, result: Int) {
                ZMLog.d(TAG6, "call back Indicate_FileDownloaded")
                if (result != 0) {
                    return
                }
                fileId?.let {
                    filesRepository.updateContentFile(it, sessionIdFlow.value, "Indicate_FileDownloaded")
                }
            }
            
            override fun Indicate_FileShared(
                reqID: String,
                fileId: String?,
                sharee: String,
                newSession: String,
                newMsgXmppID: String,
                result: Int
            ) {
                ZMLog.d(TAG6, "call back Indicate_FileShared")
                if (result != 0) return
                fileId?.let {
                    filesRepository.updateContentFile(it, sessionIdFlow.value, "Indicate_FileShared")
                }
            }
            
            override fun Indicate_FileUnshared(reqId: String, fileId: String?, result: Int) {
                ZMLog.d(TAG6, "call back Indicate_FileUnshared")
                if (result != 0) return
                fileId?.let {
                    filesRepository.updateContentFile(it, sessionIdFlow.value, "Indicate_FileUnshared")
                }
            }
            
            // Here the web id takes the place of a file id, so the new file is fetched into the
            // current session's list.
            override fun Indicate_NewFileSharedByOthers(webId: String?) {
                ZMLog.d(TAG6, "call back Indicate_NewFileSharedByOthers")
                webId?.let {
                    filesRepository.updateContentFile(it, sessionIdFlow.value, "Indicate_NewFileSharedByOthers")
                }
            }
            
            override fun Indicate_PreviewDownloaded(reqId: String, fileId: String?, result: Int) {
                ZMLog.d(
                    TAG6,
                    "call back Indicate_PreviewDownloaded $fileId $reqId $result"
                )
                if (result != 0) {
                    return
                }
                fileId?.let {
                    filesRepository.updateContentFile(it, sessionIdFlow.value, "Indicate_PreviewDownloaded")
                }
            }
            
            // Only logged; session file lists are loaded through searchFiles instead.
            override fun Indicate_QuerySessionFilesResponse(
                reqId: String,
                session: String,
                offset: Int,
                list: List<String>?,
                total: Long,
                left: Long
            ) {
                ZMLog.d(TAG6, "call back Indicate_QuerySessionFilesResponse $reqId")
            }
            
            override fun Indicate_RenameFileResponse(
                result: Int,
                reqId: String,
                fileId: String?,
                newName: String
            ) {
                ZMLog.d(TAG6, "call back Indicate_RenameFileResponse")
                if (result != 0) {
                    return
                }
                fileId?.let {
                    filesRepository.updateContentFile(it, sessionIdFlow.value, "Indicate_RenameFileResponse")
                }
            }
            
            // The action codes are annotated by the existing comments; in each branch nodetype 1
            // goes to the file calls and nodetype 2 to the folder calls.
            override fun Indicate_ThirdPartyFileStorageEvent(resp: IMProtos.FileEventInfoRsp) {
                ZMLog.d(TAG6, "jeff call back Indicate_ThirdPartyFileStorageEvent ${resp.action}")
                // Events without a session id, or for other sessions, are dropped.
                if (!resp.sessionId.isNullOrBlank() && resp.sessionId == sessionIdFlow.value) {
                    when (resp.action) {
                        // added
                        3 -> {
                            // The last argument is true only under NAME_A_TO_Z sorting and is
                            // passed along with each file update in this handler.
                            if (resp.nodetype == 1) {
                                filesRepository.updateContentFile(resp.fileId, sessionIdFlow.value, "ZoomMsgNotifyAction_AddFile", sortTypeFlow.value == SearchContentResultSortType.NAME_A_TO_Z)
                            } else if (resp.nodetype == 2) {
                                filesRepository.addFolder(resp.name, resp.fileId)
                            }
                        }

                        // renamed
                        0 -> {
                            if (resp.nodetype == 1) {
                                filesRepository.updateContentFile(resp.fileId, sessionIdFlow.value, "ZoomMSGNotifyAction_RenameFile", sortTypeFlow.value == SearchContentResultSortType.NAME_A_TO_Z)
                            } else if (resp.nodetype == 2) {
                                filesRepository.renameFolder(resp.name, resp.fileId)
                            }
                        }
                        
                        // deleted
                        1 -> {
                            if (resp.nodetype == 1) {
                                filesRepository.removeFile(resp.fileId)
                            } else if (resp.nodetype == 2) {
                                filesRepository.removeFolder(resp.fileId)
                            }
                        }
                        
                        // edited
                        7 -> {
                            if (resp.nodetype == 1) {
                                filesRepository.updateContentFile(resp.fileId, sessionIdFlow.value, "ZoomMsgNotifyAction_EditFile", sortTypeFlow.value == SearchContentResultSortType.NAME_A_TO_Z)
                            }
                        }
                        
                        // moved
                        15 -> {
                            // A move counts only if the folder being shown is its source or its
                            // target; with no folder set, moves are ignored.
                            val currentId = getMutableRootFolder().value?.id
                            if (currentId != null && !currentId.isBlank()) {
                                // If the file moved into the folder being shown it is fetched into
                                // the list; if it moved out, it is removed as both file and
                                // folder.
                                if (currentId == resp.parentId) {
                                    filesRepository.updateContentFile(resp.fileId, sessionIdFlow.value, "ZoomMSGNotifyAction_MoveFile", sortTypeFlow.value == SearchContentResultSortType.NAME_A_TO_Z)
                                } else if (currentId == resp.originalParentId) {
                                    filesRepository.removeFile(resp.fileId)
                                    filesRepository.removeFolder(resp.fileId)
                                }
                            }
                        }
                    }
                }
            }
            
            // Responds only when the removal list includes this session and the timestamp is not
            // negative, in which case it publishes the cut-off time and reloads every file.
            override fun NotifyOutdatedHistoryRemoved(sessionIds: List<String?>?, timeStamp: Long) {
                ZMLog.d(TAG6, "call back NotifyOutdatedHistoryRemoved")
                sessionIds?.let {
                    if (it.isNotEmpty() && it.contains(sessionIdFlow.value)) {
                        if (timeStamp >= 0) {
                            refreshTimeFlow.value = timeStamp
                            filesRepository.refreshAllFiles(sessionIdFlow.value)
                        }
                    }
                }
            }
            
            // Refreshes every file whose owner matches the updated jid, letting the repository
            // decide for each web id whether to update, add or delete it; an empty jid is ignored.
            override fun onIndicateInfoUpdatedWithJID(jid: String) {
                ZMLog.d(TAG6, "call back onIndicateInfoUpdatedWithJID")
                if (jid.isEmpty()) {
                    return
                }
                val webIdList: List<String> = filesRepository.getWebIdsByOwner(jid)
                filesRepository.updateOrAddOrDeleteContentFiles(webIdList, sessionIdFlow.value)
            }
        }
    
    /**
     * Setting the filter here, before anything else, gives the !! reads in continueToSearchCall a
     * value.
     */
    init {
        filterParamsLiveData.value = defaultFilterParams
        // These registrations are undone in onCleared.
        ZoomMessengerUI.getInstance().addListener(zoomMessengerListener)
        EmbeddedFileIntegrationUICallback.getInstance().addListener(embeddedFileListener)

        filesRepository.bindLiveData(folderList, fileList, refreshTimeFlow)

        // The mediator wiring is the only work in this coroutine; viewModelScope runs on the main
        // dispatcher, where addSource has to be called.
        viewModelScope.launch {
            // Each source rebuilds from its new value plus the other list's current value, so
            // either list alone can trigger a rebuild and a null partner counts as empty.
            combinedItems.addSource(folderList) {
                combinedItems.postValue(buildItems(it, fileList.value))
            }

            combinedItems.addSource(fileList) {
                combinedItems.postValue(buildItems(folderList.value, it))
            }

            // Rows are rebuilt when the items change and when the load-more flag changes, which
            // only affects the trailing row.
            resultItems.addSource(combinedItems) {
                updateCombinedItems(it, isLoadingMore.value)
            }

            resultItems.addSource(isLoadingMore) {
                updateCombinedItems(combinedItems.value, it)
            }

            // Each source passes its new value together with the other flag's current value, so
            // the result is the OR of both.
            emptyState.addSource(isLoading) {
                updateEmptyState(it, loading.value)
            }

            emptyState.addSource(loading) {
                updateEmptyState(isLoading.value, it)
            }
        }
    }
    
    /**
     * Removes both listeners that init registered.
     */
    override fun onCleared() {
        ZoomMessengerUI.getInstance().removeListener(zoomMessengerListener)
        EmbeddedFileIntegrationUICallback.getInstance()
            .removeListener(embeddedFileListener)
        super.onCleared()
    }
    
    fun getResultItemsLiveData(): LiveData<Resource<List<MMTitleFileAdapter.Item>>> = resultItems
    
    fun getFilterParamsLive(): LiveData<MMSearchFilterParams> = filterParamsLiveData
    
    /**
     * Returns null when the messenger or its own user is unavailable.
     */
    fun getMyJid(): String? {
        val zoomMessenger = PTApp.getInstance().zoomMessenger ?: return null
        return zoomMessenger.myself?.jid
    }

    /**
     * Clears all per-search state before a new query.
     * Also invalidates any in-flight [pendingRequestIds] so stale responses are discarded.
     */
    private fun Begin() {
        // Clearing the ids makes the check in searchFiles drop every response from searches
        // started before this reset.
        pendingRequestIds.clear()
        searchAfterToken = ""
        // Folder paging is enabled only in search mode 0; in any other mode a reload goes straight
        // to file pages.
        hasMoreSearchResults = searchMode == 0
        hasMoreFiles = true
        // Posting empty lists clears the screen; the posts land later on the main thread, after
        // this call returns.
        folderList.postValue(emptyList())
        fileList.postValue(emptyList())
    }

    /**
     * Emits true while either flag is true; null counts as false.
     */
    private fun updateEmptyState(isSearchLoading: Boolean?, isLoadingMore: Boolean?) {
        emptyState.postValue(isSearchLoading == true || isLoadingMore == true)
    }

    /**
     * Flattens the combined items into adapter rows for the current sort order, adds a trailing
     * type-2 row that carries the load-more flag, and publishes the result as success.
     */
    private fun updateCombinedItems(combinedList: List<FileListItem>?, isLoadingMore: Boolean? = false) {
        val currentList = combinedList ?: emptyList()
        ZMLog.d(
            TAG6,
            "combine ${currentList.size} ${Thread.currentThread().name}"
        )

        // Row types used here: type 0 carries title text, type 1 carries a FileListItem, and type
        // 2 is the trailing row.
        val resultList: MutableList<MMTitleFileAdapter.Item> = ArrayList()
        when (sortTypeFlow.value) {
            SearchContentResultSortType.NAME_A_TO_Z -> {
                // Marks which letters already have a title so each letter gets one title row in
                // the list.
                val visitedLetter: MutableMap<Char, Boolean> = HashMap()
                ('A'..'Z').forEach { visitedLetter[it] = false }

                currentList.forEach {
                    // Folders, blank names and names that do not start with an ASCII letter get no
                    // title. For example, folder Docs, file apple.pdf, file Apple2.txt, file
                    // banana gives Docs, A, apple.pdf, Apple2.txt, B, banana.
                    if (!it.isFolder && !it.name.isBlank() && isAsciiLetter(it.name[0])) {
                        val char = it.name[0].uppercaseChar()
                        if (visitedLetter.containsKey(char) && visitedLetter[char] == false) {
                            visitedLetter[char] = true
                            resultList.add(MMTitleFileAdapter.Item(0, char.toString()))
                        }
                    }
                    // Every item is added, whether or not a title came before it.
                    resultList.add(MMTitleFileAdapter.Item(1, null, it))
                }
            }

            // Plain rows with no title rows.
            SearchContentResultSortType.MOST_RELEVANT -> {
                currentList.forEach {
                    resultList.add(MMTitleFileAdapter.Item(1, null, it))
                }
            }

            // Folders are added without titles; each file is grouped under its last share time in
            // this session, formatted as year and month.
            SearchContentResultSortType.MOST_RECENTLY_ADDED -> {
                val visitedTimestamp = HashSet<String>()

                currentList.forEach {
                    if (it.isFolder) {
                        resultList.add(MMTitleFileAdapter.Item(1, null, it))
                        return@forEach
                    }
                    // Non-folder items are always built with a file in buildItems, so the !! holds
                    // for these rows.
                    val lastedShareTime = it.file!!.getLastedShareTime(sessionIdFlow.value)
                    val displayTime = formatMonthYear(lastedShareTime)

                    // Because a set is used, a month gets a title only the first time it appears,
                    // even if later files from that month come after other months.
                    if (!visitedTimestamp.contains(displayTime)) {
                        visitedTimestamp.add(displayTime)
                        resultList.add(MMTitleFileAdapter.Item(0, displayTime))
                    }
                    resultList.add(MMTitleFileAdapter.Item(1, null, it))
                }
            }
        }.exhaustive

        // The trailing row is added only to a non-empty list, so an empty result stays empty.
        if (resultList.size > 0) {
            resultList.add(
                MMTitleFileAdapter.Item(
                    2,
                    null,
                    null,
                    isLoadingMore == true
                )
            )
        }

        // setValue is allowed here because the mediator source callbacks run on the main thread.
        resultItems.value = Resource.success(resultList)
    }

    /**
     * The pattern yyyy-M gives a four-digit year, a hyphen, and the month number without a leading
     * zero, in the app's locale.
     */
    private fun formatMonthYear(timestamp: Long): String {
        val sdf = SimpleDateFormat("yyyy-M", ZmLocaleUtils.getLocalDefault())
        return sdf.format(Date(timestamp))
    }

    /**
     * Folders come first and then files, which sets the row order for every sort type; a null list
     * adds nothing.
     */
    private fun buildItems(
        folders: List<ZmFolder>?,
        files: List<MMZoomFile>?
    ): List<FileListItem> {
        val items = ArrayList<FileListItem>()
        folders?.let { folderList ->
            items += folderList.map {
                FileListItem(itemId = it.id, isFolder = true, folder = it)
            }
        }

        files?.let { fileList ->
            items += fileList.map {
                FileListItem(
                    itemId = it.getWebID(),
                    isFolder = false,
                    file = it,
                    sessionId = sessionIdFlow.value,
                )
            }
        }

        return items
    }

    /**
     * Reacts to a file action in this session by keeping or dropping the file locally.
     */
    private fun onFileActionStatus(actionType: Int, fileId: String) {
        ZMLog.d(
            TAG6,
            "onIndicateFileActionStatus actionType $actionType fileId $fileId"
        )
        // A file that is not in the repository cannot be checked, so it is removed the same way a
        // delete is.
        val zoomFile = filesRepository.getFileByWebId(fileId)
        // 1: delete, 2: share
        if (zoomFile == null || actionType == 1) {
            ZMLog.d(
                TAG6,
                "file is null or action is delete, we want to delete right away, actionType $actionType fileId $fileId"
            )
            filesRepository.removeFile(fileId)
            return
        }
        // After a share action the file stays only if one of its share actions has this session as
        // sharee; otherwise it has left this session and is removed.
        if (actionType == 2) {
            ZMLog.d(
                TAG6,
                "333onIndicateFileActionStatus actionType $actionType fileId $fileId"
            )
            var isFound = false
            for (shareAction in zoomFile.shareAction) {
                if (ZmStringUtils.isSameString(shareAction.sharee, sessionIdFlow.value)) {
                    isFound = true
                    break
                }
            }
            
            if (isFound) {
                filesRepository.updateContentFile(fileId, sessionIdFlow.value, "onIndicateFileActionStatus 1")
                ZMLog.d(
                    TAG6,
                    "444onIndicateFileActionStatus actionType $actionType fileId $fileId"
                )
            } else {
                filesRepository.removeFile(fileId)
                ZMLog.d(
                    TAG6,
                    "555onIndicateFileActionStatus actionType $actionType fileId $fileId"
                )
            }
        } else {
            // Any other action code refreshes the file from the server.
            filesRepository.updateContentFile(fileId, sessionIdFlow.value, "onIndicateFileActionStatus 2")
            ZMLog.d(
                TAG6,
                "666onIndicateFileActionStatus actionType $actionType fileId $fileId"
            )
        }
    }
    
    fun getDefaultFilterParams(): MMSearchFilterParams = defaultFilterParams
    
    /**
     * Stores the filter and starts a full reload with it.
     */
    fun setFilterParamsAndReload(filterParams: MMSearchFilterParams) {
        ZMLog.d(TAG6, filterParams.toString())
        filterParamsLiveData.value = filterParams
        loadListData("setFilterParamsAndReload", true)
    }
    
    /**
     * Delete the file from the server
     */
    fun deleteFileWithSDK(fileId: String) {
        // The file is removed from the local list only after the server call returns a non-blank
        // id, so a failed delete leaves the row on screen.
        viewModelScope.launch {
            if (fileId.isBlank()) {
                return@launch
            }
            val zoomMessenger = PTApp.getInstance().zoomMessenger ?: return@launch
            // With no connection, the error is posted and the delete is not attempted.
            val isConnectionGood: Boolean = zoomMessenger.isConnectionGood
            if (!isConnectionGood) {
                getMutableErrorType().postValue(MMFileStorageViewModel.Companion.CommonErrorType.NO_NETWORK)
                return@launch
            }
            
            val zoomFileContentMgr = PTApp.getInstance().zoomFileContentMgr ?: return@launch
            // The repository lookup may return null for an id it does not hold; that value goes to
            // deleteFile unchanged.
            val expId: String? = zoomFileContentMgr.deleteFile(filesRepository.getFileByWebId(fileId), sessionIdFlow.value)
            
            if (expId == null || expId.isBlank()) {
                getMutableErrorType().postValue(MMFileStorageViewModel.Companion.CommonErrorType.DELETE_ERROR)
            } else {
                filesRepository.removeFile(fileId)
            }
        }
    }

    /**
     * Removes locally only, with no server call.
     */
    fun deleteWebFile(webFileID: String) {
        filesRepository.removeFile(webFileID)
    }
    
    /**
     * Takes effect at the next setSessionId or reload, since it is only read there.
     */
    fun setSearchMode(m: Int) {
        searchMode = m
    }
    
    /**
     * Only basic Latin letters count, matching the A to Z keys used for title rows.
     */
    private fun isAsciiLetter(c: Char): Boolean {
        return c in 'a'..'z' || c in 'A'..'Z'
    }
    
    /**
     * These codes are sent with each search and saved through ChatColorUtils, and setSessionId
     * compares the saved value against 2 and 6 to restore the sort.
     */
    private fun getSortTypeCode(sortType: SearchContentResultSortType): Int {
        return when (sortType) {
            SearchContentResultSortType.MOST_RELEVANT -> 2
            SearchContentResultSortType.NAME_A_TO_Z -> 3
            SearchContentResultSortType.MOST_RECENTLY_ADDED -> 6
        }.exhaustive
    }

    /**
     * Emits the combined loading flag described on emptyState.
     */
    fun getEmptyStateLiveData(): LiveData<Boolean> = emptyState
    
    /**
     * Return whether the current session uses third-party file storage.
     */
    fun hasMoreFilesForSession(): Boolean {
        return isThirdPartyStorage(sessionIdFlow.value)
    }
    
    /**
     * Set the given folder as the current folder for navigation of the folder tree
     */
    fun setCurrentFolder(folder: ZmFolder) {
        // The folder is set synchronously through setValue, so a reload started right after this
        // call searches it.
        hasFolderSelected = true
        getMutableRootFolder().value = folder
    }
    
    /**
     * Reloads the list from the start when [needClear] is set, otherwise loads the next page.
     */
    fun loadListData(reason: String, needClear: Boolean) {
        // Does nothing until a session id is set.
        ZMLog.d(TAG6, "loadListData with reason $reason $needClear")
            if (sessionIdFlow.value.isBlank()) return
            viewModelScope.launch {
                // A full reload resets paging state and then searches either the chosen folder or,
                // with none chosen, starts from the root-node check in the parent class.
                if (needClear) {
                    Begin()
                    isLoading.postValue(true)
                    if (hasFolderSelected) {
                        rootFolder.value?.id?.let {
                            continueToSearchCall(it)
                        }
                    } else {
                        checkSharePointAndUpdateNode()
                    }
                } else {
                    // Paging stops only when both folder pages and file pages are exhausted.
                    if (!hasMoreSearchResults && !hasMoreFiles) {
                        ZMLog.d(TAG6, "Reach the end of the list")
                        return@launch
                    }
                    // The next page comes from the current folder's id; if no folder id is set,
                    // nothing is searched and the load-more flag stays on.
                    isLoadingMore.postValue(true)
                    rootFolder.value?.id?.let {
                        continueToSearchCall(it)
                    }
                }
        }
    }
    
    /**
     * Changing the sort always reloads from the first page, since the cursor belongs to the old
     * order.
     */
    fun setSortType(sortType: SearchContentResultSortType) {
        sortTypeFlow.value = sortType
        loadListData("sort type changed", true)
    }
    
    /**
     * Chooses the starting sort from the saved sort code. For third-party storage in mode 0, a
     * saved 6 gives MOST_RECENTLY_ADDED and any other code gives NAME_A_TO_Z; in every other case
     * a saved 2 gives MOST_RELEVANT and anything else gives MOST_RECENTLY_ADDED.
     */
    override fun setSessionId(sessionId: String) {
        super.setSessionId(sessionId)
        // Despite its name, this reports whether the session uses third-party storage.
        val knowSp = hasMoreFilesForSession()
        
        when (searchMode) {
            0 -> {
                if (knowSp) {
                    if (ChatColorUtils.getSortType() == 6) {
                        sortTypeFlow.value = SearchContentResultSortType.MOST_RECENTLY_ADDED
                    } else {
                        sortTypeFlow.value = SearchContentResultSortType.NAME_A_TO_Z
                    }
                } else {
                    if (ChatColorUtils.getSortType() == 2) {
                        sortTypeFlow.value = SearchContentResultSortType.MOST_RELEVANT
                    } else {
                        sortTypeFlow.value = SearchContentResultSortType.MOST_RECENTLY_ADDED
                    }
                }
            }
            
            else -> {
                if (ChatColorUtils.getSortType() == 2) {
                    sortTypeFlow.value = SearchContentResultSortType.MOST_RELEVANT
                } else {
                    sortTypeFlow.value = SearchContentResultSortType.MOST_RECENTLY_ADDED
                }
            }
        }
    }
    
    /**
     * Starts one page fetch. It saves the sort code, decides whether this page covers folders or
     * files, and hands the current cursor to searchFiles.
     */
    fun continueToSearchCall(nodeId: String?) {
        ZMLog.d(TAG6, "continueToSearchCall nodeId is $nodeId")
        if (sessionIdFlow.value.isBlank()) return
        val sortTypeCode = getSortTypeCode(sortTypeState.value)
        ChatColorUtils.saveSortType(sortTypeCode)
        
        // Folder pages are skipped when no folder id is given, or when any filter is active.
        if (nodeId != null && !nodeId.isBlank()) {
            if (filterParamsLiveData.value!!.getFiltersCount() > 0) {
                hasMoreSearchResults = false
            }
        } else {
            hasMoreSearchResults = false
        }
        
        // hasMoreSearchResults and searchAfterToken are read when this call is made, so the page
        // type and cursor are fixed before the coroutine runs.
        viewModelScope.launch {
            // The session id is what gets sent as the search input.
            val keyword = sessionIdFlow.value
            searchFiles(
                keyword,
                filterParamsLiveData.value!!,
                hasMoreSearchResults,
                searchAfterToken,
                sortTypeCode,
                nodeId
            )
        }
    }
    
    /**
     * Runs one search and stores its page. Responses whose id is no longer pending are dropped. A
     * blank folder cursor starts the file phase automatically, and failures post an error that
     * keeps the earlier rows.
     */
    private suspend fun searchFiles(
        input: String,
        filterParams: MMSearchFilterParams,
        continueFileFolder: Boolean,
        nextPageToken: String?,
        sortType: Int,
        folderId: String? = null,
    ) {
        if (input.isBlank()) {
            return
        }
        try {
            // The current time in milliseconds is used as the request id and is expected to come
            // back as outRequestId.
            val requestId = System.currentTimeMillis()
            pendingRequestIds.add(requestId)
            val repository = MMFileSearchRepository()

            // Passes the sort code, the filters, whether this page covers folders, the value 40,
            // the cursor, the session id as input, the folder id, the search mode, the
            // folder-selected flag, whether the file URL is empty, and the request id.
            val (response: IMProtos.FileFilterSearchResults, outRequestId: Long) =
                repository.webSearchFile(
                    sortType,
                    false,
                    filterParams,
                    continueFileFolder,
                    40,
                    nextPageToken ?: "",
                    input,
                    folderId,
                    searchMode,
                    hasFolderSelected,
                    fileUrl.value.isNullOrBlank(),
                    requestId
                )

            ZMLog.d(
                TAG6,
                "web search file response totalSize ${response.getTotalSize()} searchAfter ${response.getSearchAfter()}"
            )
            
            // An id missing here means Begin ran after this request was sent, so the response
            // belongs to an older search.
            if (!pendingRequestIds.contains(outRequestId)) {
                ZMLog.e(TAG6, "web search request was made before a refresh, ignore response")
                return
            }
            // Removing the id means the same response cannot be applied twice.
            pendingRequestIds.remove(outRequestId)

            isLoading.postValue(false)

            // The cursor is stored for both phases. When the folder phase ends, the blank cursor
            // here makes the first file page start from the beginning.
            searchAfterToken = response.getSearchAfter()

            // Folder results are exhausted: go on with loading files
            val needAutoLoad = response.getSearchAfter().isNullOrBlank() && continueFileFolder

            if (continueFileFolder) {
                // Folder-phase results go into the folder list; the next call then asks for files
                // once this flag turns false.
                hasMoreSearchResults = !response.getSearchAfter().isBlank()
                filesRepository.addFolders(response.getSearchResultList())
            } else {
                hasMoreFiles = !response.getSearchAfter().isBlank()
                // The last argument is true only when the filter's fileType equals 2.
                filesRepository.addFiles(response, input, filterParams.fileType == 2)
            }

            // Example: the last folder page returns a blank cursor, which sets
            // hasMoreSearchResults to false and loads the next page again, so continueToSearchCall
            // asks for files from an empty cursor.
            if (needAutoLoad) {
                loadListData("auto loading files", false)
            }

        } catch (e: Exception) {
            // On failure the loading flag is cleared and an error Resource keeps the previous
            // message and rows, falling back to "load failed" when there is no message.
            ZMLog.e(TAG6, "MMSessionFilesViewModel $e")
            isLoading.postValue(false)
            resultItems.postValue(
                Resource.error(
                    resultItems.value?.message ?: "load failed", resultItems.value?.data
                )
            )
        }
        // Reached after a handled response or a caught exception; the early returns above leave
        // the flag as it was.
        isLoadingMore.postValue(false)
    }
}
