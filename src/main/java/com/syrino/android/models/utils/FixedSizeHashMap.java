/*
 * A LinkedHashMap that evicts its eldest entry once an insert pushes size past the setFixedSize
 * limit; by default it is unbounded.
 */
package com.syrino.android.models.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class FixedSizeHashMap<K,V> extends LinkedHashMap<K,V> {
    private int mFixedSize = Integer.MAX_VALUE;

    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > mFixedSize;
    }

    public void setFixedSize(int size) {
        mFixedSize = size;
    }
}
