/*
 * Base render unit that records which user it is bound to, as a conference instance type plus a
 * user id. A user id of 0 means no user. setUser replaces both values, while resetUser clears only
 * the id and keeps the instance type. After a reset, isSameUser therefore matches only the same
 * instance type with id 0.
 */
package com.belrozo.videobox.conference.unit;

import com.belrozo.videobox.confapp.ZmBaseRenderUnitOld;

public abstract class ConfUserUnit<T> extends ZmBaseRenderUnitOld<T> {
    public int mConfInstType;
    /**
     * Public and mutable, so subclasses and callers can change the binding without going through
     * setUser.
     */
    public long mUserId = 0;

    public ConfUserUnit(int instType) {
        this.mConfInstType = instType;
    }

    // 添加或者更新用户
    public void setUser(int instType, long userId) {
        this.mConfInstType = instType;
        this.mUserId = userId;
    }

    // 获取 instType
    public int getConfInstType() {
        return mConfInstType;
    }

    // 获取 userId
    public long getUser() {
        return mUserId;
    }

    // 是不是同一个用户
    public boolean isSameUser(int instType, long userId) {
        if (instType == mConfInstType && mUserId == userId) {
            return true;
        }
        return false;
    }

    // 用户是否存在，mUserId 不等0，代表可能存在，等于0，代表一定不存在
    public boolean isValidUser() {
        return mUserId != 0;
    }

    // 去掉用户
    public abstract void removeUser();

    // 释放用户
    public void resetUser() {
        this.mUserId = 0;
    }
}
