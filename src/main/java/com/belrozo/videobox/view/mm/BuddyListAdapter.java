/*
 * Backs a chat-members grid with a BaseAdapter whose cells are the collected buddies followed by
 * an Add button and, when enabled, a Remove button. The mode flags (edit, lock, show-add, maximum)
 * decide the cell count in getCount. getItem maps each position to a buddy or to the
 * ADD_TAG/REMOVE_TAG string, and getItemViewType and getView both branch on that result. Button
 * and avatar clicks are forwarded to the owning MMChatBuddiesGridView.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.belrozo.videobox.fragment.MMChatFragment;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.videomeetings.R;

class BuddyListAdapter extends BaseAdapter {
    /**
     * Cell types reported by getItemViewType; buddies use 0 and, since getViewTypeCount is 3, the
     * three values 0 to 2 must stay distinct across the types actually returned.
     */
    private static final int TYPE_BUDDY = 0;
    private static final int TYPE_ALT = 1;
    private static final int TYPE_ACTION = 2;

    private static final int TYPE_ADD = 1;
    private static final int TYPE_REMOVE = 2;

    /**
     * Markers returned by getItem for the button cells, and tags set on inflated button views so a
     * recycled view is reused only for the same button kind.
     */
    private static final String ADD_TAG = "Add";
    private static final String REMOVE_TAG = "Remove";

    @Nullable
    private Context context;

    @NonNull
    private List<MMBuddyItem> buddyItems = new ArrayList<>();
    /**
     * Edit mode or locked actions hide the trailing button cells, so every position is a buddy.
     */
    private boolean lockActions = false;
    private boolean editMode = false;
    private boolean showAddButton = false;
    private MMChatBuddiesGridView gridView;
    /**
     * Zero or less means no cap; a positive value makes getCount clamp to
     * MMChatFragment.MAX_GRID_BUDDY_COUNT.
     */
    private int maxBuddies = 0;
    /**
     * Only the first entry is compared against each buddy's JID to decide highlighting.
     */
    private List<String> highlightJids;

    public BuddyListAdapter(@Nullable Context context, MMChatBuddiesGridView gridView) {
        assert context != null;

        this.context = context;
        this.gridView = gridView;
    }

    /**
     * Setters only store the flag; the count and cell mapping are recomputed on the next getCount
     * or getItem call.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setLockActions(boolean lockActions) {
        this.lockActions = lockActions;
    }

    // Buddies plus the trailing Add (and Remove) buttons, capped when a maximum is set.
    @Override
    public int getCount() {
        // With a cap, up to two slots are kept for the buttons: with Add and Remove shown, 3
        // buddies give 5 cells, while a list too long for the grid is clamped to
        // MAX_GRID_BUDDY_COUNT, leaving MAX_GRID_BUDDY_COUNT minus 2 buddy cells.
        if (maxBuddies > 0) {
            if (showAddButton) {
                if (editMode || lockActions) {
                    return Math.min(buddyItems.size(), MMChatFragment.MAX_GRID_BUDDY_COUNT - 2);
                } else {
                    // A single buddy gets only the Add cell, so the count is 2 and getItem treats
                    // the last position as Add.
                    if (buddyItems.size() == 1) {
                        return buddyItems.size() + 1;
                    } else {
                        if (buddyItems.size() <= MMChatFragment.MAX_GRID_BUDDY_COUNT - 2) {
                            return buddyItems.size() + 2;
                        }
                        return MMChatFragment.MAX_GRID_BUDDY_COUNT;
                    }
                }
            } else {
                if (editMode || lockActions) {
                    return Math.min(buddyItems.size(), MMChatFragment.MAX_GRID_BUDDY_COUNT - 1);
                } else {
                    if (buddyItems.size() <= MMChatFragment.MAX_GRID_BUDDY_COUNT - 1) {
                        return buddyItems.size() + 1;
                    }
                    return MMChatFragment.MAX_GRID_BUDDY_COUNT;
                }
            }
        }
        // Uncapped: edit or lock shows buddies only, otherwise buddies plus Add, plus Remove when
        // enabled and more than one buddy exists.
        if (editMode || lockActions) {
            return buddyItems.size();
        } else {
            if (showAddButton) {
                if (buddyItems.size() == 1) {
                    return buddyItems.size() + 1;
                } else {
                    return buddyItems.size() + 2;
                }
            } else {
                return buddyItems.size() + 1;
            }
        }
    }

    @Override
    @Nullable
    public Object getItem(int position) {
        // Button positions are counted from the end of the current count, so any clamp in getCount
        // also decides how many buddies are visible.
        int count = getCount();

        if (position < 0 || position >= count) {
            return null;
        }
        if (editMode || lockActions) {
            return buddyItems.get(position);
        } else if (showAddButton) {
            // A count of 2 here is the single-buddy case, where getCount adds no Remove cell.
            if (count == 2) {
                return position == count - 1 ? ADD_TAG : buddyItems.get(position);
            } else {
                // With both buttons, the second to last cell is Add and the last is Remove; for 3
                // buddies these are positions 3 and 4.
                if (position == count - 2) {
                    return ADD_TAG;
                }
                return position == count - 1 ? REMOVE_TAG : buddyItems.get(position);
            }
        } else {
            return position == count - 1 ? ADD_TAG : buddyItems.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions yield null from getItem and fall through to TYPE_BUDDY.
        Object obj = getItem(position);
        if (!(obj instanceof MMBuddyItem)) {
            if (ADD_TAG.equals(obj)) {
                return TYPE_ADD;
            }
            if (REMOVE_TAG.equals(obj)) {
                return TYPE_REMOVE;
            }
        }
        return TYPE_BUDDY;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Buddy cells are not selectable list items; their own avatar and remove controls handle
        // clicks, while the button cells stay enabled.
        return getItemViewType(position) != TYPE_BUDDY;
    }

    @Override
    @Nullable
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns null for positions outside the count and for any item that is neither a buddy
        // nor a known tag.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        Object obj = getItem(position);
        if (obj instanceof MMBuddyItem) {
            return createBuddyView((MMBuddyItem) obj, convertView);
        }
        if (ADD_TAG.equals(obj)) {
            return createAddView(convertView, parent);
        }
        if (REMOVE_TAG.equals(obj)) {
            return createRemoveView(convertView, parent);
        }
        return null;
    }

    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    @NonNull
    public List<MMBuddyItem> getBuddyItems() {
        // Hands out a copy, so callers can change the returned list without touching the adapter's
        // items.
        List<MMBuddyItem> buddyItems = new ArrayList<>();
        buddyItems.addAll(this.buddyItems);
        return buddyItems;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isLockActions() {
        return lockActions;
    }

    public int getMaxBuddies() {
        return maxBuddies;
    }

    public void setHighlightJids(List<String> jids) {
        this.highlightJids = jids;
    }

    @NonNull
    private View createRemoveView(@Nullable View convertView, ViewGroup parent) {
        // A recycled view is reused only if it carries the Remove tag; otherwise a fresh button
        // layout is inflated and tagged.
        if (convertView == null || !REMOVE_TAG.equals(convertView.getTag())) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.zm_mm_chat_remove_buddy_btn, parent, false);
            convertView.setTag(REMOVE_TAG);
        }

        View removeButton = convertView.findViewById(R.id.imageButton);
        if (removeButton != null) {
            // The listener is set on every bind so the reused view always reports to this
            // adapter's grid view.
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getGridView(BuddyListAdapter.this).onRemoveButtonClick();
                }
            });
        }
        return convertView;
    }

    public void clear() {
        buddyItems.clear();
    }

    public void addBuddy(@Nullable MMBuddyItem item) {
        assert item != null;
        buddyItems.add(item);
    }

    public void setMaxBuddies(int maxBuddies) {
        this.maxBuddies = maxBuddies;
    }

    @NonNull
    private View createBuddyView(@NonNull final MMBuddyItem item, View convertView) {
        MMChatBuddyItemView delBuddyView;
        // Any recycled MMChatBuddyItemView is rebound with the current item; other recycled views
        // are discarded.
        if (convertView instanceof MMChatBuddyItemView) {
            delBuddyView = (MMChatBuddyItemView) convertView;
        } else {
            delBuddyView = new MMChatBuddyItemView(context);
        }
        delBuddyView.setScreenName(item.getScreenName());
        // The buddy is highlighted only when its JID equals the first highlight JID.
        delBuddyView.setAdditionalInfo(highlightJids != null && highlightJids.size() > 0
                && highlightJids.get(0).equals(item.buddyJid));
        delBuddyView.setNameInfo(item.getScreenName(), highlightJids != null && highlightJids.size() > 0
                && highlightJids.get(0).equals(item.buddyJid));
        // The per-buddy remove control appears only in unlocked edit mode, and never for the
        // user's own entry or a robot.
        delBuddyView.setRemoveEnabled(!lockActions && editMode && !item.isMySelf() && !item.isRobot);
        delBuddyView.setOnButtonRemoveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGridView(BuddyListAdapter.this).onBuddyRemoveClick(item);
            }
        });
        delBuddyView.setOnAvatarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGridView(BuddyListAdapter.this).onBuddyAvatarClick(item);
            }
        });
        // isInEditMode is the Android layout-preview check, so real buddy data is bound only at
        // run time.
        if (!delBuddyView.isInEditMode()) {
            delBuddyView.bindBuddy(context, item);
        }
        return delBuddyView;
    }

    @NonNull
    private View createAddView(@Nullable View convertView, ViewGroup parent) {
        // Same recycling rule as the Remove button, keyed on the Add tag.
        if (convertView == null || !ADD_TAG.equals(convertView.getTag())) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.zm_mm_chat_add_buddy_btn, parent, false);
            convertView.setTag(ADD_TAG);
        }

        View addButton = convertView.findViewById(R.id.imageButton);
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getGridView(BuddyListAdapter.this).onAddButtonClick();
                }
            });
        }
        return convertView;
    }

    public void sortBuddies() {
        // Sorts the backing list in place by name with the default locale; positions from getItem
        // follow the new order.
        Collections.sort(buddyItems, new BuddyNameComparator(ZmLocaleUtils.getLocalDefault()));
    }

    /**
     * Static accessor used by the click listeners to reach the owning grid view.
     */
    public static MMChatBuddiesGridView getGridView(BuddyListAdapter adapter) {
        return adapter.gridView;
    }
}
