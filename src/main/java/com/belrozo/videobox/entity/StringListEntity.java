/*
 * Row with type code 24 that holds a list of strings in a public field.
 */
package com.belrozo.videobox.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.QuestionAnswer;

public class StringListEntity extends BaseMultiItemEntity {
    @NonNull
    public List<String> items = new ArrayList<>();

    public StringListEntity(@Nullable String text, @Nullable QuestionAnswer payload, @Nullable String subtitle, @NonNull List<String> items) {
        super(text, payload, subtitle);
        this.itemType = 24;
        // The constructor keeps the caller's list itself, replacing the initial empty list, so
        // getItems returns that same list.
        this.items = items;
    }

    @NonNull
    public List<String> getItems() {
        return this.items;
    }
}
