/*
 * Keeps an in-memory list of GreenRoomItem entries and serves them to a list view through the
 * BaseAdapter methods, with each item building its own row view. Callers add, update, remove,
 * filter and sort the list in place. None of these methods calls notifyDataSetChanged, so the
 * caller has to do that after changing the list. Lookups by webinarId act on the first match only,
 * so duplicate ids leave later copies untouched.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.belrozo.videobox.util.UserItemComparator;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class GreenRoomListAdapter extends BaseAdapter {

    private static final String TAG = "GreenRoomListAdapter";
    private Context mContext;
    private List<GreenRoomItem> mItems = new ArrayList<>();

    public GreenRoomListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Scans in list order and returns the index of the first item with this webinarId, or -1 when
     * none matches.
     */
    private int findItem(long webinarId) {
        int position = 0;
        for (GreenRoomItem item : mItems) {
            if (item.webinarId == webinarId) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * Drops, in place, every item whose lowercased title lacks keyword; a null or empty keyword
     * keeps all items, and dropped items can only come back by adding them again.
     */
    public void filter(@Nullable String keyword) {
        if (ZmStringUtils.isEmptyOrNull(keyword)) {
            return;
        }
        // Walks from the end so removing index i does not shift the indices still to be visited.
        for (int i = mItems.size() - 1; i >= 0; --i) {
            String title = mItems.get(i).title;
            // A null title counts as empty, and since keyword is non-empty here such an item is
            // always removed.
            if (title == null) {
                title = "";
            }
            if (!title.toLowerCase(ZmLocaleUtils.getLocalDefault()).contains(keyword)) {
                mItems.remove(i);
            }
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are removed or sorted.
        return position;
    }

    @Nullable
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GreenRoomItem item = (GreenRoomItem) getItem(position);
        if (item != null) {
            return item.getView(mContext, convertView);
        } else {
            return null;
        }
    }

    public void removeItem(long webinarId) {
        int position = findItem(webinarId);
        // findItem returns -1 when absent, which fails this check, so an unknown id is ignored.
        if (position >= 0 && position < mItems.size()) {
            mItems.remove(position);
        }
    }

    public void sort() {
        // Runs on the whole list before Collections.sort orders it in place with a comparator
        // built for the default locale.
        UserItemComparator.fillParticipantInfos(mItems);
        Collections.sort(mItems, new UserItemComparator(ZmLocaleUtils.getLocalDefault()));
    }

    /**
     * Any event other than 1 or 2 only writes the log line.
     */
    public void updateItem(GreenRoomItem item, int event) {
        int position = findItem(item.webinarId);
        ZMLog.d(TAG, "updateItem: id = " + item.id + ", webinarId = " + item.webinarId +
                ", position = " + position + ", event = " + event);
        // event 1 removes the item, event 2 replaces or appends it
        if (event == 1) {
            removeItem(item.webinarId);
        } else if (event == 2) {
            // With webinars 7 and 9 listed, an event 2 update for 9 overwrites index 1, while one
            // for 4 gets -1 here and is appended as index 2.
            if (position >= 0 && position < mItems.size()) {
                mItems.set(position, item);
            } else {
                mItems.add(item);
            }
        }
    }

    public void addItem(GreenRoomItem item) {
        mItems.add(item);
    }

    public void addItems(@NonNull List<GreenRoomItem> items) {
        mItems.addAll(items);
    }

    public void clear() {
        mItems.clear();
    }
}
