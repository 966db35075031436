/*
 * Keeps a cached list of the users who are host or co-host in the default conference instance. The
 * cache fills on first read only, so callers see later role changes only after calling
 * refreshList.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base of the dialogs that list the meeting's hosts and co-hosts; refreshList rebuilds the list from the
 * current users.
 */
public class ZmBaseLiveStreamDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    private final ArrayList<CmmUser> listItems = new ArrayList<>();

    public Collection<CmmUser> getListItems() {
        // An empty list triggers a rebuild, so a meeting with no host or co-host rescans the users
        // on every call.
        if (listItems.isEmpty()) {
            refreshList();
        }
        return listItems;
    }

    public void refreshList() {
        // Clearing first means each rebuild holds only the current users, with no stale or
        // duplicate entries.
        listItems.clear();
        for (CmmUser user : ConfInstMgr.getInstance().getDefaultConfInst().getUserList().getUsers()) {
            if (user.isHost() || user.isCoHost()) {
                listItems.add(user);
            }
        }
    }

    /**
     * Dismisses using the CoHostStatusDialog class name as the tag, not this class's name.
     */
    public static void dismiss(@Nullable FragmentManager fragmentManager) {
        dismiss(fragmentManager, CoHostStatusDialog.class.getName());
    }
}
