/*
 * Shows an identity-provider verification banner and lets the user start or retry authentication.
 * On attach, the panel registers an IdpVerifyHandler for two conference UI commands. The handler
 * stores a panel mode in ConfDataHelper, then queues a deferred task on the activity. That task
 * finds the panel by id and calls updateView, which turns the stored mode into text, button and
 * visibility. A click on the action button starts authentication for modes 1 or 3. Either button
 * then calls dismiss, which resets the mode to 0, so the panel stays hidden until the handler sets
 * a new mode.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.CallModeHelper;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.util.ZmViewUtil;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import java.lang.ref.Reference;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UIHandlerBinder;
import us.zoom.videomeetings.R;

public class ZmIdpVerifyPanel extends FrameLayout implements View.OnClickListener {
    /**
     * Static set shared by every instance; register and unregister pass this same set, so the
     * subscriptions removed on detach match the ones added on attach.
     */
    private static final HashSet<ZmConfUICmdType> commandTypes = new HashSet<>();
    
    static {
        commandTypes.add(ZmConfUICmdType.CONF_STATUS_CHANGED);
        commandTypes.add(ZmConfUICmdType.ON_IDP_VERIFY_RESULT);
    }
    
    @Nullable
    private TextView statusText;
    
    @Nullable
    private Button actionButton;
    
    @Nullable
    private View closeView;
    
    /**
     * Kept across detach and reattach so the same handler object is reused and re-pointed at this
     * panel instead of being recreated.
     */
    @Nullable
    private IdpVerifyHandler handler;
    
    public ZmIdpVerifyPanel(Context context) {
        this(context, null);
    }
    
    public ZmIdpVerifyPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }
    
    public ZmIdpVerifyPanel(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach creates the handler; later attaches retarget the existing one before it
        // is registered again for the View session.
        if (this.handler == null) {
            this.handler = new IdpVerifyHandler(this);
        } else {
            this.handler.setTarget(this);
        }
        UIHandlerBinder.register(this, ZmUISessionType.View, this.handler, commandTypes);
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.handler != null) {
            UIHandlerBinder.unregister(this, ZmUISessionType.View, this.handler, commandTypes, true);
        }
    }
    
    public void initViews(Context context) {
        // The layout is inflated straight into this frame. In the layout editor the method returns
        // early, so the child fields stay null and updateView is not reached.
        View root = View.inflate(context, R.layout.zm_layout_idp_verify, this);
        if (isInEditMode()) {
            return;
        }
        
        statusText = root.findViewById(R.id.txtInfo);
        actionButton = root.findViewById(R.id.btnOK);
        if (actionButton != null) {
            actionButton.setOnClickListener(this);
        }
        closeView = root.findViewById(R.id.btnClose);
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
        updateView();
    }
    
    private void updateView() {
        // A missing child view hides the panel, which also guarantees that the three fields are
        // non-null for the rest of this method.
        if (statusText == null || actionButton == null || closeView == null) {
            setVisibility(GONE);
            return;
        }
        if (!CallModeHelper.isIdpVerifySupported()) {
            setVisibility(GONE);
            return;
        }
        if (MeetingUtil.isWebinarAttendee()) {
            setVisibility(GONE);
            return;
        }
        if (MeetingUtil.isReceiveMode()) {
            setVisibility(GONE);
            return;
        }
        // 1：等待认证，2：认证成功，3：认证失败
        int panelMode = ConfDataHelper.getInstance().getIdpVerifyPanelMode();
        String userName = MeetingUtil.getMyUserName();
        if (panelMode == 1) {
            // The waiting mode shows only while the user is in the waiting room; elsewhere the
            // panel is hidden even though the stored mode remains 1.
            if (!MeetingUtil.isInWaitingRoom()) {
                setVisibility(GONE);
                return;
            }
            statusText.setText(getResources().getString(R.string.zm_idp_verify_info_auth_291884, userName));
            actionButton.setText(getResources().getString(R.string.zm_btn_authenticate_291884));
            actionButton.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        } else if (panelMode == 2) {
            statusText.setText(getResources().getString(R.string.zm_idp_verify_info_auth_success_291884, userName));
            actionButton.setVisibility(GONE);
            setVisibility(VISIBLE);
        } else if (panelMode == 3) {
            statusText.setText(getResources().getString(R.string.zm_idp_verify_info_auth_fail_291884, userName));
            actionButton.setText(getResources().getString(R.string.zm_btn_retry));
            actionButton.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
    
    @Override
    public void onClick(View view) {
        if (view == closeView) {
            dismiss();
        } else if (view == actionButton) {
            // The mode is read again at click time rather than cached. Mode 2 hides the button, so
            // in practice only modes 1 and 3 reach authenticateMyIdp.
            int panelMode = ConfDataHelper.getInstance().getIdpVerifyPanelMode();
            if (panelMode == 1 || panelMode == 3) {
                ConfInstMgr.getInstance().getDefaultConfInst().authenticateMyIdp();
            }
            dismiss();
        }
    }
    
    private void dismiss() {
        setVisibility(GONE);
        // Writing 0 makes any later updateView hide the panel until the handler stores a new mode.
        ConfDataHelper.getInstance().setIdpVerifyPanelMode(0);
    }
    
    private void scheduleRefresh() {
        // If the view is not hosted in a ZMActivity, no refresh is queued and the panel keeps its
        // current state.
        ZMActivity zmActivity = ZmViewUtil.getActivityFromView(this);
        if (zmActivity == null) {
            return;
        }
        zmActivity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkOnIdpVerifyPanelUpdated",
                new EventAction("sinkOnIdpVerifyPanelUpdated") {
                    @Override
                    public void run(@NonNull IUIElement iuiElement) {
                        ZMActivity confActivity = (ZMActivity) iuiElement;
                        // The panel is looked up by id when the task runs, not captured, so the
                        // update reaches whichever panel the activity holds at that moment.
                        ZmIdpVerifyPanel panel = confActivity.findViewById(R.id.panelIdpVerify);
                        if (panel != null) {
                            panel.updateView();
                        }
                    }
                });
    }
    
    /**
     * Holds the panel through a weak reference (mRef) and returns true only for the commands it
     * acted on.
     */
    public static class IdpVerifyHandler extends WeakConfEventHandler<ZmIdpVerifyPanel> {
        private static final String logTag = "MyWeakConfUIExternalHandler in ZmStartRecordingPanel";
        
        public IdpVerifyHandler(@NonNull ZmIdpVerifyPanel obj) {
            super(obj);
        }
        
        @Override
        public <T> boolean handleUICommand(@NonNull UICommand<T> cmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s mRef=" + this.mRef, cmd.toString());
            
            Reference<ZmIdpVerifyPanel> ref = this.mRef;
            // If the panel has been collected or the reference is missing, the command is reported
            // as unhandled.
            if (ref == null) {
                return false;
            }
            ZmIdpVerifyPanel panel = ref.get();
            if (panel == null) {
                return false;
            }
            ZmConfUICmdType type = cmd.getInfo().getType();
            T data = cmd.getData();
            if (type == ZmConfUICmdType.CONF_STATUS_CHANGED) {
                if (data instanceof Integer) {
                    int statusCode = (int) data;
                    // Only the Integer payload 15, received while in the waiting room, switches to
                    // mode 1; every other status falls through and returns false.
                    if (statusCode == 15) {
                        if (MeetingUtil.isInWaitingRoom()) {
                            ConfDataHelper.getInstance().setIdpVerifyPanelMode(1);
                            panel.scheduleRefresh();
                            return true;
                        }
                    }
                }
            } else if (type == ZmConfUICmdType.ON_IDP_VERIFY_RESULT) {
                // A result that arrives while still in the waiting room is stored as failure (3),
                // otherwise as success (2). For example, if the user has left the waiting room,
                // the result stores mode 2, and the refresh then shows the success text with no
                // button.
                if (MeetingUtil.isInWaitingRoom()) {
                    ConfDataHelper.getInstance().setIdpVerifyPanelMode(3);
                } else {
                    ConfDataHelper.getInstance().setIdpVerifyPanelMode(2);
                }
                panel.scheduleRefresh();
                return true;
            }
            return false;
        }
    }
}
