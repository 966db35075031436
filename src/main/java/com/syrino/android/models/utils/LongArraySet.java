/*
 * A set of longs stored as the keys of a LongSparseArray. The mapped value is just the set itself
 * and is never read. Membership, removal and size all go through the sparse array, which keeps its
 * keys sorted, so getAllItems returns items in ascending order.
 */
package com.syrino.android.models.utils;

import androidx.collection.LongSparseArray;

import java.util.Arrays;
import java.util.Collection;

public class LongArraySet implements Cloneable {

    public LongSparseArray<LongArraySet> items;

    public LongArraySet() {
        this(new LongSparseArray<LongArraySet>());
    }

    public LongArraySet(LongSparseArray<LongArraySet> items) {
        this.items = items;
    }

    public static LongArraySet newLongArraySet(long[] items) {
        // Sized to the array length up front; duplicate entries in items still collapse to a
        // single element.
        LongArraySet set = new LongArraySet(new LongSparseArray<LongArraySet>(items.length));

        for (int i = 0; i < items.length; i++) {
            set.add(items[i]);
        }

        return set;
    }

    public static LongArraySet newLongArraySet(Collection<Long> items) {
        LongArraySet set = new LongArraySet();
        set.addAll(items);

        return set;
    }

    public static LongArraySet newLongArraySetWithCapacity(int capacity) {
        return new LongArraySet(new LongSparseArray<LongArraySet>(capacity));
    }

    public void add(long item) {
        // Putting an existing key again only overwrites its value, so a duplicate is never counted
        // twice.
        items.put(item, this);
    }

    public void addAll(Collection<Long> items) {
        for (long d : items) {
            add(d);
        }
    }

    public void clear() {
        items.clear();
    }

    public void clearAndAddAll(Collection<Long> items) {
        clear();
        addAll(items);
    }

    public boolean contains(long item) {
        return items.indexOfKey(item) >= 0;
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }

    public void remove(long item) {
        items.remove(item);
    }

    public int size() {
        return items.size();
    }

    /**
     * Copies the keys into a new array, so changing the result does not change the set.
     */
    public long[] getAllItems() {
        long[] output = new long[items.size()];
        for (int i = 0; i < items.size(); i++) {
            output[i] = items.keyAt(i);
        }

        return output;
    }

    @Override
    public String toString() {
        return new StringBuilder("LongArraySet ").append(Arrays.toString(getAllItems())).toString();
    }
}
