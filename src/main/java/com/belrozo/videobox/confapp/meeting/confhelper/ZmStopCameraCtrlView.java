/*
 * Shows a clickable bar that lets the local user end another participant's control of their
 * camera, and asks the local user to approve or decline incoming camera-control requests. Each
 * constructor inflates the layout, hides the view and binds a handler for four inner message
 * types. The handler routes control, give-up, toolbar-visibility and request messages to the
 * view's private methods. Visibility depends on both the toolbar flag and whether the video
 * session reports a controlling user. Request dialogs are tracked by user id, so one user never
 * has two pending dialogs, and the handler is released when the view detaches.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import app.builder.TextBuilder;

import app.drawing.UserHelper;

import app.helpers.BuilderAppender;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakInnerMsgHandler;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipInfo;
import com.belrozo.videobox.utils.ConfLogUtil;
import com.belrozo.videobox.view.TipDialogUtils;

import java.util.HashMap;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.InnerMsg;
import us.zoom.proguard.UIHandlerBinder;
import us.zoom.videomeetings.R;

public class ZmStopCameraCtrlView extends FrameLayout {

    /**
     * Message types the handler is bound and released with; filled once in the static block and
     * shared by every instance.
     */
    private static final HashSet<ZmConfInnerMsgType> mMonitorConfInnerMsgTypes;

    public static final String TAG = "ZmStopCameraCtrlView";

    /**
     * Open request dialogs keyed by the requesting user's id; an entry is added just before its
     * dialog is shown and removed by that dialog's dismiss listener.
     */
    private final HashMap<Long, ZMAlertDialog> mMapFeccDialogs = new HashMap<>();

    /**
     * Created in initView and passed to both bind and release, so the same handler instance is
     * registered and later removed.
     */
    @Nullable
    private MyWeakConfInnerHandler mWeakStopCtrlCamHandler;

    /**
     * Each case returns true once its type matches, even when the payload has the wrong type and
     * nothing is done; any other type returns false.
     */
    public static class MyWeakConfInnerHandler extends WeakInnerMsgHandler<ZmStopCameraCtrlView> {
        private static final String TAG = "MyWeakConfInnerHandler in ZmStopCameraCtrlView";

        public MyWeakConfInnerHandler(@NonNull ZmStopCameraCtrlView view) {
            super(view);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull InnerMsg<T> confInnerMsg) {
            ZMLog.d(TAG, TextBuilder.newBuilder("handleInnerMsg msg=%s mRef=")
                    .append(mRef).toString(), confInnerMsg.toString());
            ZmStopCameraCtrlView view;
            // A missing reference and a cleared target both mean the view is gone, so the message
            // is reported as not handled.
            if (this.mRef == null || (view = (ZmStopCameraCtrlView)this.mRef.get()) == null) {
                return false;
            }
            ZmConfInnerMsgType event = confInnerMsg.getMsgType();
            T data = confInnerMsg.getData();

            switch (event) {
                // Control and request payloads must be a Long user id and the toolbar payload a
                // Boolean; a give-up message reads no payload.
                case FECC_USER_CTRL_MY_CAM:
                    if (data instanceof Long) {
                        view.onUserControlMyCam((Long)data);
                    }
                    return true;
                case FECC_USER_GIVEUP_MY_CAM:
                    // show(false) hides the bar whoever the controlling user is.
                    view.show(false);
                    return true;
                case TOOLBAR_VISIBILITY_CHANGED:
                    if (data instanceof Boolean) {
                        view.show((Boolean) data);
                    }
                    return true;
                case FECC_USER_REQUEST_CTRL:
                    if (data instanceof Long) {
                        view.onUserReqestControlMyCam((Long) data);
                    }
                    return true;
                default:
                    break;
            }
            return false;
        }
    }

    static {
        // The four types listed here are exactly the cases the handler's switch acts on.
        HashSet<ZmConfInnerMsgType> localHashSet = new HashSet<>();
        mMonitorConfInnerMsgTypes = localHashSet;
        localHashSet.add(ZmConfInnerMsgType.FECC_USER_CTRL_MY_CAM);
        localHashSet.add(ZmConfInnerMsgType.FECC_USER_GIVEUP_MY_CAM);
        localHashSet.add(ZmConfInnerMsgType.TOOLBAR_VISIBILITY_CHANGED);
        localHashSet.add(ZmConfInnerMsgType.FECC_USER_REQUEST_CTRL);
    }

    /**
     * All three constructors end in initView, so every instance starts hidden and already bound to
     * messages.
     */
    public ZmStopCameraCtrlView(Context context) {
        super(context);
        initView();
    }

    public ZmStopCameraCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZmStopCameraCtrlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Handles the request dialog's buttons: on approve the be-controlled tip is shown first and
     * then command 13 is sent for the user; on decline only command 12 is sent, the same code
     * stopControlOthersCam sends. With no video session object nothing happens, not even the tip.
     */
    private void approveMyCameraWasControlled(boolean approve, long user) {
        final VideoSessionMgr videoObj = BuilderAppender.getVideoObj();
        if (videoObj == null) {
            return;
        }
        if (approve) {
            onUserControlMyCam(user);
        }
        videoObj.handleFECCCmd(approve ? 13 : 12, user);
    }

    /**
     * Returns null whenever the hosting context is not a ConfActivity, and callers then skip their
     * dialog or tip.
     */
    @Nullable
    private ConfActivity getConfActivity() {
        ZMActivity confActivity = (ZMActivity) getContext();
        if (!(confActivity instanceof ConfActivity)) {
            return null;
        }
        return (ConfActivity)confActivity;
    }

    /**
     * Builds the request dialog title: with no current controller (id 0) it names only the
     * requester, otherwise it names both the requester and the current controller for a take-over
     * prompt. It returns an empty string for a null user, a missing activity, or a controller id
     * that matches no user.
     */
    private String getPromptMessage(CmmUser user) {
        Context context = getConfActivity();
        String str = "";
        if (user != null && context != null) {
            long theUserControlMyCam = getTheUserControlMyCam();
            if (theUserControlMyCam == 0L) {
                str = context.getString(R.string.zm_fecc_msg_request_245134, ZmStringUtils.safeString(user.getScreenName()));
            } else {
                CmmUser userById2 = UserHelper.getUserById(theUserControlMyCam);
                if (userById2 != null) {
                    str = context.getString(R.string.zm_fecc_msg_request_take_over_245134, ZmStringUtils.safeString(user.getScreenName()), ZmStringUtils.safeString(userById2.getScreenName()));
                }
            }
        }
        return str;
    }

    /**
     * Returns 0 when there is no video session object, which callers read the same as nobody
     * controlling the camera; otherwise it asks the session, passing 0L, for the controlling
     * user's id.
     */
    private long getTheUserControlMyCam() {
        final VideoSessionMgr videoObj = BuilderAppender.getVideoObj();
        if (videoObj == null) {
            return 0;
        }
        return videoObj.whoControlTheCam(0L);
    }

    private void initView() {
        // The whole view acts as the stop button, since the click listener is set on this layout
        // rather than on a child.
        View.inflate(getContext(), R.layout.zm_stop_camera_control, this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ZmStopCameraCtrlView.this.onClickStopBtn();
            }
        });
        // Stays hidden until a toolbar or control message calls show.
        setVisibility(View.GONE);
        if (mWeakStopCtrlCamHandler == null) {
            mWeakStopCtrlCamHandler = new MyWeakConfInnerHandler(this);
        } else {
            mWeakStopCtrlCamHandler.setTarget(this);
        }
        // Binds for the View session type with the shared type set; onDetachedFromWindow releases
        // it with the same arguments.
        UIHandlerBinder.bindInnerHandler(this, ZmUISessionType.View, mWeakStopCtrlCamHandler, mMonitorConfInnerMsgTypes);
    }

    /**
     * Asks for confirmation before stopping; choosing stop hides the bar first and then ends the
     * control, while cancel only closes the dialog.
     */
    private void onClickStopBtn() {
        ZMLog.i(TAG, "onClickStopBtn");
        final ConfActivity confActivity = getConfActivity();
        if (confActivity == null) {
            ConfLogUtil.logError("Please note : Exception happens");
            return;
        }
        String title = confActivity.getString(R.string.zm_fecc_btn_stop_cam_ctrl_dialog_245134);
        new ZMAlertDialog.Builder(confActivity)
            .setTitle(title)
            .setPositiveButton(R.string.zm_btn_stop_245134, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ZmStopCameraCtrlView.this.setVisibility(View.GONE);
                    ZmStopCameraCtrlView.this.stopControlOthersCam();
                }
            })
            .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
    }

    /**
     * Shows a tip naming the user now controlling the camera; nothing is shown if the conference
     * instance has no video object, the user id is unknown, or the host is not a ConfActivity.
     */
    private void onUserControlMyCam(long user) {
        ZMLog.d(TAG, "onUserControlMyCam");
        if (ConfInstMgr.getInstance().getConfInst().getVideoObj() == null) {
            return;
        }
        Context confActivity = getConfActivity();
        CmmUser userById = UserHelper.getUserById(user);
        if (userById != null && confActivity != null) {
            String string = confActivity.getString(R.string.zm_fecc_msg_be_controlled_245134,
                    ZmStringUtils.safeString(userById.getScreenName()));
            // build TipInfo
            TipInfo tipInfo = new TipInfo.Builder(TipMessageType.TIP_FECC_APPROVE.name()).setMessageAndAccText(string).build();
            // getConfActivity returned a ConfActivity here, so the cast only recovers the type
            // lost in the Context variable.
            TipDialogUtils.showTip(((ConfActivity) confActivity).getSupportFragmentManager(), tipInfo);
        }
    }

    /**
     * Opens one approve or decline dialog per requesting user; a repeated request while that
     * user's dialog is still tracked is ignored, and an unknown user id is only logged.
     */
    private void onUserReqestControlMyCam(final long user) {
        if (mMapFeccDialogs.containsKey(user)) {
            return;
        }
        final CmmUser userById = UserHelper.getUserById(user);
        if (userById == null) {
            ZMLog.w(TAG, "handleOnVideoFECCCmd, cannot find user by ID: %d", user);
            return;
        }
        String promptMessage = getPromptMessage(userById);
        ConfActivity confActivity = getConfActivity();
        if (confActivity == null) {
            return;
        }

        ZMAlertDialog dialog = new ZMAlertDialog.Builder(confActivity)
                .setTitle(promptMessage)
                .setPositiveButton(R.string.zm_fecc_btn_approve, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        approveMyCameraWasControlled(true, user);
                    }
                })
                .setNegativeButton(R.string.zm_fecc_btn_decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        approveMyCameraWasControlled(false, user);
                    }
                }).create();
        // Removing the entry on dismiss lets a later request from the same user open a new dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mMapFeccDialogs.remove(user);
            }
        });
        // Back presses and outside touches cannot close the dialog, so the user has to pick
        // approve or decline.
        dialog.setCancelable(false);
        // Stored before show, so a request that arrives right after is already caught by the
        // containsKey check.
        mMapFeccDialogs.put(user, dialog);
        dialog.show();
    }

    /**
     * When nobody controls the camera the bar stays hidden even if show is true; for example, a
     * toolbar-shown message with controller 0 gives GONE, and with a nonzero controller it gives
     * VISIBLE.
     */
    private void show(boolean show) {
        long theUserControlMyCam = getTheUserControlMyCam();
        if (theUserControlMyCam == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Ends the current controller's control of the local camera: it reads the controller id again,
     * does nothing when it is 0, sends command 12 for that id and then shows a stop tip whose
     * subject is the localized "you" string.
     */
    private void stopControlOthersCam() {
        final ConfActivity confActivity = getConfActivity();
        final VideoSessionMgr videoObj = BuilderAppender.getVideoObj();
        if (videoObj == null || confActivity == null) {
            ConfLogUtil.logError("Please note : Exception happens");
            return;
        }
        long theUserControlMyCam = videoObj.whoControlTheCam(0L);
        if (theUserControlMyCam == 0) {
            return;
        }
        videoObj.handleFECCCmd(12, theUserControlMyCam);
        String string = confActivity.getString(R.string.zm_fecc_msg_stop_245134, confActivity.getString(R.string.zm_qa_you));
        // build TipInfo
        TipInfo tipInfo = new TipInfo.Builder(TipMessageType.TIP_FECC_STOP.name()).setMessageAndAccText(string).build();
        TipDialogUtils.showTip(confActivity.getSupportFragmentManager(), tipInfo);
    }

    /**
     * Releases the handler bound in initView using the same session type and type set.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mWeakStopCtrlCamHandler != null) {
            UIHandlerBinder.releaseInnerHandler(this, ZmUISessionType.View, mWeakStopCtrlCamHandler, mMonitorConfInnerMsgTypes, true);
        }
    }
}
