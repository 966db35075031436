/*
 * Holds one whiteboard share participant built from an AnnoUserInfo proto and resolves that
 * participant's avatar path. convertList turns a proto list into items. Equality and hashing
 * depend only on name, id and index, and role is the only mutable field, changed through setRole.
 * getShowAvatarPath reads the cached path from ZmAnnotateGlobalInst and, on a miss, asks
 * ZmAnnotationMgr's UI controller to fetch it asynchronously.
 */
package com.belrozo.annotate.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.ZmAnnotateGlobalInst;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.protos.AnnotationProtos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZmWhiteboardShareUserItem implements Serializable {
    private final static long serialVersionUID = -5999351344149179272L;
    private final static String TAG = "ZmWhiteboardShareUserItem";
    @Nullable
    private final String userName;
    @Nullable
    private final String userId;
    private int role;
    @Nullable
    private final String url;
    private final long userIndex;

    public ZmWhiteboardShareUserItem(@NonNull AnnotationProtos.AnnoUserInfo annoUserInfo) {
        userName = annoUserInfo.getName();
        userId = annoUserInfo.getId();
        url = annoUserInfo.getAvatar();
        role = annoUserInfo.getRole();
        userIndex = annoUserInfo.getIndex();
    }

    /**
     * 将 List<AnnotationProtos.AnnoUserInfo> 转换为 List<ZmWhiteboardShareUserItem>
     */
    @NonNull
    public static List<ZmWhiteboardShareUserItem> convertList(@Nullable List<AnnotationProtos.AnnoUserInfo> input) {
        // A null input gives a new empty list rather than null; otherwise there is one item per
        // proto entry, in input order, duplicates included.
        List<ZmWhiteboardShareUserItem> result = new ArrayList<>();
        if (input == null) {
            return result;
        }
        for (AnnotationProtos.AnnoUserInfo item : input) {
            result.add(new ZmWhiteboardShareUserItem(item));
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so an instance of a subclass never equals
        // a plain item.
        if (o == null || getClass() != o.getClass()) return false;
        final ZmWhiteboardShareUserItem that = (ZmWhiteboardShareUserItem) o;
        // role and url are left out, so setRole changes neither equality nor the hash, and an item
        // stays findable in a HashSet after its role changes.
        return this.userIndex == that.userIndex
                && Objects.equals(this.userName, that.userName)
                && Objects.equals(this.userId, that.userId)
                ;
    }

    @SuppressWarnings("WeakerAccess")
    @Nullable
    public String getShowAvatarPath() {
        // With no id there is no cache key, and with no url there is nothing to fetch, so null is
        // returned and no request is sent.
        if (ZmStringUtils.isEmptyOrNull(userId) || ZmStringUtils.isEmptyOrNull(url)) {
            return null;
        }
        ZmAnnotateGlobalInst inst = ZmAnnotateGlobalInst.getInstance();
        String avatarPath = inst.getAvatarPath(userId);
        // A cache miss still returns null. The async request is sent only when
        // startRequestAvatar(userId) returns true, and no request is sent when ZmAnnotationMgr has
        // no instance.
        if (avatarPath == null) {
            ZMLog.d(TAG, "getShowAvatarPath asyncRequestUserAvatar =" + this);
            ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
            if (annoMgr == null) {
                return null;
            }
            if (inst.startRequestAvatar(userId)) {
                annoMgr.getAnnoUIControllerMgr().asyncRequestUserAvatar(0, userId, url);
            }
        }
        return avatarPath;
    }

    @Override
    @NonNull
    public String toString() {
        return "ZmWhiteboardShareUserItem{" + "userName='" + userName + '\'' + ", userId='" + userId + '\'' + ", role=" + role + ", url=" + url + ", userIndex=" + userIndex + '}';
    }

    public int getRole() {
        return role;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    public long getUserIndex() {
        return userIndex;
    }

    @SuppressWarnings("unused")
    @Nullable
    public String getUserName() {
        return userName;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal items always have equal hashes.
        return Objects.hash(userName, userId, userIndex);
    }

    /**
     * 角色发生变化
     */
    @SuppressWarnings("unused")
    public void setRole(final int role) {
        this.role = role;
    }

}
