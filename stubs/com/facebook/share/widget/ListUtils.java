// Stand-in for com.facebook.share.widget.ListUtils, a name that no Facebook SDK version holds: list helpers.
package com.facebook.share.widget;

import java.util.List;

public final class ListUtils
{
    private ListUtils() {}

    // The element at the given position counted from the end: 1 is the last one; null when out of range.
    public static <T> T getFromEnd(List<T> list, int positionFromEnd)
    {
        if (list == null) return null;
        int index = list.size() - positionFromEnd;
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
