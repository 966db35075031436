/*
 * Implements the conference UI event callbacks while holding a target of any type only weakly, so
 * the handler does not keep it reachable once other references are gone. Every callback here
 * returns false without reading its arguments. mRef is public and may be read directly; its get()
 * returns null once the target is collected.
 */
package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

import us.zoom.proguard.ChatMessage;
import us.zoom.proguard.ConfUIEventHandler;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UserEvent;

public class WeakConfEventHandler<V> implements ConfUIEventHandler {
    @Nullable
    public WeakReference<V> mRef;

    public WeakConfEventHandler(@NonNull V target) {
        this.mRef = new WeakReference<>(target);
    }
    /**
     * Clearing before replacing means earlier readers of mRef stop seeing the previous target.
     */
    public void setTarget(@NonNull V target) {
        if (this.mRef != null) {
            this.mRef.clear();
        }
        this.mRef = new WeakReference<>(target);
    }


    /**
     * Returns false for every event code and user list, including an empty list.
     */
    @Override
    public boolean onUserEvents(int confID, boolean isActive, int event, @NonNull List<UserEvent> userList) {
        return false;
    }
    @Override
    public boolean onChatMessagesReceived(int confID, boolean isActive, @NonNull List<ChatMessage> msgList) {
        return false;
    }
    @Override
    public boolean onUsersStatusChanged(int confID, boolean isActive, int status, @NonNull List<Long> userList) {
        return false;
    }
    @Override
    public boolean onUserStatusChanged(int confID, int status, long userId, int value) {
        return false;
    }
    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> uiCommand) {
        return false;
    }
}
