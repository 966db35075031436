/*
 * Base for dialogs tied to one target user that close themselves when attention tracking or user
 * events concern that user. While resumed, the dialog listens to AttentionTrackEventSinkUI. Each
 * status change goes through dismissForUserId and dismissIfTargetMatches, which compare the user
 * with targetUserId on conference instance 1 and call dismissWhen(false). The other public methods
 * dismiss on a match with a single user, a list of UserEventInfo or a list of ids; the list and
 * single-user checks treat a target of -1 as no target.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.AttentionTrackEventSinkUI;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import java.util.List;

import app.helpers.ComposeGroupEnder;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.proguard.ConfStatusChecker;
import us.zoom.proguard.UserEventInfo;

public abstract class UserAttentionDialog extends ZMDialogFragment {

    /**
     * Defaults to 0. A value of -1 makes dismissForUser, dismissForUsers and dismissForUserIds
     * return false without comparing.
     */
    public long targetUserId = 0L;

    private static final int LIMIT = 100;

    public static final String USER_ID_KEY = "userId";

    @NonNull
    private AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener attentionListener =
            new AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener() {

                @Override
                public void OnUserAttentionStatusChanged(int userId, boolean inAttention) {
                    // inAttention is ignored; a change in either direction leads to the target
                    // comparison.
                    dismissForUserId(UserAttentionDialog.this, userId);
                }
            };

    /**
     * Dismisses the dialog when the given user is the conference's user or the target user.
     */
    public void handleAttentionStatus(int pageIndex, long userId) {
        CmmUser userObj = ComposeGroupEnder.getUser(pageIndex);
        // A missing user or conference status leaves the dialog open.
        if (userObj == null) {
            return;
        }
        ConfStatusChecker confStatus = ConfInstMgr.getInstance().getConfStatus(pageIndex);
        if (confStatus == null) {
            return;
        }

        if (confStatus.isSameUser(pageIndex, userObj.getNodeId(), pageIndex, userId)) {
            // if the event comes from the user, dismiss the dialog
            dismissDialog();
            return;
        }

        // Reached only when the event user is not this page's own user. Passing true means the
        // base dismissWhen dismisses.
        if (confStatus.isSameUser(pageIndex, targetUserId, pageIndex, userId)) {
            dismissWhen(true);
        }
    }

    /**
     * Dismisses the dialog if the given user is the target user.
     */
    public boolean dismissForUser(long userId) {
        if (targetUserId == -1) {
            return false;
        }
        // Both sides use conference index 1, whereas handleAttentionStatus uses pageIndex.
        boolean sameUser = MeetingUtil.isSameUser(1,
                targetUserId, 1, userId);

        if (sameUser) {
            dismiss();
            return true;
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        AttentionTrackEventSinkUI.getInstance().removeListener(attentionListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        AttentionTrackEventSinkUI.getInstance().addListener(attentionListener);
    }

    public boolean dismissForUsers(int pageIndex, @NonNull List<UserEventInfo> userList) {
        // The status is fetched before the target check but used only after it.
        ConfStatusChecker confStatus = ConfInstMgr.getInstance().getConfStatus(pageIndex);
        if (targetUserId == -1) {
            return false;
        }
        if (confStatus == null) {
            return false;
        }
        for (UserEventInfo user : userList) {
            // The target is compared on index 1 and each event user on pageIndex. The first match
            // dismisses and returns true; an empty list returns false.
            if (confStatus.isSameUser(1, targetUserId,
                    pageIndex, user.getUserId())) {
                dismiss();
                return true;
            }
        }

        return false;
    }

    public static void dismissForUserId(UserAttentionDialog dialog, long userId) {
        // Static entry point used by the attention listener, so the listener reaches the private
        // check.
        dialog.dismissIfTargetMatches(userId);
    }

    /**
     * The base only dismisses for true, so the false passed from dismissIfTargetMatches has no
     * effect unless a subclass overrides this.
     */
    public void dismissWhen(boolean isInPin) {
        if (isInPin) {
            dismiss();
        }
    }

    public void dismissDialog() {
        dismiss();
    }

    // passes false for the target user; subclasses decide in dismissWhen whether to close
    private void dismissIfTargetMatches(long userId) {
        // Always uses conference instance 1; a null status ends the check without dismissing.
        ConfStatusChecker confStatus = ConfInstMgr.getInstance().getConfStatus(1);
        if (null == confStatus) {
            return;
        }
        if (confStatus.isSameUser(1, userId,
                1, targetUserId)) {
            dismissWhen(false);
        }
    }


    /**
     * Dismisses the dialog if the target user is in the given list.
     */
    public boolean dismissForUserIds(int pageIndex, @NonNull List<Long> userIds) {
        ConfStatusChecker confStatus = ConfInstMgr.getInstance().getConfStatus(pageIndex);
        if (targetUserId == -1) {
            return false;
        }
        if (confStatus == null) {
            return false;
        }
        // Same rule as dismissForUsers: target on index 1, each id on pageIndex, first match
        // dismisses.
        for (Long userId : userIds) {
            if (confStatus.isSameUser(1, targetUserId,
                    pageIndex, userId)) {
                dismiss();
                return true;
            }
        }

        return false;
    }


}
