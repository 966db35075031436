/*
 * Tip dialog announcing users held in the conference waiting room. showEntryNotice reads the
 * on-hold list from the default conference instance. It builds a message for one user or for
 * several; with none, it dismisses any shown dialog. If a fragment with this class's tag exists,
 * only the waiting state is updated; otherwise the dialog is shown first. onLeaveClick forwards to
 * ConfCommonViewModel.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelStore;
import com.belrozo.videobox.conference.viewmodel.model.ConfCommonViewModel;

import java.util.List;

import us.zoom.videomeetings.R;

public class WaitingRoomEntryDialog extends WaitingRoomTip {

    /**
     * Dismisses every WaitingRoomEntryDialog held by the given manager.
     * @param fm the fragment manager, may be null
     * @return true if at least one dialog was dismissed
     */
    public static boolean dismissIfShowing(@Nullable FragmentManager fm) {
        boolean ret = false;
        if (fm == null) {
            return ret;
        }
        // Scans every fragment by type rather than by tag, so instances added under any tag are
        // dismissed too.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof WaitingRoomEntryDialog) {
                ((WaitingRoomEntryDialog) f).dismiss();
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void onLeaveClick() {
        // If no ConfCommonViewModel is registered for the activity, the click does nothing.
        ConfCommonViewModel ccViewModel = (ConfCommonViewModel) ConfViewModelStore.getInstance().getViewModel(
                getActivity(), ConfCommonViewModel.class.getName());
        if (ccViewModel != null) {
            ccViewModel.onWaitingRoomTipAction();
        }
    }

    public void showEntryNotice(FragmentManager fm) {
        List<CmmUser> onHoldUsers = ConfInstMgr.getInstance().getDefaultConfInst().getClientOnHoldUserList();
        // One user puts that user's screen name in the text; a count of 3 puts 3 in the
        // multiple-users text. Zero dismisses any shown dialog, and a null sole entry returns
        // without change.
        int userCount = onHoldUsers.size();
        String tip;
        if (userCount == 1) {
            CmmUser user = onHoldUsers.get(0);
            if (user == null) {
                return;
            }
            tip = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_waiting_room_one_entered_msg_153844, user.getScreenName());
        } else if (userCount > 1){
            tip = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_waiting_room_multiple_entered_msg_153844, userCount);
        } else {
            if (isShowing(fm)) {
                dismissIfShowing(fm);
            }
            return;
        }

        // Presence is judged only by a fragment with this class's tag.
        if (isShowing(fm)) {
            showWaitingState(tip, userCount);
        } else {
            showEntryDialog(fm, tip, userCount);
        }
    }

    public boolean isShowing(@Nullable FragmentManager manager) {
        if (manager == null) {
            return false;
        }

        // Finds only instances shown under this class name, as showEntryDialog does.
        Fragment dlg = manager.findFragmentByTag(WaitingRoomEntryDialog.class.getName());
        return dlg != null;
    }

    private void showEntryDialog(@Nullable FragmentManager manager, String tip, int userCount) {
        if (manager == null) {
            return;
        }
        show(manager, WaitingRoomEntryDialog.class.getName());
        // Runs the pending show transaction at once, so the fragment is added before
        // showWaitingState sets its contents.
        manager.executePendingTransactions();
        showWaitingState(tip, userCount);
    }
}
