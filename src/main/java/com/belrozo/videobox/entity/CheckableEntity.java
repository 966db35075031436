/*
 * Row with type code 7 that adds an integer variant and keeps its selection state in the public
 * checked field instead of the base flag. Every constructor except the one-argument form chains
 * into the five-argument form.
 */
package com.belrozo.videobox.entity;

import androidx.annotation.Nullable;

import us.zoom.proguard.QuestionAnswer;

public class CheckableEntity extends BaseMultiItemEntity {
    public boolean checked = false;
    private int variant = 0;

    public CheckableEntity(@Nullable String text) {
        // variant and level are left at 0, the same defaults the chained constructors pass.
        super(text, null);
        this.itemType = 7;
    }

    public CheckableEntity(@Nullable String text, @Nullable QuestionAnswer payload) {
        this(text, payload, null, 0);
    }

    public CheckableEntity(@Nullable String text, @Nullable QuestionAnswer payload, @Nullable String subtitle) {
        this(text, payload, subtitle, 0);
    }

    public CheckableEntity(@Nullable String text, @Nullable QuestionAnswer payload, @Nullable String subtitle,int variant) {
        this(text, payload, subtitle, variant, 0);
    }

    public CheckableEntity(@Nullable String text, @Nullable QuestionAnswer payload, @Nullable String subtitle,int variant, int level) {
        super(text, payload, subtitle);
        this.itemType = 7;
        this.variant = variant;
        this.level = level;
    }

    @Override
    public boolean isSelected() {
        // Both overrides read and write checked, so the inherited private selected field stays
        // false for this class. Callers can use either the field or these methods.
        return this.checked;
    }

    @Override
    public void setSelected(boolean selected) {
        this.checked = selected;
    }

    public int getVariant() {
        return variant;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }
}
