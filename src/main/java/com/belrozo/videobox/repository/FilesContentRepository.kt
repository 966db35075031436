package com.belrozo.videobox.repository

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.PTApp
import com.belrozo.videobox.view.mm.MMZoomFile
import kotlinx.coroutines.flow.StateFlow
import us.zoom.androidlib.util.ZMLog
import us.zoom.androidlib.utils.ZmLocaleUtils

/**
 * Only manipulates the local file and folder lists after they were fetched from the backend.
 */
class FilesContentRepository {

    companion object {
        private const val TAG = "FilesContentRepository"

    }

    private lateinit var foldersLiveData: MutableLiveData<List<ZmFolder>>
    private lateinit var filesLiveData: MutableLiveData<List<MMZoomFile>>
    private lateinit var eraseTimeLiveData: StateFlow<Long>

    /**
     * Must be called before any other method; the lateinit fields throw if read before binding.
     */
    fun bindLiveData(
        foldersLiveData: MutableLiveData<List<ZmFolder>>,
        filesLiveData: MutableLiveData<List<MMZoomFile>>,
        _eraseTimeLiveData: StateFlow<Long>
    ) {
        this.foldersLiveData = foldersLiveData
        this.filesLiveData = filesLiveData
        this.eraseTimeLiveData = _eraseTimeLiveData
    }

    fun getFileByWebId(fileId: String): MMZoomFile? {
        val ptApp = PTApp.getInstance()
        val zoomFileContentMgr = ptApp.zoomFileContentMgr ?: return null

        val file = zoomFileContentMgr.getFileWithWebFileID(fileId) ?: return null

        return MMZoomFile.initWithZoomFile(file, zoomFileContentMgr)
    }

    fun removeFile(fileId: String) {
        if (fileId.isEmpty()) {
            return
        }
        var isRemoved :Boolean
        val tempResult = ArrayList<MMZoomFile>()
        // The current value is copied so the published list is a new instance and the old list
        // observers hold is not mutated.
        tempResult.addAll(filesLiveData.value ?: emptyList())

        isRemoved = tempResult.removeAll { it.webID == fileId }

        // Nothing is posted when no file matched, avoiding a redundant observer update.
        if (isRemoved) {
            filesLiveData.postValue(tempResult)
        }
    }

    fun removeFolder(fileId: String) {
        if (fileId.isEmpty()) {
            return
        }
        var isRemoved: Boolean
        val tempResult = ArrayList<ZmFolder>()
        tempResult.addAll(foldersLiveData.value ?: emptyList())

        isRemoved = tempResult.removeAll { it.id == fileId }

        if (isRemoved) {
            foldersLiveData.postValue(tempResult)
        }
    }

    fun getWebIdsByOwner(jid: String): List<String> {
        if (jid.isBlank()) {
            return emptyList()
        }
        val copiedFilesLiveData = ArrayList<MMZoomFile>()
        copiedFilesLiveData.addAll(filesLiveData.value ?: emptyList())
        // With no loaded files there is nothing to match, so the filter is skipped.
        if (copiedFilesLiveData.isEmpty()) {
            return emptyList()
        }
        // get all files' id belong to the user jid
        val mappedList = copiedFilesLiveData.filter { TextUtils.equals(it.ownerJid, jid) }
        return mappedList.map { it.webID }
    }

    private fun isSharedAfterErase(file: MMZoomFile, sessionId: String): Boolean {
        // ignore the file is deleted
        if (file.isDeletePending) {
            return false
        }

        // ignore the shared this fileId time is illegal or 0
        val shareTime = file.getLastedShareTime(sessionId)
        // Zero or negative share times mean the file was never validly shared in this session, so
        // it is treated as not visible.
        if (shareTime <= 0) {
            return false
        }

        // ignore the files shared before the erase time
        val eraseTime = eraseTimeLiveData.value
        // A file shared exactly at the erase time counts as erased. For example, with eraseTime
        // 1000, a share at 1000 is dropped and one at 1001 is kept.
        if (shareTime <= eraseTime) {
            return false
        }

        // ignore files of type 6
        if (file.fileType == 6) {
            return false
        }
        return true
    }

    fun renameFolder(name: String, id: String) {
        ZMLog.d(TAG, "rename a folder $name")
        var isRemoved: Boolean
        val tempResult = ArrayList<ZmFolder>()
        tempResult.addAll(foldersLiveData.value ?: emptyList())

        // Renaming drops every folder with this ID and inserts one renamed entry at the front, so
        // a renamed folder moves to the top. An unknown ID leaves the list untouched.
        isRemoved = tempResult.removeAll { it.id == id }

        if (isRemoved) {
            tempResult.add(0, ZmFolder(id, name))
            foldersLiveData.postValue(tempResult)
        }
    }

    fun updateContentFile(webFileID: String, sessionId: String, reason: String, deleteLocalDocs: Boolean = false) {
        if (webFileID.isEmpty() || sessionId.isEmpty()) {
            return
        }
        ZMLog.d(TAG, "updateOrAddOrDeleteContentFile $reason")
        val temp = ArrayList<String>()
        temp.add(webFileID)
        // The flag is passed by name so it reaches deleteLocalDocs, and the result keeps its
        // current order.
        updateOrAddOrDeleteContentFiles(temp, sessionId, deleteLocalDocs = deleteLocalDocs)
    }

    fun refreshAllFiles(sessionId: String) {
        ZMLog.d(TAG, "checkAllItemsForEraseTime")
        // Re-checks every listed file against the current erase time; files shared before it are
        // removed.
        val webFileIdList = filesLiveData.value?.map { it.webID } ?: emptyList<String>()
        ZMLog.d(TAG, "debug size is ${webFileIdList.size}")
        updateOrAddOrDeleteContentFiles(webFileIdList, sessionId)
    }

    /**
     * Updates, adds or removes the given files in the file list.
     * Files that are missing, deleted, shared before the erase time or of type 6 are removed,
     * and so are local files of type 7 when deleteLocalDocs is set.
     */
    fun updateOrAddOrDeleteContentFiles(webIds: List<String>, sessionId: String,
                                        needSortResult: Boolean = false, deleteLocalDocs: Boolean = false) {
        if (sessionId.isEmpty()) {
            return
        }
        val waitingForDeleteFileIds = mutableListOf<String>()
        val waitingForUpdateOrAddFiles = mutableListOf<MMZoomFile>()
        for (id in webIds) {
            val file = getFileByWebId(id)
            // delete the files that are missing or not shared after the erase time
            if (file == null || !isSharedAfterErase(file, sessionId)) {
                waitingForDeleteFileIds.add(id)
            } else if (deleteLocalDocs && file.fileStorageSource == 0 && file.fileType == 7) {
                waitingForDeleteFileIds.add(id)
            } else {
                waitingForUpdateOrAddFiles.add(file)
            }
        }

        // copy the current file list
        val tempResult = ArrayList<MMZoomFile>()
        tempResult.addAll(filesLiveData.value ?: emptyList())

        // firstly remove all the files that should be deleted
        for (id in waitingForDeleteFileIds) {
            tempResult.removeAll { it.webID == id }
        }

        // if we don't have the preview file, download it
        for (file in waitingForUpdateOrAddFiles) {
            val fileType = file.fileType
            val mgr = PTApp.getInstance().zoomFileContentMgr
            // Image previews are requested only when no local preview path exists yet; without a
            // content manager no download is attempted.
            if (fileType == 1 || fileType == 4) {
                val picturePreviewPath = file.picturePreviewPath
                if (picturePreviewPath.isNullOrEmpty() && mgr != null) {
                    mgr.downloadImgPreview(file.webID)
                }
            }

            if (file.isPlayableVideo) {
                val attachmentPreviewPath = file.attachmentPreviewPath
                if (attachmentPreviewPath.isNullOrEmpty() && mgr != null) {
                    mgr.downloadPreviewAttachment(file.webID)
                }
            }
            mgr?.syncFileInfoByFileID(file.webID)
            val findIndex = tempResult.indexOfFirst { it.webID == file.webID }
            // A fetched file replaces its old entry in place, keeping its position; only files not
            // yet listed are appended at the end.
            if (findIndex == -1) {
                // if we can't find the file, add it to the list
                tempResult.add(file)
            } else {
                // if we find the file, we need to update it
                tempResult[findIndex] = file
            }
        }

        // sort the result by name if needed
        if (needSortResult && tempResult.size > 1) {
            tempResult.sortWith(FileNameComparator())
        }

        // publish the result
        filesLiveData.value = tempResult
    }

    fun addFolder(name: String, id: String) {
        ZMLog.d(TAG, "adding a folder $name")
        val tempResult = ArrayList<ZmFolder>()
        tempResult.addAll(foldersLiveData.value ?: emptyList())
        // New folders go to the front without a duplicate check, so adding an existing ID lists it
        // twice.
        tempResult.add(0, ZmFolder(id, name))
        foldersLiveData.postValue(tempResult)
    }

    fun addFolders(list: List<IMProtos.FileFilterSearchResult>) {
        ZMLog.d(TAG, "adding folder list size  ${list.size}")

        val folderList = list.map {
            ZmFolder(it.folderId, it.folderName)
        }
        val tempResult = ArrayList<ZmFolder>()
        tempResult.addAll(foldersLiveData.value ?: emptyList())
        // Search results are appended after existing folders without de-duplication.
        tempResult.addAll(folderList)
        foldersLiveData.postValue(tempResult)
    }

    /**
     * add a result to the list
     */
    fun addFiles(response: IMProtos.FileFilterSearchResults, sessionId: String, deleteLocalDocs: Boolean) {
        ZMLog.d(TAG, "adding file list totalSize  ${response.totalSize}")
        val fileIdList = mutableListOf<String>()
        for (item in response.searchResultList) {
            val fileId = item.fileId
            fileIdList.add(fileId)
        }
        ZMLog.d(TAG, "response ${response.totalSize} ${response.searchResultList.size}")
        updateOrAddOrDeleteContentFiles(fileIdList, sessionId, false, deleteLocalDocs)
    }

    internal class FileNameComparator: Comparator<MMZoomFile> {
        override fun compare(o1: MMZoomFile, o2: MMZoomFile): Int {
            // compareValues places files with a null name before named ones; names are lowercased
            // in the default locale so ordering ignores case.
            return compareValues(o1.fileName?.lowercase(ZmLocaleUtils.getLocalDefault()), o2.fileName?.lowercase(ZmLocaleUtils.getLocalDefault()))
        }
    }
}
