/*
 * Tracks the users of an annotation session in a master list and three derived views. The visible
 * list is capped by the global maximum user count, and the avatar list holds the first four users.
 * The temporary avatar list holds up to four users and skips the CDC user reported by the
 * controller. Join, leave and role-change events keep the views in step with mData, while
 * setAnnoUserInfoList rebuilds them all from proto data. The getters return the internal lists
 * themselves, and needExclude records whether the CDC user was seen so the count can omit them.
 */
package com.belrozo.annotate.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.ZmAnnotateGlobalInst;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.ZmWhiteboardShareUserItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

/**
 * 批注上用户信息
 */
public class ZmAnnoUserData {
    private static final String TAG = "ZmAnnoUserData";

    @NonNull
    private final ArrayList<ZmWhiteboardShareUserItem> mData = new ArrayList<>();

    // 显示多人模式下全体协作列表用的
    @NonNull
    private ArrayList<ZmWhiteboardShareUserItem> mVisibleData = new ArrayList<>();

    // 全体协作模式下头像上显示的数据
    @NonNull
    private final ArrayList<ZmWhiteboardShareUserItem> mAvatarViewData = new ArrayList<>();

    // 多人协作模式下头像上显示的数据
    @NonNull
    private final ArrayList<ZmWhiteboardShareUserItem> mTempAvatarData = new ArrayList<>();

    // 是否排除cdc用户，主要是用于数据显示
    private boolean needExclude = false;

    /**
     * Cap on the size of both avatar lists.
     */
    private static final int TAG_AVATAR_NUMBERS = 4;

    // user 加入相关
    public boolean onUserJoined(@NonNull ZmWhiteboardShareUserItem newUser) {
        // A duplicate join, by equals, returns false; a new user goes to the end of mData and into
        // each view that still has room, so the views fill in join order.
        if (!mData.contains(newUser)) {
            mData.add(newUser);
            if (mVisibleData.size() < ZmAnnotateGlobalInst.getMaxShowUserCount()) {
                mVisibleData.add(newUser);
            }
            if (mAvatarViewData.size() < TAG_AVATAR_NUMBERS) {
                mAvatarViewData.add(newUser);
            }
            if (mTempAvatarData.size() < TAG_AVATAR_NUMBERS) {
                mTempAvatarData.add(newUser);
            }
            return true;
        }
        return false;
    }

    // user 离开相关
    public boolean onUserLeft(@NonNull ZmWhiteboardShareUserItem removedUser) {
        if (mData.remove(removedUser)) {
            mVisibleData.remove(removedUser);
            int visibleSize = mVisibleData.size();
            // The slot index is the visible size, which picks the first user not yet shown while
            // mVisibleData mirrors the front of mData. Example: with a maximum of 3, mData
            // [A,B,C,D] and visible [A,B,C], B leaving gives visible [A,C], and mData.get(2) adds
            // D.
            if (visibleSize < ZmAnnotateGlobalInst.getMaxShowUserCount() && mData.size() > visibleSize) {
                ZMLog.d(TAG, "onUserLeft data size=%d mVisibleData size =%d", mData.size(), visibleSize);
                // 向后面挪一个新用户进来
                mVisibleData.add(mData.get(visibleSize));
            }
            // The avatar lists lose the user and take the next user in when one exists.
            if (mAvatarViewData.remove(removedUser) && mData.size() > mAvatarViewData.size()) {
                mAvatarViewData.add(mData.get(mAvatarViewData.size()));
            }
            if (mTempAvatarData.remove(removedUser)) {
                // The temp list is rebuilt from the updated mData rather than patched, because the
                // CDC user has to be skipped again.
                setTempAvatarData(mData, Math.min(mData.size(), TAG_AVATAR_NUMBERS));
            }
            return true;
        }
        return false;
    }

    public void clear() {
        mData.clear();
        mVisibleData.clear();
        mAvatarViewData.clear();
        mTempAvatarData.clear();
        needExclude = false;
    }

    public boolean onUserRoleChanged(@NonNull ZmWhiteboardShareUserItem user) {
        // Users match by equals, so the new item replaces the equal old one. The method returns
        // true and syncs mData only when the user is in the avatar list; a match in the temp list
        // alone returns false.
        int index = mAvatarViewData.indexOf(user);
        if (index != -1) {
            mAvatarViewData.set(index, user);

            //同步数据
            int userIndexInData = mData.indexOf(user);
            if (userIndexInData != -1) {
                mData.set(userIndexInData, user);
            }
            return true;
        }
        index = mTempAvatarData.indexOf(user);
        if (index != -1) {
            mTempAvatarData.set(index, user);
        }
        return false;
    }

    public void setAnnoUserInfoList(@NonNull List<AnnotationProtos.AnnoUserInfo> annoUserInfoList) {
        List<ZmWhiteboardShareUserItem> userItems = ZmWhiteboardShareUserItem.convertList(annoUserInfoList);
        mData.clear();
        mData.addAll(userItems);

        int maxUserCount = ZmAnnotateGlobalInst.getMaxShowUserCount();
        if (mData.size() <= maxUserCount) {
            mVisibleData = new ArrayList<>(mData);
        } else {
            mVisibleData = new ArrayList<>(userItems.subList(0, maxUserCount));
        }

        // Example: six users give tagCount 4, so the avatar list takes the first four.
        int tagCount = Math.min(mData.size(), TAG_AVATAR_NUMBERS);
        mAvatarViewData.clear();
        for (int i = 0; i < tagCount; i++) {
            mAvatarViewData.add(mData.get(i));
        }
        setTempAvatarData(userItems, tagCount);
    }

    @NonNull
    public ArrayList<ZmWhiteboardShareUserItem> getShowDCSUserList() {
        return mVisibleData;
    }

    public int getRealUserCount() {
        return mData.size();
    }

    @NonNull
    public ArrayList<ZmWhiteboardShareUserItem> getDCSUserAvatarViewList() {
        return mAvatarViewData;
    }

    public boolean hasUser() {
        return !mAvatarViewData.isEmpty();
    }

    @NonNull
    public ArrayList<ZmWhiteboardShareUserItem> getTempAvatarViewList() {
        return mTempAvatarData;
    }

    public int getTempRole() {
        if (mTempAvatarData.isEmpty()) {
            // Returns 4 when the temp list is empty, and otherwise the role of the first temp
            // user.
            return 4;
        }
        return mTempAvatarData.get(0).getRole();
    }

    @Nullable
    public ZmWhiteboardShareUserItem getFirstDCSUser() {
        if (mTempAvatarData.isEmpty()) {
            return null;
        }
        return mTempAvatarData.get(0);
    }


    private void setTempAvatarData(@NonNull List<ZmWhiteboardShareUserItem> userItems, int tagCount) {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        // Without a manager, the temp list and needExclude keep their previous values.
        if (mgr == null) {
            return;
        }
        AnnoUIControllerMgr uiControllerMgr = mgr.getAnnoUIControllerMgr();
        AnnotationProtos.UserInfoAndPrivilege cdcUser = uiControllerMgr.getCDCUser();
        mTempAvatarData.clear();
        if (cdcUser == null) {
            needExclude = false;
            // With no CDC user, the temp list copies the avatar list.
            mTempAvatarData.addAll(mAvatarViewData);
        } else {
            needExclude = false;
            // The loop runs over userItems but reads mData; both callers pass a list with the same
            // contents as mData. Example: [A,CDC,B,C,D] with tagCount 4 gives [A,B,C,D] and sets
            // needExclude.
            for (int i = 0; i < userItems.size(); i++) {
                // At most tagCount non-CDC users are added.
                // Skips the CDC user by user index and marks that the count must exclude them.
                if (cdcUser.getUserIndex() == mData.get(i).getUserIndex()) {
                    needExclude = true;
                } else if (mTempAvatarData.size() < tagCount) {
                    mTempAvatarData.add(mData.get(i));
                }
            }
        }


    }

    /**
     * 获取有效用户的个数，是否包含CDC用户
     */
    public int getTempAvatarListSize() {
        // Example: five users with the CDC user among them report 4.
        if (needExclude) {
            return mData.size() - 1;
        } else {
            return mData.size();
        }
    }


}
