/*
 * Two null-safe emptiness checks that share one rule: null, or a collection with no elements,
 * counts as empty, so callers need no null check first.
 */
package us.zoom.androidlib.utils;

import androidx.annotation.Nullable;

import java.util.Collection;

/**
 * Null-safe emptiness checks for collections.
 */
public class ZmCollectionsUtils {
    public static boolean isListEmpty(@Nullable Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isCollectionEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
