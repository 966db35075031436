/*
 * Holds the feed filter and sort choices for one space and turns them into query values for feed
 * requests. Filters are kept in a map keyed by entry id, so each id appears at most once. The sort
 * is a single entry, and null means no custom sort. That null sort counts as the default, as does
 * a sort whose id equals the default sort id captured at construction. A filter is normally built
 * with createDefaultForSpace, edited with the add, remove and set calls, then run through
 * synchronize against the space's current feed feature so that entries the space no longer offers
 * are dropped.
 */
package com.syrino.android.features.feed.query;

import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.data.json.FeedQueryEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SpaceFeedFilter implements Serializable
{
    /**
     * Keyed by each entry's id, so adding an entry whose id is already present replaces the old
     * entry.
     */
    private final HashMap<String, FeedQueryEntry> mFilterSet;
    private       FeedQueryEntry                  mSort;
    /**
     * Used only by isDefaultSort. It is fixed at construction, so copies keep it even after the
     * sort changes.
     */
    private final String                          mDefaultSortId;

    public SpaceFeedFilter(String defaultSortId)
    {
        mSort = null;
        mFilterSet = new HashMap<>();
        mDefaultSortId = defaultSortId;
    }

    /**
     * Takes both the default sort id and the default sort entry from the space's feed feature, so
     * a fresh filter starts with no filters and isDefault() true.
     */
    public static SpaceFeedFilter createDefaultForSpace(OwnableSpace space)
    {
        SpaceFeedFilter spaceFeedFilter = new SpaceFeedFilter(space.getFeedFeature().getDefaultFeedSortId());
        FeedQueryEntry defaultSortEntry = space.getFeedFeature().getDefaultFeedSortEntry();
        spaceFeedFilter.setSort(defaultSortEntry);

        return spaceFeedFilter;
    }

    /**
     * Deep copy: every filter entry and the sort are copied with FeedQueryEntry.copy(), so later
     * changes to the copy's entries leave this filter untouched.
     */
    public SpaceFeedFilter copy()
    {
        SpaceFeedFilter newFilter = new SpaceFeedFilter(mDefaultSortId);

        for (FeedQueryEntry entry : mFilterSet.values())
        {
            FeedQueryEntry newEntry = entry.copy();
            newFilter.mFilterSet.put(newEntry.id, newEntry);
        }

        if (mSort != null)
        {
            newFilter.mSort = mSort.copy();
        }

        return newFilter;
    }

    /**
     * Filters are compared by id only, not by entry contents. Sorts match when both are absent or
     * when both are present with equal ids, so a null sort and an explicit default sort compare as
     * different.
     */
    public boolean equals(SpaceFeedFilter other)
    {
        if (other == null) return false;
        if (mFilterSet.size() != other.mFilterSet.size()) return false;

        for (FeedQueryEntry entry : mFilterSet.values())
        {
            if(!other.hasFilter(entry.id))
            {
                return false;
            }
        }

        // Other and this have different sort settings or different sort ids
        if (!(!hasSort() && !other.hasSort()) &&
             !(hasSort() && other.hasSort() && StringUtils.equals(getSort().id, other.getSort().id)))
        {
            return false;
        }

        return true;
    }

    /**
     * Maps the content type to a filter id, then adds each of the space's offered filters whose id
     * matches. If none match, nothing is added.
     */
    public void addFilterFromContentType(OwnableSpace space, String contentType)
    {
        String filterId = FeedQueryEntry.getFilterIdFromContentType(contentType);
        for (FeedQueryEntry entry : space.getFeedFeature().getFeedFilters())
        {
            if (entry.id.equals(filterId))
            {
                addFilter(entry);
            }
        }
    }

    /**
     * Returns null rather than an empty array when there are no filters. The order of ids follows
     * HashMap iteration and is not fixed.
     */
    public String[] getFilterQueryValue()
    {
        if (!hasFilters())
        {
            return null;
        }

        String[] array = new String[mFilterSet.keySet().size()];
        return mFilterSet.keySet().toArray(array);
    }

    public String getSortQueryValue()
    {
        if (!hasSort())
        {
            return null;
        }

        return mSort.id;
    }

    /**
     * Example: with filters {a, b} and a space that offers {b, c}, only b is kept. A missing sort,
     * or a sort the space no longer lists, is replaced by the space's default sort entry.
     */
    public void synchronize(OwnableSpace space)
    {
        // Delete filters that are no longer available in this space.
        HashSet<String> validFilterIds = new HashSet<>();
        for (FeedQueryEntry validFilter : space.getFeedFeature().getFeedFilters())
        {
            validFilterIds.add(validFilter.id);
        }

        // Removal goes through the key-set iterator so the map can shrink while it is being
        // iterated.
        Iterator<String> iterator = mFilterSet.keySet()
                                              .iterator();
        while (iterator.hasNext())
        {
            String filterId = iterator.next();

            if (!validFilterIds.contains(filterId))
            {
                iterator.remove();
            }
        }

        //Set sort types that are no longer available to default.
        boolean isSortValid = false;
        if (hasSort())
        {
            for (FeedQueryEntry entry : space.getFeedFeature().getFeedSorts())
            {
                if (isSort(entry.id))
                {
                    isSortValid = true;
                    break;
                }
            }
        }

        if (!isSortValid)
        {
            FeedQueryEntry defaultSortEntry = space.getFeedFeature().getDefaultFeedSortEntry();
            setSort(defaultSortEntry);
        }
    }

    public void addFilter(FeedQueryEntry newEntry)
    {
        mFilterSet.put(newEntry.id, newEntry);
    }

    public void clearCustomSort()
    {
        mSort = null;
    }

    public void clearFilters()
    {
        mFilterSet.clear();
    }

    public List<FeedQueryEntry> getFeedQueryEntries()
    {
        return new ArrayList<>(mFilterSet.values());
    }

    /**
     * Example: two filters with sort "top", where the default is "new", gives 2 + 1 = 3. A null
     * sort or the default sort adds 0.
     */
    public int getFilterAndSortCount()
    {
        //If the current sort is the default sort, we do not count it
        //If it is not the default sort, we will count it towards our total.
        return getFilterCount() + (isDefaultSort() ? 0 : 1);
    }

    public int getFilterCount()
    {
        return mFilterSet.size();
    }

    public FeedQueryEntry getSort()
    {
        return mSort;
    }

    public boolean hasFilter(String id)
    {
        return mFilterSet.containsKey(id);
    }

    public boolean hasFilters()
    {
        return getFilterCount() > 0;
    }

    public boolean hasSort()
    {
        return mSort != null;
    }

    /**
     * @return Whether or not this is a "default filter".
     */
    public boolean isDefault()
    {
        return mFilterSet.isEmpty() && isDefaultSort();
    }

    public boolean isDefaultSort()
    {
        // StringUtils.equals treats two null ids as equal.
        return mSort == null || StringUtils.equals(mSort.id, mDefaultSortId);
    }

    public boolean isSort(String otherId)
    {
        return hasSort() && mSort.id.equals(otherId);
    }

    public void removeFilter(String id)
    {
        mFilterSet.remove(id);
    }

    public void setSort(FeedQueryEntry newSort)
    {
        mSort = newSort;
    }
}
