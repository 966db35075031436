/*
 * Connects the annotation manager singleton to the whiteboard UI through LiveData streams keyed by
 * ZmAnnoLiveDataType. Request methods fetch ZmAnnotationMgr.getInstance() and forward the call to
 * its UI controller manager, doing nothing when there is no instance. Callback methods either
 * refresh the shared-user store mAnnoUserData or rebuild mContactList, then post a change signal
 * that observers answer by reading getAnnoUserData() or getContactList(). The typed getters hand
 * out the streams from mLiveDataImpl, split between an old-whiteboard and a new-whiteboard
 * accessor. release() empties both collections but does not touch the LiveData registry.
 */
package com.belrozo.annotate.viewmodel;

import app.builder.ShareHelper;

import app.drawing.PathRelativeUtils;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoNewPageInfo;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.ZmAnnoUserData;
import com.belrozo.annotate.enums.AnnoToolType;
import com.belrozo.annotate.event.AsyncRespondDASUserListEvent;
import com.belrozo.annotate.event.AsyncRespondShareLinkEvent;
import com.belrozo.annotate.event.AsyncRespondUserAvatarEvent;
import com.belrozo.annotate.event.LineEvent;
import com.belrozo.annotate.event.MultiEvent;
import com.belrozo.annotate.event.NoteEvent;
import com.belrozo.annotate.event.ScribbleEvent;
import com.belrozo.annotate.event.ShapeEvent;
import com.belrozo.annotate.event.TextEvent;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.ZmWhiteboardContactUser;
import com.belrozo.annotate.share.ZmWhiteboardShareUserItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.androidlib.app.ZmBaseApplication;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.core.lifecycle.viewmodel.ZmBaseViewModel;

public class ZmAnnoViewModel extends ZmBaseViewModel implements ZmAnnotationMgr.IAnnoModule {
    @NonNull
    private static final String TAG = "ZmAnnoViewModel";
    /**
     * Registry that creates or returns the LiveData for each ZmAnnoLiveDataType key. Every getter
     * below, and every notification in this class, goes through it. Its accessors may return null,
     * so every use null-checks before calling setValue. The field is public and is also returned
     * by getLiveDataImpl().
     */
    @NonNull
    public ZmAnnoLiveDataImpl mLiveDataImpl = new ZmAnnoLiveDataImpl();
    /**
     * Holds the contacts from the latest non-empty query response. The same list instance is
     * posted to observers and returned by getContactList(), so observers see it change when a
     * later response clears and refills it.
     */
    @NonNull
    private final List<ZmWhiteboardContactUser> mContactList = new ArrayList<>();
    /**
     * Shared-user store that is refilled by fetchDCSList and adjusted in place by the join, leave
     * and role-change callbacks.
     */
    @NonNull
    private final ZmAnnoUserData mAnnoUserData = new ZmAnnoUserData();

    /**
     * Posts true to AnnoNewUserDataListChanged. The value is only a signal, and observers are
     * expected to re-read getAnnoUserData(). If the registry returns no LiveData, the update is
     * dropped silently.
     */
    private void updateShareUserList() {
        ZmMutableLiveData<Boolean> changed = mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUserDataListChanged);
        if (changed == null) {
            return;
        }
        changed.setValue(true);
    }

    /**
     * Returns without sending a request unless AnnoUtil.canViewCollaborators() allows it. The
     * reply is asynchronous, so nothing is returned or stored here. The 0 passed as the first
     * argument matches requestShare and requestShareLink.
     */
    public void asyncRequestDASUserList() {
        ZMLog.d(TAG, "requestList: ");
        boolean canViewCollaborator = AnnoUtil.canViewCollaborators();
        if (!canViewCollaborator) {
            return;
        }
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        annotationMgr.getAnnoUIControllerMgr().asyncRequestDASUserList(0);
    }

    /**
     * Synchronous fetch that only runs on tablets, checked through the application context. On
     * phones, with no manager, or when the controller returns null, the previous user data stays
     * as it is and no change is posted. The requestAvatarPath flag is passed straight through to
     * getDCSUserAll.
     */
    public void fetchDCSList(boolean requestAvatarPath) {
        ZMLog.d(TAG, ShareHelper.concatBoolean("fetchDCSList: requestAvatarPath=", requestAvatarPath));
        if (!AnnoUtil.isTablet(ZmBaseApplication.getApplication())) {
            ZMLog.d(TAG, "fetchDCSList: not tablet, do not need to fetch users info");
            return;
        }
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        List<AnnotationProtos.AnnoUserInfo> annoUserInfoList = annotationMgr.getAnnoUIControllerMgr().getDCSUserAll(requestAvatarPath);
        if (annoUserInfoList == null) {
            ZMLog.d(TAG, "fetchDCSList: annoUserInfoList is null");
            return;
        }
        // Replace the store before signalling, so observers of AnnoNewUserDataListChanged read the
        // new list.
        mAnnoUserData.setAnnoUserInfoList(annoUserInfoList);
        updateShareUserList();
    }

    /**
     * Forwards straight to the UI controller and is a no-op when the manager singleton is absent.
     */
    public void makePermanent() {
        ZMLog.d(TAG, "makePermanent: ");
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        annotationMgr.getAnnoUIControllerMgr().makePermanent();
    }

    /**
     * Replaces the whole contact list with the response. A null or empty response keeps the
     * previous contacts and posts nothing.
     */
    public void onAsyncRespondQueryUsers(@Nullable List<AnnotationProtos.CloudWBContact> users) {
        ZMLog.d(TAG, "onAsyncRespondQueryUsers: ");
        if (users != null && !users.isEmpty()) {
            // Cleared only after the emptiness check, so an empty reply cannot wipe contacts that
            // were already shown.
            mContactList.clear();
            for (AnnotationProtos.CloudWBContact user : users) {
                if (user == null) {
                    return;
                }
                mContactList.add(new ZmWhiteboardContactUser(user.getId(), user.getDisplayName(),
                        user.getEmail(), user.getRole(), user.getMemberCount()));
            }
            ZmMutableLiveData<List<ZmWhiteboardContactUser>> changed = mLiveDataImpl.getOrCreateNewWhiteboardLiveData
                    (ZmAnnoLiveDataType.AnnoNewContactListChanged);
            if (changed == null) {
                return;
            }
            // Posts the live list rather than a copy, which is the same object getContactList()
            // returns.
            changed.setValue(mContactList);
        }
    }

    /**
     * None of the four parameters is read. The method only posts true to AnnoDcsAvatarChanged, and
     * only when mAnnoUserData already holds users, so observers re-read the user data to pick up
     * avatars.
     */
    public void onAsyncRespondUserAvatar(int requestId, int errCode, String userId, String avatarPath) {
        if (!mAnnoUserData.hasUser()) {
            return;
        }
        ZmMutableLiveData<Boolean> changed = mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoDcsAvatarChanged);
        if (changed == null) {
            return;
        }
        changed.setValue(true);
    }

    /**
     * Looks up the joined user by index in the controller, wraps it as a share item and passes it
     * to mAnnoUserData. The list-changed signal is posted only when onUserJoined returns true. An
     * unknown index, where getDCSUser returns null, changes nothing.
     */
    public void onUserJoined(int userIndex) {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        AnnotationProtos.AnnoUserInfo annoUserInfo = annotationMgr.getAnnoUIControllerMgr().getDCSUser(userIndex);
        if (annoUserInfo == null) {
            return;
        }
        ZmWhiteboardShareUserItem userItem = new ZmWhiteboardShareUserItem(annoUserInfo);
        boolean isUpdate = mAnnoUserData.onUserJoined(userItem);
        if (isUpdate) {
            updateShareUserList();
        }
    }

    /**
     * Mirror of onUserJoined. The user is still looked up by index through getDCSUser, and the
     * signal is posted only when mAnnoUserData.onUserLeft returns true.
     */
    public void onUserLeft(int userIndex) {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        AnnotationProtos.AnnoUserInfo annoUserInfo = annotationMgr.getAnnoUIControllerMgr().getDCSUser(userIndex);
        if (annoUserInfo == null) {
            return;
        }
        ZmWhiteboardShareUserItem userItem = new ZmWhiteboardShareUserItem(annoUserInfo);
        boolean isUpdate = mAnnoUserData.onUserLeft(userItem);
        if (isUpdate) {
            updateShareUserList();
        }
    }

    /**
     * Same lookup as the join and leave callbacks, but a role change posts to AnnoDcsAvatarChanged
     * instead of AnnoNewUserDataListChanged. Role updates therefore reach the observers that also
     * handle avatar replies.
     */
    public void onUserRoleChanged(int userIndex) {
        ZMLog.d(TAG, PathRelativeUtils.concatInt("onUserRoleChanged called with: userIndex = [", userIndex, "]"));
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        AnnotationProtos.AnnoUserInfo annoUserInfo = annotationMgr.getAnnoUIControllerMgr().getDCSUser(userIndex);
        if (annoUserInfo == null) {
            return;
        }
        ZmWhiteboardShareUserItem userItem = new ZmWhiteboardShareUserItem(annoUserInfo);
        boolean isUpdate = mAnnoUserData.onUserRoleChanged(userItem);
        if (isUpdate) {
            ZmMutableLiveData<Boolean> changed = mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                    ZmAnnoLiveDataType.AnnoDcsAvatarChanged);
            if (changed == null) {
                return;
            }
            changed.setValue(true);
        }
    }

    /**
     * Clears only the two collections. LiveData instances held in mLiveDataImpl and their last
     * values stay in place.
     */
    @Override
    public void release() {
        mAnnoUserData.clear();
        mContactList.clear();
    }

    /**
     * Forwards the target user ids and share type to the controller's asynchronous sharing
     * request. The result is not returned here.
     */
    public void requestShare(@NonNull List<String> userIdList, int shareUserType) {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        annotationMgr.getAnnoUIControllerMgr().asyncRequestSharing(0, userIdList, shareUserType);
    }

    /**
     * Both view and edit permission types are forwarded unchanged to the controller's asynchronous
     * share-link request.
     */
    public void requestShareLink(int allowedViewType, int allowedEditContactsType) {
        ZMLog.d(TAG, "requestShareLink: ");
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        annotationMgr.getAnnoUIControllerMgr().asyncRequestShareLink(0, allowedViewType, allowedEditContactsType);
    }

    /**
     * Keys listed under the old scheme in ZmAnnoLiveDataType (BeginEdit, ColorPicked,
     * DismissAllTip, Repaint, TextBoxEndEditing) go through getOrCreateOldWhiteboardLiveData.
     * Every AnnoNew key and AnnoDcsAvatarChanged goes through the new accessor, so a new getter
     * has to use the accessor that matches its key's scheme.
     */
    @Nullable
    public ZmMutableLiveData<Pair<Integer, Integer>> getAnnoBeginEdit() {
        return mLiveDataImpl.getOrCreateOldWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoBeginEdit);
    }

    @Nullable
    public ZmMutableLiveData<Integer> getAnnoColorPicked() {
        return mLiveDataImpl.getOrCreateOldWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoColorPicked);
    }

    /**
     * Void payload means the stream only reports that the event fired.
     */
    @Nullable
    public ZmMutableLiveData<Void> getAnnoDismissAllTip() {
        return mLiveDataImpl.getOrCreateOldWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoDismissAllTip);
    }

    @Nullable
    public ZmMutableLiveData<Pair<Integer, Integer>> getAnnoNewCreateNote() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewCreateNote);
    }

    @Nullable
    public ZmMutableLiveData<Pair<Integer, Integer>> getAnnoNewCreateTextbox() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewCreateTextbox);
    }

    /**
     * Uses the new-whiteboard accessor although the signal has no payload, like the other AnnoNew
     * keys.
     */
    @Nullable
    public ZmMutableLiveData<Void> getAnnoNewCurrentUserUpdate() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewCurrentUserUpdate);
    }

    @Nullable
    public ZmMutableLiveData<Pair<Boolean, Boolean>> getAnnoNewFinishTextNoteEdit() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewFinishTextNoteEdit);
    }

    @Nullable
    public ZmMutableLiveData<Void> getAnnoNewHideAllMenuBar() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewHideAllMenuBar);
    }

    @Nullable
    public ZmMutableLiveData<Void> getAnnoNewLoadBegin() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewLoadBegin);
    }

    /**
     * Unlike LoadBegin, the load-end event carries an Integer payload.
     */
    @Nullable
    public ZmMutableLiveData<Integer> getAnnoNewLoadEnd() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewLoadEnd);
    }

    @Nullable
    public ZmMutableLiveData<Pair<Integer, Integer>> getAnnoNewOnResponseChangeDASUserRole() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewOnResponseChangeDASUserRole);
    }

    /**
     * Both DAS user-list replies and share-link replies arrive as event objects rather than plain
     * values.
     */
    @Nullable
    public ZmMutableLiveData<AsyncRespondDASUserListEvent> getAnnoNewOnResponseDASUserList() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewOnResponseDASUserList);
    }

    @Nullable
    public ZmMutableLiveData<Pair<Integer, Integer>> getAnnoNewOnResponseSharing() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewOnResponseSharing);
    }

    @Nullable
    public ZmMutableLiveData<AsyncRespondShareLinkEvent> getAnnoNewOnResponseSharingLink() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewOnResponseSharingLink);
    }

    @Nullable
    public ZmMutableLiveData<AsyncRespondUserAvatarEvent> getAnnoNewOnResponseUserAvatar() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewOnResponseUserAvatar);
    }

    @Nullable
    public ZmMutableLiveData<Pair<Integer, Integer>> getAnnoNewOnResponseUserRemove() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewOnResponseUserRemove);
    }

    /**
     * The three show/hide streams carry a Boolean for the requested visibility, not a toggle.
     */
    @Nullable
    public ZmMutableLiveData<Boolean> getAnnoNewShowHideScale() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewShowHideScale);
    }

    @Nullable
    public ZmMutableLiveData<Boolean> getAnnoNewShowHideTitleMenu() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewShowHideTitleMenu);
    }

    @Nullable
    public ZmMutableLiveData<Boolean> getAnnoNewShowHideToolMenu() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewShowHideToolMenu);
    }

    /**
     * Each per-element menu stream (line, multi, note, scribble, shape, text) carries its own
     * event type, so observers get the data for that element's menu.
     */
    @Nullable
    public ZmMutableLiveData<LineEvent> getAnnoNewShowMenuLine() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewShowMenuLine);
    }

    @Nullable
    public ZmMutableLiveData<MultiEvent> getAnnoNewShowMenuMulti() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewShowMenuMulti);
    }

    @Nullable
    public ZmMutableLiveData<NoteEvent> getAnnoNewShowMenuNote() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewShowMenuNote);
    }

    @Nullable
    public ZmMutableLiveData<ScribbleEvent> getAnnoNewShowMenuScribble() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewShowMenuScribble);
    }

    @Nullable
    public ZmMutableLiveData<ShapeEvent> getAnnoNewShowMenuShape() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewShowMenuShape);
    }

    @Nullable
    public ZmMutableLiveData<TextEvent> getAnnoNewShowMenuText() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewShowMenuText);
    }

    @Nullable
    public ZmMutableLiveData<Void> getAnnoNewTextBoxEndEditing() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewTextBoxEndEditing);
    }

    @Nullable
    public ZmMutableLiveData<Integer> getAnnoNewUpdateColor() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdateColor);
    }

    /**
     * Current page is carried as a Long, unlike the Integer payloads of the width and colour
     * streams.
     */
    @Nullable
    public ZmMutableLiveData<Long> getAnnoNewUpdateCurrentPage() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdateCurrentPage);
    }

    @Nullable
    public ZmMutableLiveData<AnnoToolType> getAnnoNewUpdateCurrentTool() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdateCurrentTool);
    }

    @Nullable
    public ZmMutableLiveData<Integer> getAnnoNewUpdateCurrentToolWidth() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdateCurrentToolWidth);
    }

    /**
     * Page list is published as a CopyOnWriteArrayList, so readers can iterate it while it is
     * being replaced or changed.
     */
    @Nullable
    public ZmMutableLiveData<CopyOnWriteArrayList<AnnoNewPageInfo>> getAnnoNewUpdatePageList() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdatePageList);
    }

    @Nullable
    public ZmMutableLiveData<Integer> getAnnoNewUpdatePenWidth() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdatePenWidth);
    }

    @Nullable
    public ZmMutableLiveData<Integer> getAnnoNewUpdateScaleFactor() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdateScaleFactor);
    }

    @Nullable
    public ZmMutableLiveData<String> getAnnoNewUpdateTitle() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdateTitle);
    }

    /**
     * Pair of Booleans carrying the availability of undo and redo.
     */
    @Nullable
    public ZmMutableLiveData<Pair<Boolean, Boolean>> getAnnoNewUpdateUndoRedoStatus() {
        return mLiveDataImpl.getOrCreateNewWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoNewUpdateUndoRedoStatus);
    }

    /**
     * Old-scheme repaint signal with no payload.
     */
    @Nullable
    public ZmMutableLiveData<Void> getAnnoRepaint() {
        return mLiveDataImpl.getOrCreateOldWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoRepaint);
    }

    /**
     * Old-scheme counterpart of getAnnoNewTextBoxEndEditing, kept on the old-whiteboard accessor.
     */
    @Nullable
    public ZmMutableLiveData<Void> getAnnoTextBoxEndEditing() {
        return mLiveDataImpl.getOrCreateOldWhiteboardLiveData(
                ZmAnnoLiveDataType.AnnoTextBoxEndEditing);
    }

    /**
     * Returns the internal store rather than a copy. Changes made through it post no notification
     * unless the caller also triggers one.
     */
    @NonNull
    public ZmAnnoUserData getAnnoUserData() {
        return mAnnoUserData;
    }

    /**
     * Returns the live list that onAsyncRespondQueryUsers clears and refills, so a reference kept
     * by a caller changes with the next non-empty response.
     */
    @NonNull
    public List<ZmWhiteboardContactUser> getContactList() {
        return mContactList;
    }

    @NonNull
    public ZmAnnoLiveDataImpl getLiveDataImpl() {
        return mLiveDataImpl;
    }

    /**
     * Returns the same TAG this class uses in its ZMLog calls.
     */
    @Override
    public @NonNull String getTag() {
        return TAG;
    }
}
