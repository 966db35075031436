/*
 * Shows an apps icon while the conference app list is marked updated and the toolbar is visible.
 * On click it requests the app list behind a waiting dialog, then opens the apps dialog or a
 * failure alert. Two handlers, bound while the view is attached, hold the panel weakly and react
 * to three UI commands and one inner message. They call the public static helpers; the helpers for
 * list updates and request results first schedule an EventAction on the activity's event task
 * manager, which later looks up the view by R.id.imgViewApps and calls the private updaters. The
 * appListUpdated flag is set by updateAppsIcon and read by updateVisibility.
 */
package com.belrozo.videobox.view.panel;

import app.ConfAppMgrProvider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.drawing.ParameterChecker;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.CallModeHelper;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.WeakConfEventHandler;
import com.belrozo.videobox.conference.model.handler.WeakInnerMsgHandler;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.util.ZmViewUtil;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.TipDialogUtils;
import com.belrozo.videobox.view.ConfAppsDialogUtils;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ConfInnerMsg;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UIHandlerBinder;
import us.zoom.videomeetings.R;

public class ZmAppsSignalingPanel extends AppCompatImageView implements View.OnClickListener {

    private static final String TAG = "ZmAppsSignalingPanel";

    /**
     * The same set is passed to bind in onAttachedToWindow and to unbind in onDetachedFromWindow,
     * so the handler is subscribed to exactly these three command types.
     */
    @NonNull
    private static final HashSet<ZmConfUICmdType> uiCommandTypes = new HashSet<>();

    /**
     * Holds only TOOLBAR_VISIBILITY_CHANGED and is used the same way for the inner message
     * handler's bind and unbind.
     */
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes;

    /**
     * Shared by showWaitingDialog and dismissWaitingDialog, so the dismiss finds the fragment that
     * the show added.
     */
    public static final String WAITING_DIALOG_TAG = "ZmAppsSignalingPanel_WaitingDialog";

    static {
        uiCommandTypes.add(ZmConfUICmdType.ON_REQUEST_CONF_APP_LIST);
        uiCommandTypes.add(ZmConfUICmdType.ON_CONF_APP_LIST_UPDATED);
        uiCommandTypes.add(ZmConfUICmdType.CONF_STATUS_CHANGED);

        innerMsgTypes = new HashSet<>();
        innerMsgTypes.add(ZmConfInnerMsgType.TOOLBAR_VISIBILITY_CHANGED);
    }

    @Nullable
    private UICommandHandler uiCommandHandler;
    @Nullable
    private ToolbarVisibilityHandler innerMsgHandler;

    /**
     * Written only by updateAppsIcon from the app manager. Because it starts false, a toolbar
     * change before the first refresh leaves the icon hidden.
     */
    private boolean appListUpdated = false;

    public ZmAppsSignalingPanel(Context context) {
        this(context, null);
    }

    /**
     * With no app manager the icon is hidden whatever the toolbar does, and hiding the toolbar
     * also dismisses the apps tip. For example, toolbarVisible true with appListUpdated false
     * gives GONE; only both true give VISIBLE.
     */
    private void updateVisibility(boolean toolbarVisible) {
        CmmConfAppMgr confAppMgr = ConfAppMgrProvider.getConfAppMgr();
        if (confAppMgr == null) {
            setVisibility(GONE);
            return;
        }
        if (!toolbarVisible) {
            ZMActivity zmActivity = ZmViewUtil.getActivityFromView(this);
            if (zmActivity != null) {
                hideTipIfShown(zmActivity);
            }
        }
        setVisibility(toolbarVisible && appListUpdated ? VISIBLE : GONE);
    }

    /**
     * Holds the panel through mRef. Returns true for commands it consumes, and false when the
     * panel is gone or the command is not handled.
     */
    public static class UICommandHandler extends WeakConfEventHandler<ZmAppsSignalingPanel> {

        public UICommandHandler(@NonNull ZmAppsSignalingPanel refObj) {
            super(refObj);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UICommand<T> cmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s",
                    cmd.toString());

            if (mRef == null) {
                return false;
            }

            ZmAppsSignalingPanel panel = mRef.get();
            if (panel == null) {
                return false;
            }

            ZmConfUICmdType cmdType = cmd.getCmdInfo().getType();
            T data = cmd.getData();
            // The command counts as consumed even when its data is not a Boolean, in which case
            // nothing is done.
            if (cmdType == ZmConfUICmdType.ON_REQUEST_CONF_APP_LIST) {
                if (data instanceof Boolean) {
                    onAppListRequested(panel, (Boolean) data);
                }
                return true;
            } else if (cmdType == ZmConfUICmdType.ON_CONF_APP_LIST_UPDATED) {
                handleConfAppListUpdated(panel);
                return true;
            } else if (cmdType == ZmConfUICmdType.CONF_STATUS_CHANGED) {
                if (data instanceof Integer) {
                    int status = (Integer) data;
                    // Among CONF_STATUS_CHANGED events, only status 15 triggers an app list
                    // refresh. Every other status, and data that is not an Integer, returns false.
                    if (status == 15) {
                        handleConfAppListUpdated(panel);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public static class ToolbarVisibilityHandler extends WeakInnerMsgHandler<ZmAppsSignalingPanel> {

        private static final String TAG = "MyWeakConfInnerHandler in ZmAppsSignalingPanel";

        public ToolbarVisibilityHandler(@NonNull ZmAppsSignalingPanel target) {
            super(target);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
            if (mRef == null) {
                return false;
            }

            ZmAppsSignalingPanel panel = mRef.get();
            if (panel == null) {
                return false;
            }

            ZmConfInnerMsgType innerMsgType = msg.getMsgType();
            T data = msg.getData();
            switch (innerMsgType) {
                case TOOLBAR_VISIBILITY_CHANGED:
                    // Data that is not a Boolean is still reported as handled but leaves
                    // visibility unchanged. A Boolean goes straight to updateVisibility without
                    // scheduling.
                    if (data instanceof Boolean) {
                        setToolbarVisible(panel, (Boolean) data);
                    }
                    return true;
            }

            return false;
        }

    }

    public ZmAppsSignalingPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ZmAppsSignalingPanel(Context context, @Nullable AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Skipped in edit mode, so layout previews never touch the conference or the activity.
     * Otherwise the view becomes its own click listener and schedules an icon refresh, so a list
     * that is already updated shows without waiting for a command.
     */
    public void init() {
        if (isInEditMode()) {
            return;
        }

        setOnClickListener(this);
        pushConfAppListUpdate();
    }

    /**
     * Each attach reuses an existing handler after pointing it back at this view, then binds it
     * with its type set, so events keep arriving after a detach and reattach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 注册ui命令事件
        if (uiCommandHandler == null) {
            uiCommandHandler = new UICommandHandler(this);
        } else {
            uiCommandHandler.setTarget(this);
        }
        if (uiCommandHandler != null) {
            UIHandlerBinder.bind(this, ZmUISessionType.View, uiCommandHandler, uiCommandTypes);
        }

        if (innerMsgHandler == null) {
            innerMsgHandler = new ToolbarVisibilityHandler(this);
        } else {
            innerMsgHandler.setTarget(this);
        }
        UIHandlerBinder.bind(this, ZmUISessionType.View, innerMsgHandler, innerMsgTypes);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Both the UI command handler and the inner message handler are unbound on detach.
        if (uiCommandHandler != null) {
            UIHandlerBinder.unbind(this, ZmUISessionType.View, uiCommandHandler, uiCommandTypes, true);
        }
        if (innerMsgHandler != null) {
            UIHandlerBinder.unbind(this, ZmUISessionType.View, innerMsgHandler, innerMsgTypes, true);
        }
    }

    /**
     * When requestConfAppList returns false, no request is awaited and the success path runs at
     * once with no waiting dialog. When it returns true, the waiting dialog stays until
     * ON_REQUEST_CONF_APP_LIST delivers the result through pushRequestAppList.
     */
    @Override
    public void onClick(View v) {
        if (v != this) {
            return;
        }
        CmmConfAppMgr confAppMgr = ConfAppMgrProvider.getConfAppMgr();
        if (confAppMgr == null) {
            return;
        }
        if (!confAppMgr.requestConfAppList()) {
            showLoadResult(true);
            return;
        }
        showWaitingDialog();
    }

    /**
     * The waiting dialog is closed before either outcome. Success opens the apps dialog only if
     * the manager exists and prepareForAnalysis(false) returns true; for example, succeed true
     * with prepareForAnalysis false still shows the load-failed alert.
     */
    private void showLoadResult(boolean succeed) {
        FragmentActivity activity = ZmViewUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }
        boolean showing = succeed;
        if (succeed) {
            CmmConfAppMgr confAppMgr = ConfAppMgrProvider.getConfAppMgr();
            if (confAppMgr == null) {
                showing = false;
            } else {
                showing = CmmConfAppMgr.prepareForAnalysis(false);
            }

            ZMLog.i(TAG, "Performance, data parse");
        }
        dismissWaitingDialog();

        if (showing) {
            ConfAppsDialogUtils.show(activity.getSupportFragmentManager());
        } else {
            dismissWaitingDialog();
            new ZMAlertDialog.Builder(activity).setMessage(R.string.zm_third_app_notice_load_failed_133459)
                    .setPositiveButton(R.string.zm_btn_ok, null)
                    .show();
        }
    }

    /**
     * These static bridges let the static handlers and scheduled actions reach the private methods
     * of whichever panel they are given.
     */
    public static void handleConfAppListUpdated(ZmAppsSignalingPanel panel) {
        panel.pushConfAppListUpdate();
    }

    public static void refreshAppsIcon(ZmAppsSignalingPanel panel) {
        panel.updateAppsIcon();
    }

    public static void setToolbarVisible(ZmAppsSignalingPanel panel, boolean toolbarVisible) {
        panel.updateVisibility(toolbarVisible);
    }

    public static void onAppListRequested(ZmAppsSignalingPanel panel, boolean succeed) {
        panel.pushRequestAppList(succeed);
    }

    public static void onAppListResult(ZmAppsSignalingPanel panel, boolean succeed) {
        panel.showLoadResult(succeed);
    }

    /**
     * Returns without change when there is no activity, CallModeHelper is disabled or GRMgr
     * reports isInGR. Otherwise it acts only on the change to visible: if the list is updated and
     * the icon is hidden, it shows the toolbar and schedules its hide, shows the icon, and may
     * show the tip. An icon that is already visible, or a list that is not updated, leaves
     * visibility as it is.
     */
    private void updateAppsIcon() {
        ZMActivity zmActivity = ZmViewUtil.getActivityFromView(this);
        if (zmActivity == null) {
            return;
        }

        if (!CallModeHelper.isEnabled()) {
            return;
        }

        if (GRMgr.getInstance().isInGR()) {
            return;
        }

        CmmConfAppMgr confAppMgr = ConfAppMgrProvider.getConfAppMgr();
        if (confAppMgr == null) {
            hideTipIfShown(zmActivity);
            setVisibility(GONE);
            return;
        }
        appListUpdated = confAppMgr.isConfAppListUpdated();
        if (appListUpdated && getVisibility() != VISIBLE) {
            if (zmActivity instanceof ConfActivity) {
                ((ConfActivity) zmActivity).showToolbar(true, false);
                ((ConfActivity) zmActivity).hideToolbarDefaultDelayed();
            }
            setVisibility(VISIBLE);
            // The tip appears only when the manager allows it and none of the three MeetingUtil
            // checks blocks it. Any earlier copy is dismissed first so two tips never stack, and
            // setTipShowed(true) records the showing.
            if (confAppMgr.canShow()
                    && !MeetingUtil.isAppsTipDisabled()
                    && !MeetingUtil.isTipSuppressed()
                    && !MeetingUtil.isTipHidden()) {
                hideTipIfShown(zmActivity);
                // The tag here is the same name hideTipIfShown uses, which is how later visibility
                // changes find and close this tip anchored to R.id.imgViewApps.
                TipDialogUtils.show(zmActivity.getSupportFragmentManager(),
                        TipMessageType.TIP_ACCESS_APPS_DES.name(),
                        "",
                        zmActivity.getString(R.string.zm_third_app_notice_tip_285462),
                        R.id.imgViewApps,
                        1);
                confAppMgr.setTipShowed(true);
            }

        }
    }

    private void showWaitingDialog() {
        FragmentActivity activity = ZmViewUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        ParameterChecker.show(R.string.zm_msg_waiting, true, fragmentManager, WAITING_DIALOG_TAG);
    }

    /**
     * The fragment is found by WAITING_DIALOG_TAG. dismissAllowingStateLoss lets it close even
     * after the activity has saved its state, where a plain dismiss would throw.
     */
    private void dismissWaitingDialog() {
        FragmentActivity activity = ZmViewUtil.getActivityFromView(this);
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        ZMDialogFragment fragment = (ZMDialogFragment) fragmentManager.findFragmentByTag(WAITING_DIALOG_TAG);
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
    }

    private void hideTipIfShown(@NonNull ZMActivity zmActivity) {
        if (TipDialogUtils.isShown(zmActivity.getSupportFragmentManager(), TipMessageType.TIP_ACCESS_APPS_DES.name())) {
            TipDialogUtils.dismiss(zmActivity.getSupportFragmentManager(), TipMessageType.TIP_ACCESS_APPS_DES.name());
        }
    }

    private void pushToolbarVisibility(@Nullable Boolean visible) {
        ZMActivity zmActivity = ZmViewUtil.getActivityFromView(this);
        if (zmActivity == null) {
            return;
        }
        zmActivity.getNonNullEventTaskManagerOrThrowException()
                .pushLater(TAG + "-sinkToolbarVisibilityChanged", new EventAction(TAG + "-sinkToolbarVisibilityChanged") {
                    @Override
                    public void run(@NonNull IUIElement target) {
                        ZMActivity zmActivity = (ZMActivity) target;
                        ZmAppsSignalingPanel appsSignalingPanel = zmActivity.findViewById(R.id.imgViewApps);
                        if (appsSignalingPanel == null) {
                            return;
                        }
                        if (visible != null) {
                            setToolbarVisible(appsSignalingPanel, visible);
                        }
                    }
                });
    }

    /**
     * The scheduled action captures no panel; when it runs, it looks the view up by
     * R.id.imgViewApps in the target activity and does nothing if the view is not there.
     */
    private void pushConfAppListUpdate() {
        ZMActivity zmActivity = ZmViewUtil.getActivityFromView(this);
        if (zmActivity == null) {
            return;
        }
        zmActivity.getNonNullEventTaskManagerOrThrowException()
                .pushLater("sinkOnConfAppListUpdated", new EventAction("sinkOnConfAppListUpdated") {
                    @Override
                    public void run(@NonNull IUIElement target) {
                        ZMActivity zmActivity = (ZMActivity) target;
                        ZmAppsSignalingPanel appsSignalingPanel = zmActivity.findViewById(R.id.imgViewApps);
                        if (appsSignalingPanel == null) {
                            return;
                        }
                        refreshAppsIcon(appsSignalingPanel);
                    }
                });
    }

    /**
     * Works like pushConfAppListUpdate but is queued through pushEventLater. It carries the
     * request result into showLoadResult, which also closes the waiting dialog opened by onClick.
     */
    private void pushRequestAppList(boolean succeed) {
        ZMActivity zmActivity = ZmViewUtil.getActivityFromView(this);
        if (zmActivity == null) {
            return;
        }
        zmActivity.getNonNullEventTaskManagerOrThrowException()
                .pushEventLater("sinkOnRequestConfAppList", new EventAction("sinkOnRequestConfAppList") {
                    @Override
                    public void run(@NonNull IUIElement target) {
                        ZMLog.i(TAG, "data get");
                        ZMActivity zmActivity = (ZMActivity) target;
                        ZmAppsSignalingPanel appsSignalingPanel = zmActivity.findViewById(R.id.imgViewApps);
                        if (appsSignalingPanel == null) {
                            return;
                        }
                        onAppListResult(appsSignalingPanel, succeed);
                    }
                }, false);
    }

}
