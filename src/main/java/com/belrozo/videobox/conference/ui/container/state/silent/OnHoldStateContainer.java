/*
 * Shows a silent-mode on-hold screen and tells the local user when their name has been changed. On
 * a real visibility change, setVisibility turns the leave flow on or off and informs
 * ConfActivityHelper. Each call with the visible value registers a user-command observer that
 * feeds onUserNameChanged, and any other value unregisters it. onUserNameChanged builds one alert
 * dialog, or updates the one it built, with the new screen name. Its buttons are OK and leave, and
 * the leave button reaches leaveContainer through the static accessor. release tears down the
 * superclass, the title controller and the dialog.
 */
package com.belrozo.videobox.conference.ui.container.state.silent;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.container.control.MeetingTitleContainer;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.BaseStateContainer;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.ViewInsets;
import us.zoom.videomeetings.R;

public class OnHoldStateContainer extends BaseStateContainer implements View.OnClickListener {

    @Nullable
    private View leaveButton = null;

    @Nullable
    private ViewGroup centerView = null;

    @Nullable
    private TextView meetingNumberText = null;

    @Nullable
    private View topBarView = null;

    /**
     * Owns the title area inside the center view, set up in initView and released in release.
     */
    @NonNull
    private MeetingTitleContainer controller = new MeetingTitleContainer();

    /**
     * Built on the first qualifying name change and then reused; release dismisses it and sets it
     * back to null.
     */
    @Nullable
    private ZMAlertDialog alertDialog;

    @Override
    public void setVisibility(int visibility) {
        // Read before the superclass changes it, so the leave flow and ConfActivityHelper are only
        // notified when visibility really changes.
        boolean runPrevious = visibility != getVisibility();
        super.setVisibility(visibility);
        if (runPrevious) {
            leaveContainer.setActive((visibility == 0));
            if (rootView != null) {
                ConfActivityHelper.onVisibilityChanged(visibility, rootView);
            }
        }

        // Runs on every visible call, not only on a change, so the observer map is rebuilt and
        // registered each time the state is shown.
        if (visibility == 0) {
            SparseArray<Observer> events = new SparseArray<>();
            ZMActivity activity = getActivity();
            // 46: user name changed command
            events.put(46, new Observer<CmdMessage>() {
                @Override
                public void onChanged(CmdMessage commandMessage) {
                    // A null message is reported through the exception dump utility and ignored.
                    if (commandMessage == null) {
                        ZmExceptionDumpUtils.throwNullPointException("CMD_USER_NAME_CHANGED");
                        return;
                    }
                    onUserNameChanged(commandMessage.getUserId());
                }
            });
            // The activity is passed both as owner and context; it can be null here, which
            // observeUserCmds receives as is.
            eventObserver.observeUserCmds(activity, activity, events);
        } else {
            // Any non-visible value unregisters, so name changes are not handled while this state
            // is hidden.
            eventObserver.unregister();

        }

    }

    @Override
    public void release() {
        super.release();
        controller.release();
        // Clearing the field after dismissing means a later name change builds a fresh dialog
        // instead of reusing a dismissed one.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

    }

    @Override
    public void updateUI() {
        // With an activity, the controller redraws the title and icons; without one, the meeting
        // number is cleared.
        ZMLog.e(getTag(), "updateUI");
        if (getActivity() != null) {
            controller.updateTitleAndIcons(false, false);
        } else if (meetingNumberText != null) {
            meetingNumberText.setText("");
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v == leaveButton) {
            leaveContainer.leave();
        }
    }

    @Override
    public void initView(@NonNull ViewGroup parent) {
        super.initView(parent);
        // Binds the leave flow to the silent-mode tip layer at high priority under this
        // container's tag. setVisibility activates it later.
        leaveContainer.init(parent, LeaveMeetingType.NORMAL_MEETING_LEAVE, ZmLeaveContainer.Priority.HIGH, getTag(), R.id.tipLayerForSilentMode);

        leaveButton = parent.findViewById(R.id.btnLeave);
        meetingNumberText = (TextView) parent.findViewById(R.id.txtMeetingNumber);
        centerView = parent.findViewById(R.id.center);
        controller.initView(centerView);
        topBarView = parent.findViewById(R.id.topbar);

        if (leaveButton != null) {
            leaveButton.setOnClickListener(this);
        }
    }

    @Override
    @NonNull
    public String getTag() {
        return "ZmOnHoldStateContainer";
    }

    @Override
    public void applyInsets(@NonNull ViewInsets size) {
        super.applyInsets(size);

        if (!initialized) {
            return;
        }

        if (topBarView == null) {
            return;
        }

        topBarView.setPadding(size.getLeft(), size.getTop(), size.getRight(), size.getBottom());

    }

    /**
     * Continues only with an activity, in silent mode, and when MeetingUtil.isMyself(1, nodeId)
     * accepts the id. Each failed check returns, and all but the first log why.
     */
    public void onUserNameChanged(long nodeId) {
        ZMLog.d(getTag(), "onNameIsChanged ");
        Context context = getActivity();
        if (context == null) {
            return;
        }
        if (!MeetingUtil.isInSilentMode()) {
            ZMLog.d(getTag(), "is not  isInSilentMode return");
            return;
        }

        if (!MeetingUtil.isMyself(1, nodeId)) {
            ZMLog.d(getClass().getName(), "is not MySelf userId return");
            return;
        }

        ZMLog.d(getClass().getName(), "CMD_USER_NAME_CHANGED");


        // The user is looked up in the current conference instance; if there is no such user,
        // nothing is shown.
        CmmUser userName = ConfInstMgr.getInstance().getCurrentConfInst().getUserById(nodeId);
        if (userName == null) {
            return;
        }
        // safeString wraps the screen name before it fills both the title and the message format
        // strings.
        String title = context.getString(R.string.zm_tip_title_name_is_changed_338890, ZmStringUtils.safeString(userName.getScreenName()));
        String message = context.getString(R.string.zm_tip_message_name_is_changed_338890, ZmStringUtils.safeString(userName.getScreenName()));
        // The dialog cannot be cancelled, so it closes only through OK, which does nothing more,
        // or through leave.
        if (alertDialog == null) {
            alertDialog = new ZMAlertDialog.Builder(context).setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton(R.string.zm_btn_leave_conference, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The anonymous listener reaches this container's leaveContainer
                            // through the static accessor.
                            getLeaveContainer(OnHoldStateContainer.this).leave();
                        }
                    }).create();
        } else {
            // Later name changes replace the text of the existing dialog instead of opening a
            // second one.
            alertDialog.updateTitle(title);
            alertDialog.updateDialogMessage(message);
        }
        // Shown only when not already showing, so a rename while the dialog is open just updates
        // its text.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }


    /**
     * Returns the given container's leaveContainer; the dialog's leave button uses it.
     */
    public static ZmLeaveContainer getLeaveContainer(OnHoldStateContainer container) {

        return container.leaveContainer;
    }
}
