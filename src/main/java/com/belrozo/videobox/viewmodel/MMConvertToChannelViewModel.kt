/*
 * Renames a chat group through the messenger and reports the outcome as a Resource in
 * operationResult, while also exposing the group's display name and topic name. updateGroupId has
 * to be called first, because both name resolution and the rename read the stored groupId, which
 * starts empty. convertToChannel posts loading, rejects names the messenger already knows, then
 * requests the property change. A locally refused request posts an error at once, while an
 * accepted one is settled later by the messenger listener, which is registered in init and removed
 * in onCleared.
 */
package com.belrozo.videobox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.ptapp.PTApp
import com.belrozo.videobox.ptapp.ZoomMessengerUI
import com.belrozo.videobox.ptapp.ZoomMessengerUI.IZoomMessengerUIListener
import com.belrozo.videobox.ptapp.ZoomMessengerUI.SimpleZoomMessengerUIListener
import com.belrozo.videobox.ptapp.mm.GroupAction
import com.belrozo.videobox.repository.other.Resource
import org.apache.commons.lang3.StringUtils
import kotlinx.coroutines.launch
import us.zoom.androidlib.utils.ZmStringUtils
import us.zoom.proguard.ResultHolder
import us.zoom.proguard.postError
import us.zoom.proguard.postLoading
import us.zoom.proguard.postSuccess
import us.zoom.videomeetings.R

class MMConvertToChannelViewModel : ViewModel() {
    /**
     * Receives loading and local errors from convertToChannel, listener errors, and the final
     * success, which only onGroupAction posts.
     */
    private val mutableOperationResult: MutableLiveData<ResultHolder<Resource<String>>> =
        MutableLiveData()
    val operationResult: LiveData<ResultHolder<Resource<String>>>
        get() = mutableOperationResult

    private val mutableTopicName = MutableLiveData<String>()
    val topicName: LiveData<String>
        get() = mutableTopicName

    private val mutableDisplayName = MutableLiveData<String>()

    val displayName: LiveData<String>
        get() = mutableDisplayName

    private var groupId = ""

    private val messengerListener: IZoomMessengerUIListener =
        object : SimpleZoomMessengerUIListener() {

            // Completes a rename asynchronously; it ignores events for other groups, actions whose
            // owner jid is not the current user's, and events arriving while the messenger or own
            // user is unavailable.
            override fun onGroupAction(result: Int, groupAction: GroupAction, extra: String?) {
                if (!ZmStringUtils.isSameString(groupAction.groupId, groupId)) {
                    return
                }
                val zoomMessenger = PTApp.getInstance().zoomMessenger ?: return
                val myself = zoomMessenger.myself ?: return
                if (!ZmStringUtils.isSameString(myself.jid, groupAction.actionOwnerId)) {
                    return
                }

                // A result of 0 is success; any other code becomes the error text, so 5 is posted
                // as "5".
                if (result == 0) {
                    mutableOperationResult.postSuccess()
                } else {
                    mutableOperationResult.postError(result.toString())
                }
            }
        }

    init {
        ZoomMessengerUI.getInstance().addListener(messengerListener)
    }

    override fun onCleared() {
        ZoomMessengerUI.getInstance().removeListener(messengerListener)
        super.onCleared()
    }

    /**
     * Returns the empty string when the messenger or the group is missing. Only groups with a chat
     * topic also update topicName, so for other groups topicName keeps whatever it held before.
     */
    private fun resolveDisplayName(): String {
        val zoomMessenger = PTApp.getInstance().zoomMessenger ?: return ""

        val group = zoomMessenger.getGroupById(groupId) ?: return ""

        return if (group.hasChatTopic()) {
            group.getGroupDisplayName(null).also {
                mutableTopicName.postValue(it ?: "")
            } ?: ""
        } else {
            group.getChatTopicDisplayNameListHelper(true, 3) ?: ""
        }
    }

    fun updateGroupId(groupId: String) {
        this.groupId = groupId
        mutableDisplayName.postValue(resolveDisplayName())
    }

    fun convertToChannel(newName: String) {
        viewModelScope.launch {
            mutableOperationResult.postLoading()

            val zoomMessenger = PTApp.getInstance().zoomMessenger
            if (zoomMessenger == null) {
                mutableOperationResult.postError()
                return@launch
            }
            if (zoomMessenger.checkChannelNameExists(newName)) {
                // The error carries the message's string resource id as text.
                mutableOperationResult.postError(
                    R.string.zm_mm_create_same_group_name_error_59554.toString()
                )
            } else {
                // Covers each local refusal in modifyGroupName: a blank id or name, no messenger,
                // no group, a non-MUC group, or modifyGroupProperty returning false. When it
                // returns true nothing is posted here; the listener posts the result.
                if (!modifyGroupName(groupId, newName)) {
                    mutableOperationResult.postError("10")
                }
            }
        }
    }

    private fun modifyGroupName(groupId: String, newName: String): Boolean {
        if (StringUtils.isBlank(groupId) || StringUtils.isBlank(newName)) {
            return false
        }
        val zoomMessenger = PTApp.getInstance().zoomMessenger ?: return false
        val group = zoomMessenger.getGroupById(this.groupId) ?: return false
        val groupProperty = group.groupProperty
        if (groupProperty == null || !groupProperty.isMuc) {
            return false
        }
        // The other arguments are read back from the current group and its property, so the
        // request repeats the existing description, classification and announcement settings
        // alongside the new name.
        return zoomMessenger.modifyGroupProperty(
            this.groupId,
            newName,
            group.groupDesc,
            group.groupClassificationID,
            groupProperty.isPublic,
            groupProperty.isRestrictSameOrg,
            groupProperty.isNewMemberCanSeeMessageHistory,
            false,
            groupProperty.isExternalUsersCanAddExternalUsers,
            groupProperty.announceType,
            groupProperty.announcersList
        )
    }
}
