/*
 * Row with type code 8 that adds a public flagged field, kept apart from the inherited selected
 * state. The constructors chain down to the four-argument form, which defaults payload and
 * subtitle to null and level to 0.
 */
package com.belrozo.videobox.entity;

import androidx.annotation.Nullable;

import us.zoom.proguard.QuestionAnswer;

public class FlaggedEntity extends BaseMultiItemEntity {
    /**
     * flagged is changed through setFlagged or by writing the field directly; setSelected does not
     * touch it.
     */
    public boolean flagged = false;

    public FlaggedEntity(@Nullable String text) {
        this(text, null);
    }

    public FlaggedEntity(@Nullable String text, @Nullable QuestionAnswer payload) {
        this(text, payload, null);
    }

    public FlaggedEntity(@Nullable String text, @Nullable QuestionAnswer payload, @Nullable String subtitle) {
        this(text, payload, subtitle, 0);
    }

    public FlaggedEntity(@Nullable String text, @Nullable QuestionAnswer payload, @Nullable String subtitle, int level) {
        super(text, payload, subtitle);
        this.itemType = 8;
        this.level = level;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
