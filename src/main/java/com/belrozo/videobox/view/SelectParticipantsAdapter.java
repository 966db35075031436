/*
 * List adapter over two lists of SelectHostItem entries: all, filled by reloadAll from the default
 * conference's users, and shown, the members of all whose screen name contains the current filter.
 * Positions, counts and rows always refer to shown, and the one selected item is checked by
 * matching node ids. setFilter, reloadAll, setSelectedItem and reset each notify the list view,
 * and reset empties everything without reloading.
 */
package com.belrozo.videobox.view;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.SelectHostItem;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import java.util.ArrayList;
import java.util.List;

// The meeting's other participants (not those in the waiting room) to pick from, by a name filter.
public class SelectParticipantsAdapter extends android.widget.BaseAdapter {
    private final List<SelectHostItem> all = new ArrayList<>();
    private final List<SelectHostItem> shown = new ArrayList<>();
    private String filter = "";
    /**
     * Matched by node id, not by reference, so the check still finds the participant after
     * reloadAll builds new item objects.
     */
    private SelectHostItem selected;

    public void setFilter(java.lang.String a0) {
        // The filter is trimmed and lower-cased once, so applyFilter only has to lower-case names:
        // a filter of "  LI " matches "Alice". Null clears the filter.
        filter = a0 == null ? "" : a0.trim().toLowerCase();
        applyFilter();
        notifyDataSetChanged();
    }
    private void applyFilter() {
        shown.clear();
        for (SelectHostItem item : all) {
            // contains is true for every name when the filter is empty, so an empty filter shows
            // all loaded participants.
            if (item.getScreenName().toLowerCase().contains(filter)) {
                shown.add(item);
            }
        }
    }
    @Override
    public int getCount() {
        return shown.size();
    }
    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Ids are positions in shown, so the same participant's id changes when the filter
        // changes.
        return position;
    }
    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        // convertView is reused only when it is already a CheckedTextView; any other view gets a
        // new row.
        android.widget.CheckedTextView row = convertView instanceof android.widget.CheckedTextView ? (android.widget.CheckedTextView) convertView
                : new android.widget.CheckedTextView(parent.getContext());
        row.setText(shown.get(position).getScreenName());
        // The picked participant's row is checked.
        row.setCheckMarkDrawable(android.R.drawable.btn_radio);
        row.setChecked(selected != null && selected.getNodeId() == shown.get(position).getNodeId());
        // Light text on the dark leave panel, as the meeting's other bars and panels show it.
        row.setTextColor(parent.getContext().getResources().getColor(us.zoom.videomeetings.R.color.zm_v1_white));
        return row;
    }
    public void setSelectedItem(SelectHostItem item) {
        selected = item;
        notifyDataSetChanged();
    }
    public void reloadAll() {
        all.clear();
        IDefaultConfInst confInst = ConfInstMgr.getInstance().getDefaultConfInst();
        for (CmmUser user : confInst.getUserList().getUsers()) {
            // Skips the entry returned by getMyself and any user in silent mode.
            if (user != confInst.getMyself() && !user.inSilentMode()) {
                all.add(new SelectHostItem(user));
            }
        }
        // Reapplying the kept filter makes shown match the new list.
        applyFilter();
        notifyDataSetChanged();
    }
    /**
     * Counts before filtering: five loaded participants with a filter matching two give a getCount
     * of 2 and a getAllCount of 5.
     */
    public int getAllCount() {
        return all.size();
    }
    public void reset() {
        filter = "";
        selected = null;
        all.clear();
        shown.clear();
        notifyDataSetChanged();
    }
}
