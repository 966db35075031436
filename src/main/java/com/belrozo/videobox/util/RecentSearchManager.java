/*
 * Keeps a short list of search strings in memory, most recent first, and stores it in preferences
 * as one string joined with ';'. Callers share one instance from getInstance. loadFromPreferences
 * refills the list from storage, and saveToPreferences writes it back and then empties the list in
 * memory. Null and empty strings are ignored by every list operation.
 */
package com.belrozo.videobox.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class RecentSearchManager {
    /**
     * Caps the history at five entries.
     */
    private static final int maxSize = 5;
    private static final String recentSearchKey = "recent_search_key";
    
    @Nullable
    private SearchHistory history;

    private RecentSearchManager() {
        history = new SearchHistory(maxSize);
    }

    public static class SearchHistory {
        private int capacity;
        @Nullable
        private ArrayList<String> items = new ArrayList<>();

        public SearchHistory(int capacity) {
            this.capacity = capacity;
        }

        // Moves the item to the front; when full, the last entry is dropped first.
        public void pushFront(@Nullable String item) {
            if (TextUtils.isEmpty(item) || items == null) {
                return;
            }
            // An entry that is already present moves to the front and nothing is evicted, because
            // the size stays the same.
            if (items.remove(item)) {
                items.add(0, item);
                return;
            }
            // For example, with capacity 5 and [a,b,c,d,e], pushing f removes e and gives
            // [f,a,b,c,d].
            if (items.size() > capacity - 1) {
                items.remove(capacity - 1);
            }
            items.add(0, item);
        }

        public void remove(@Nullable String item) {
            if (TextUtils.isEmpty(item) || items == null) {
                return;
            }
            items.remove(item);
        }

        /**
         * Appends at the end so that loading keeps the stored order; entries beyond capacity are
         * dropped.
         */
        public void addIfAbsent(@Nullable String item) {
            if (TextUtils.isEmpty(item) || items == null) {
                return;
            }

            if (items.contains(item)) {
                return;
            }

            if (items.size() < capacity) {
                items.add(item);
            }
        }

        // Joins the items, each followed by ';'.
        public String serialize() {
            if (items == null) {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < items.size(); ++i) {
                sb.append(items.get(i) + ";");
            }
            return sb.toString();
        }

        public void clear() {
            if (items != null) {
                items.clear();
            }
        }
    }

    public void addSearch(@Nullable String search) {
        if (history == null) {
            return;
        }
        history.pushFront(search);
    }

    public void removeSearch(@Nullable String item) {
        if (history == null) {
            return;
        }
        history.remove(item);
    }

    @Nullable
    public ArrayList<String> getRecentSearches() {
        // Returns the live list, so changes the caller makes to it change the history.
        return history == null ? null : history.items;
    }

    public void loadFromPreferences() {
        if (history == null) {
            return;
        }
        String searchText = PreferenceUtil.readStringValue(PreferenceUtil.getPreferenceName(recentSearchKey), "");
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        // For example, "x;y;" splits into [x, y].
        String[] searchArr = searchText.split(";");
        for (int i = 0; i < searchArr.length; ++i) {
            history.addIfAbsent(searchArr[i]);
        }
    }

    public void saveToPreferences() {
        if (history == null) {
            return;
        }
        String search = history.serialize();
        PreferenceUtil.saveStringValue(PreferenceUtil.getPreferenceName(recentSearchKey), search);
        // After saving, getRecentSearches returns an empty list until loadFromPreferences runs
        // again.
        history.clear();
    }

    public void clearSearches() {
        // Storing an empty string makes a later loadFromPreferences return early and add nothing.
        PreferenceUtil.saveStringValue(PreferenceUtil.getPreferenceName(recentSearchKey), "");
        if (history != null) {
            history.clear();
        }
    }

    /**
     * The instance is built when this holder class is first initialized, and JVM class
     * initialization runs only once.
     */
    public static class InstanceHolder {
        private static final RecentSearchManager instance = new RecentSearchManager();

        public static RecentSearchManager getInstance() {
            return instance;
        }

        private InstanceHolder() {}
    }

    public static RecentSearchManager getInstance() {
        return InstanceHolder.getInstance();
    }
}
