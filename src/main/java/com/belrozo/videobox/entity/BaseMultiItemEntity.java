/*
 * Common base for rows in a multi-type list. Each row carries display text, an optional
 * QuestionAnswer payload and subtitle, selected and hidden flags, a nesting level, and an item
 * type that subclasses overwrite with their own code. Equality and hashing depend only on the
 * concrete class, item type and payload. Two rows with different text, subtitle, level or flags
 * therefore compare equal when those three match.
 */
package com.belrozo.videobox.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import us.zoom.androidlib.widget.recyclerview.ZMMultiItemEntity;
import us.zoom.proguard.QuestionAnswer;

public abstract class BaseMultiItemEntity implements ZMMultiItemEntity {
    public int itemType;
    public int level;
    @Nullable
    private String text;
    private boolean selected;
    private boolean hidden;
    @Nullable
    private QuestionAnswer payload;
    @Nullable
    private String subtitle;

    public BaseMultiItemEntity(@Nullable String text) {
        this(text, null, null);
    }

    public BaseMultiItemEntity(@Nullable String text, @Nullable QuestionAnswer payload) {
        this(text, payload, null);
    }

    public BaseMultiItemEntity(@Nullable String text, @Nullable QuestionAnswer payload, @Nullable String subtitle) {
        this.selected = false;
        this.hidden = false;
        // itemType stays at -1 until a subclass constructor assigns its own code. level starts at
        // 0, and subclasses may overwrite it afterwards.
        this.itemType = -1;
        this.level = 0;
        this.text = text;
        this.payload = payload;
        this.subtitle = subtitle;
    }

    @Nullable
    public String getText() {
        return text;
    }

    /**
     * The field can be null through the constructors, but this setter accepts only non-null text.
     */
    public void setText(@NonNull String text) {
        this.text = text;
    }

    @Nullable
    public QuestionAnswer getPayload() {
        return payload;
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            // The concrete class must match exactly, so a CheckableEntity never equals a
            // FlaggedEntity, even when both hold the same payload and item type.
            BaseMultiItemEntity that = (BaseMultiItemEntity)o;
            if (this.itemType != that.itemType) {
                return false;
            } else {
                return Objects.equals(this.payload, that.payload);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.payload != null ? this.payload.hashCode() : 0;
        // The hash uses the same two fields as equals. For a null payload and itemType 7, the
        // result is 0 * 31 + 7 = 7.
        result = 31 * result + this.itemType;
        return result;
    }
}
