package com.syrino.android.data.json;

import app.drawing.ParameterChecker;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListData<E> extends JsonData
{
    @SerializedName("items") public List<E> items = new ArrayList<>();
    /**
     * The counts stay at -1 when the server omits them.
     */
    @SerializedName("total_count_after") public int totalCountAfter = -1;
    @SerializedName("total_count_before") public int totalCountBefore = -1;
    @SerializedName("total_count") public int totalCount = -1;

    // PROPERTIES

    @Override
    public boolean isEmpty()
    {
        return this.items.isEmpty();
    }

    // FUNCTIONS

    public E firstOrDefault(E defaultValue)
    {
        // Never touches the list when it is empty, unlike first and last.
        return this.isEmpty() ? defaultValue : this.first();
    }

    public E last()
    {
        // Index -1 addresses the last element
        return (E) ParameterChecker.elementAt(this.items, -1);
    }

    public E lastOrDefault(E defaultValue)
    {
        return this.isEmpty() ? defaultValue : this.last();
    }

    /**
     * Out-of-range indexes, negative ones included, give the default instead of throwing.
     */
    public E safeGet(int index, E defaultValue)
    {
        if (index >= 0 && index < this.items.size())
        {
            return this.items.get(index);
        }
        return defaultValue;
    }

    public E first()
    {
        // Throws when the list is empty; use firstOrDefault when it might be.
        return this.items.get(0);
    }

    /**
     * Returns whether more items are available on the server not currently in this instance.
     */
    public boolean hasMoreItems()
    {
        // With totalCount left at -1 this is always false.
        return this.totalCount > this.items.size();
    }

    // The items, also readable as data.
    public List<E> getData()
    {
        return items;
    }

    // Lets Kotlin callers read the size as a property too.
    public int getSize()
    {
        return size();
    }

    public int size()
    {
        return this.items.size();
    }
}
