/*
 * Holds the mutable display state of one conference view. The state has a grid size (rows and
 * columns) fixed at construction, a name and view mode, display flags and a list of long ids. It
 * also carries event-related fields: event type, user id, instance types, events, joined and
 * prompt flags, and screen name. Every member is a plain field with a getter and setter, and
 * nothing here checks or links values, so callers fill in only the fields the case at hand needs.
 * getIds/getUserIds and setIds/setUserIds read and write one shared list field.
 */
package com.belrozo.videobox.conference.viewmodel.model.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;

import java.util.ArrayList;
import java.util.List;

public class ConfViewState {
    @Nullable
    private String name = null;
    /**
     * The four flags are public, so they can be written directly as well as through their setters;
     * both paths change the same field.
     */
    public boolean pinned = false;
    public boolean active = false;
    /**
     * No initializer, so it starts false like the other flags.
     */
    public boolean hidden;
    public boolean highlighted = false;
    @Nullable
    private ZmConfViewMode viewMode = null;
    /**
     * The grid size is fixed for the object's life; note that the constructor takes rows first,
     * then columns.
     */
    private final int columns;
    private final int rows;
    /**
     * Starts as an empty list, so getIds does not return null before a setter runs. setIds and
     * setUserIds store the caller's list itself, so later changes to that list show here.
     */
    @NonNull private List<Long> ids;

    public ConfViewState(int rows, int columns) {
        this.columns = columns;
        this.rows = rows;
        ids = new ArrayList<>();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public ZmConfViewMode getViewMode() {
        return viewMode;
    }

    public int getColumns() {
        return columns;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setViewMode(@Nullable ZmConfViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public int getRows() {
        return rows;
    }

    public void setIds(@NonNull List<Long> ids) {
        this.ids = ids;
    }

    @NonNull
    public List<Long> getIds() {
        return ids;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
    /**
     * The int and boolean fields below stay 0 and false until set; nothing here validates their
     * values.
     */
    private int eventType;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    private int confInstType;

    public int getConfInstType() {
        return confInstType;
    }

    public void setConfInstType(int confInstType) {
        this.confInstType = confInstType;
    }
    private int instType;

    public int getInstType() {
        return instType;
    }

    public void setInstType(int instType) {
        this.instType = instType;
    }
    /**
     * The element type is left open, so callers must know what they stored.
     */
    private java.util.List<?> events;

    public java.util.List<?> getEvents() {
        return events;
    }

    public void setEvents(java.util.List<?> events) {
        this.events = events;
    }
    private boolean userJoined;

    public boolean isUserJoined() {
        return userJoined;
    }

    public void setUserJoined(boolean userJoined) {
        this.userJoined = userJoined;
    }
    private boolean showUnencryptedPrompt;

    public boolean isShowUnencryptedPrompt() {
        return showUnencryptedPrompt;
    }

    public void setShowUnencryptedPrompt(boolean showUnencryptedPrompt) {
        this.showUnencryptedPrompt = showUnencryptedPrompt;
    }
    private boolean silentModeChanged;

    public boolean isSilentModeChanged() {
        return silentModeChanged;
    }

    public void setSilentModeChanged(boolean silentModeChanged) {
        this.silentModeChanged = silentModeChanged;
    }
    private boolean showAuthStatusTip;

    public boolean isShowAuthStatusTip() {
        return showAuthStatusTip;
    }

    public void setShowAuthStatusTip(boolean showAuthStatusTip) {
        this.showAuthStatusTip = showAuthStatusTip;
    }
    /**
     * Not annotated, and null until set.
     */
    private String screenName;

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    // The ids as the user ids of a user event.
    @NonNull
    public List<Long> getUserIds() {
        return ids;
    }

    /**
     * Writes the same field as setIds, so ids and user ids cannot be held apart.
     */
    public void setUserIds(@NonNull List<Long> ids) {
        this.ids = ids;
    }
}
