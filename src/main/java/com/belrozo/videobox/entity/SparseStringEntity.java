/*
 * Row with type code 23 that carries a SparseArray of strings and a separate count.
 */
package com.belrozo.videobox.entity;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.QuestionAnswer;

public class SparseStringEntity extends BaseMultiItemEntity {
    public int count;
    @NonNull
    private SparseArray<String> entries = new SparseArray<>();

    public SparseStringEntity(@Nullable String text, @Nullable QuestionAnswer payload, @Nullable String subtitle,
                              @NonNull SparseArray<String> entries, int count) {
        super(text, payload, subtitle);
        this.itemType = 23;
        // The constructor stores the caller's array itself, so getEntries returns that same
        // object. count is kept exactly as passed and is not derived from the array's size.
        this.entries = entries;
        this.count = count;
    }

    @NonNull
    public SparseArray<String> getEntries() {
        return this.entries;
    }

    public int getCount() {
        return this.count;
    }
}
