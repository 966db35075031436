/*
 * Shows a small floating overlay with meeting video above other apps; the user can drag it and tap
 * it to go back to the full meeting. show() sizes and places the window, inflates the layout once
 * and adds it to the WindowManager. It then fills the window with a share, active or self video
 * unit and registers an SDK UI listener, which rebuilds or clears those units as conference, user
 * and share events arrive. Dragging stores the position in viewX/viewY for later shows, and a tap
 * calls returnToMeeting, which removes the window completely. The permission path runs
 * requestOverlayPermission, then the settings screen under request code 1100, then
 * onOverlayPermissionResult, which sets suppressHide and shows the window.
 */
package us.zoom.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.p_2;

import app.builder.ShareHelper;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.conference.module.VideoStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import us.zoom.amdroidlib.util.OverlayPermissionHelper;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmCommonUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.proguard.MiniWindowController;
import us.zoom.proguard.MeetingMinimizeCallbackProvider;
import us.zoom.proguard.MeetingMinimizeCallback;
import us.zoom.sdk.CustomizedMiniMeetingViewSize;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MinMeetingView;
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;
import us.zoom.sdk.MobileRTCVideoViewManager;
import us.zoom.sdk.ZoomSDK;
import us.zoom.videomeetings.R;

/**
 * One instance holds all window state; position fields outlive removeWindow(true), so a window
 * shown again reappears where it was last dragged.
 */
public class MiniMeetingWindow implements MiniWindowController {

    private static MiniMeetingWindow instance;
    /**
     * Set by show and cleared by removeWindow(true) and by conference state 1; while null,
     * returnToMeeting skips the SDK call.
     */
    private Context context;
    private WindowManager windowManager;
    private ViewGroup container;
    private MinMeetingView miniMeetingView;
    /**
     * Made visible again by resetVideoUnits whenever the video units are cleared.
     */
    private View waitingTitleView;
    /** Mobile rendering rectangle information. **/
    private MobileRTCVideoUnitRenderInfo renderInfo;
    /**
     * Created once with the container and consulted first by the touch listener, so a tap opens
     * the meeting before any drag handling runs.
     */
    private GestureDetector gestureDetector;
    /**
     * Raw screen coordinates of the previous touch event; each move applies only the delta since
     * the last event, not since ACTION_DOWN.
     */
    private int touchOffsetX;
    private int touchOffsetY;
    /**
     * Top-left corner of the window in pixels, written by drags, setViewSize and updateLayoutSize
     * and read by createLayoutParams.
     */
    private int viewX;
    private int viewY;
    /**
     * Captured on each show and used only to clamp drags inside the screen.
     */
    private int displayWidth;
    private int displayHeight;
    /**
     * Lowest allowed y, so neither layout nor dragging puts the window under the status bar.
     */
    private int statusBarHeight;

    /** Mini window width.*/
    public final int miniWidthDp = 120;
    /** Window height.*/
    public final int miniHeightDp = 180;
    /** Distance from the top of the window to the top.*/
    public final int marginTopDp = 45;
    /** Window distance from the right side.*/
    public final int marginRightDp = 20;
    /**
     * Pixel size taken from viewSize when set, otherwise from the dp defaults.
     */
    private int viewHeight;
    private int viewWidth;
    /** Skips the next window removal request once.*/
    private boolean suppressHide = false;
    /** Internal single-click listener.*/
    public class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning true makes the touch listener stop, so a tap never moves the window.
            returnToMeeting();
            return true;
        }
    }

    /**
     * When null, the dp defaults and margins above decide size and position.
     */
    private CustomizedMiniMeetingViewSize viewSize;

    /**
     * The suppressHide argument gates resizing and sending the task back; it does not touch the
     * field of the same name.
     */
    public void show(Activity activity, boolean suppressHide) {
        if (activity == null) {
            return;
        }

        // The application context keeps the overlay usable after the activity finishes.
        this.context = activity.getApplicationContext();
        displayWidth = ZmUIUtils.getDisplayWidth(this.context);
        displayHeight = ZmUIUtils.getDisplayHeight(this.context);
        // Only recomputes when suppressHide is true; otherwise the size and position from earlier
        // calls stay in effect.
        updateLayoutSize(this.context, suppressHide);

        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        // Inflated only once; a window hidden with GONE is reused, and the view is rebuilt only
        // after removeWindow(true) nulls it.
        if (container == null) {
            container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.zm_sdk_mini_meeting_window,
                    null);
            miniMeetingView = container.findViewById(R.id.bigVideoView);
            waitingTitleView = container.findViewById(R.id.txtWaitingTitle);
            // This one render info object is passed to every video unit this class adds.
            renderInfo = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
            renderInfo.is_border_visible = true;
            gestureDetector = new GestureDetector(context, new SingleTapListener());
            container.setOnTouchListener(touchListener);
        }

        // Adding a view that is already attached fails, so a hidden window is just made visible
        // again.
        if (!container.isAttachedToWindow()) {
            windowManager.addView(container, createLayoutParams(context));
        }
        container.setVisibility(View.VISIBLE);

        // keepShow true delays the share unit by 500 ms; event-driven refreshes pass false and add
        // it at once.
        updateVideoUnits(true);

        // Hands the activity to a registered minimize callback, or else moves its task to the back
        // so the overlay remains over other apps.
        if (suppressHide) {
            MeetingMinimizeCallback impl = MeetingMinimizeCallbackProvider.getInstance().getCallback();
            if (impl != null) {
                impl.afterMeetingMinimized(activity);
            } else {
                activity.moveTaskToBack(true);
            }
        }
    }

    @Override
    public void removeWindow(boolean all) {
        // A pending suppressHide makes this call return without hiding and clears the flag, so
        // only one removal is skipped.
        if (container == null || windowManager == null || miniMeetingView == null || suppressHide) {
            suppressHide = false;
            return;
        }

        MobileRTCVideoViewManager vm = miniMeetingView.getVideoViewMgr();
        if (vm != null) {
            vm.removeAllVideoUnits();
        }

        if (!all) {
            container.setVisibility(View.GONE);
        } else {
            // Failures from removeView are ignored so that the references below are still cleared.
            try {
                windowManager.removeView(container);
            } catch (Exception e) {
            }
            container = null;
            miniMeetingView = null;
            context = null;
            // Unregistering stops later conference events from rebuilding units on the released
            // view.
            SDKConfUIEventHandler.getInstance().removeListener(sdkUiListener);
        }
    }

    @Override
    public void returnToMeeting() {
        // With no context, the window is still removed but the meeting is not reopened.
        if (context != null) {
            MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
            meetingService.returnToMeeting(context);
        }
        removeWindow(true);
    }

    private WindowManager.LayoutParams createLayoutParams(@NonNull Context context) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // From API 24 the window type depends on whether overlay drawing is permitted; older
        // versions always use 2005.
        if (Build.VERSION.SDK_INT >= 24) {
            if (Settings.canDrawOverlays(context)) {
                layoutParams.type = ZmCommonUtils.getSystemAlertWindowType(2003);
            } else {
                layoutParams.type = ZmCommonUtils.getSystemAlertWindowType(2005);
            }
        } else {
            layoutParams.type = ZmCommonUtils.getSystemAlertWindowType(2005);
        }
        // Not focusable, so input goes to the app underneath; layout-in-screen lets x and y be
        // measured against the full screen.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.x = viewX;
        // Same status bar clamp as updateLayoutSize and the drag code.
        if (viewY < statusBarHeight) {
            layoutParams.y = statusBarHeight;
        } else {
            layoutParams.y = viewY;
        }
        layoutParams.height = viewHeight;
        layoutParams.width = viewWidth;
        // Top-left gravity makes x and y the window's top-left corner, which matches the drag
        // arithmetic.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        return layoutParams;
    }

    /**
     * Clears all units, then adds a share unit when a user is sharing with visible share status 2
     * or 3, and otherwise an active or self unit.
     */
    private void updateVideoUnits(boolean keepShow) {
        final MobileRTCVideoViewManager vm = miniMeetingView.getVideoViewMgr();
        if (vm == null) {
            return;
        }
        SDKConfUIEventHandler.getInstance().addListener(sdkUiListener);
        vm.removeAllVideoUnits();
        // getActiveShareUserId returns -1 without a share session or info, so the share branch is
        // skipped.
        final long userId = getActiveShareUserId();
        if (userId > 0 && (isDesktopShareVisible() || isAppShareVisible())) {
            // add share video unit
            int delay = keepShow ? 500 : 0;
            // Posted on the main-thread handler, so the unit is added on the UI thread even after
            // the delay.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    vm.addShareVideoUnit(userId, renderInfo);
                }
            }, delay);
        } else {
            addVideoUnit(vm);
        }
        // Resumes rendering only after the units have been set up.
        miniMeetingView.onResume();
    }

    private void addVideoUnit(MobileRTCVideoViewManager vm) {
        // Shows the active video when more than one client is not on hold, or when active video is
        // preferred and p_2.c() holds; otherwise shows your own video.
        if (ConfInstMgr.getInstance().getMainConfInst().getClientWithoutOnHoldUserCount(true) > 1
                || (MeetingUtil.isActiveVideoPreferred() && p_2.c())) {
            vm.addActiveVideoUnit(renderInfo);
        } else {
            long myUserId = VideoStatusMgr.getInstance().getUserProvider().getUserId(1);
            CmmConfStatus confStatusObj = ConfInstMgr.getInstance().getMainConfInst().getConfStatusObj();

            // Your own video is sunk in muted first when the conference status says that ID is
            // you.
            if (confStatusObj != null && confStatusObj.isMyself(myUserId)) {
                // mute the current video
                ZMConfComponentMgr.getInstance().sinkInMuteVideo(true);
            }

            vm.addAttendeeVideoUnit(myUserId, renderInfo);
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A tap detected here ends handling, so it never counts as a drag step.
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }

            // Masking drops the pointer index bits so that only the action type picks the case.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    touchOffsetX = (int) event.getRawX();
                    touchOffsetY = (int) event.getRawY();
                    if (v.getParent() != null) {
                        // Keeps a parent from taking the gesture during a drag.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) v.getLayoutParams();
                    // For example, with x at 660, the previous raw x at 500 and the current at
                    // 520, cx is 680; on a 1080 px screen with a 360 px window the limit is 720,
                    // so 680 stands.
                    int moveInX = (int) event.getRawX() - touchOffsetX;
                    int moveInY = (int) event.getRawY() - touchOffsetY;
                    int cx = layoutParams.x + moveInX;
                    int cy = layoutParams.y + moveInY;

                    if (cx < 0) {
                        cx = 0;
                    }

                    if (cx > displayWidth - viewWidth) {
                        cx = displayWidth - viewWidth;
                    }

                    if (cy < statusBarHeight) {
                        cy = statusBarHeight;
                    }

                    if (cy > displayHeight - viewHeight) {
                        cy = displayHeight - viewHeight;
                    }

                    layoutParams.x = cx;
                    layoutParams.y = cy;

                    // Saved so that the next createLayoutParams keeps the dragged position.
                    viewX = layoutParams.x;
                    viewY = layoutParams.y;
                    windowManager.updateViewLayout(container, layoutParams);
                    // Moving the baseline to this event makes the next move add only the new
                    // distance.
                    touchOffsetX = (int) event.getRawX();
                    touchOffsetY = (int) event.getRawY();
                    break;
            }
            // Consuming every action keeps the whole gesture on the container.
            return true;
        }
    };

    /**
     * Removes every video unit and shows the waiting title instead.
     */
    private void resetVideoUnits() {
        MobileRTCVideoViewManager vm = miniMeetingView.getVideoViewMgr();
        if (vm != null) {
            vm.removeAllVideoUnits();
        }

        if (waitingTitleView != null) {
            waitingTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registered in updateVideoUnits and removed only by removeWindow(true).
     */
    private SDKConfUIEventHandler.ISDKConfUIListener sdkUiListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener() {
        @Override
        public boolean onConfStatusChanged2(int state, long errorCode) {
            // State 1 drops the context, so a later tap only removes the window; state 43 with
            // error code 1 clears the video.
            if (state == 1) {
                context = null;
            } else if (state == 43 && errorCode == 1) {
                resetVideoUnits();
            }
            return super.onConfStatusChanged2(state, errorCode);
        }

        @Override
        public boolean onUserEvent(int type, long userNeedWarning, long handlerUserId, int mgr) {
            // Any user event rebuilds the units; for type 0 in silent mode they are cleared again
            // straight after.
            updateVideoUnits(false);
            if (type == 0) {
                CmmConfContext confContext = ConfInstMgr.getInstance().getMainConfInst().getConfContext();
                if (confContext != null && confContext.inSilentMode()) {
                    resetVideoUnits();
                }
            }
            return super.onUserEvent(type, userNeedWarning, handlerUserId, mgr);
        }

        @Override
        public boolean onUserStatusChanged(int status, long userId, int mgr) {
            // Only status 63 triggers a refresh, and only while the window objects exist.
            if (status == 63) {
                refreshIfShown();
            }
            return super.onUserStatusChanged(status, userId, mgr);
        }
    };
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily on first use; the private constructor allows no other instance.
     */
    public static MiniMeetingWindow getInstance() {
        if (instance == null){
            synchronized (MiniMeetingWindow.class) {
                if (instance == null) {
                    instance = new MiniMeetingWindow();
                }
            }
        }
        return instance;
    }

    private MiniMeetingWindow(){

    }

    /**
     * Falls back to -1, which the caller's greater-than-zero test rejects.
     */
    private long getActiveShareUserId() {
        long userId = -1;
        ShareSessionMgr mgr = ShareHelper.getShareSession();
        if (mgr == null) {
            return userId;
        }
        ConfAppProtos.ActiveShareUserInfo info = mgr.getActiveShareUserInfo();
        if (info == null) {
            return userId;
        }
        return info.getActiveUserID();
    }

    private boolean isDesktopShareVisible() {
        ShareSessionMgr mgr = ShareHelper.getShareSession();
        if (mgr == null) {
            return false;
        }
        // Status 3 counts as desktop share and status 2 as app share for updateVideoUnits.
        return mgr.getVisibleShareStatus() == 3;
    }

    private boolean isAppShareVisible() {
        ShareSessionMgr mgr = ShareHelper.getShareSession();
        if (mgr == null) {
            return false;
        }
        return mgr.getVisibleShareStatus() == 2;
    }

    /**
     * After removeWindow(true) nulls the container, events no longer rebuild units for a released
     * view.
     */
    private void refreshIfShown() {
        if (container != null && windowManager != null && miniMeetingView != null) {
            updateVideoUnits(false);
        }
    }

    /**
     * Fills in size, position and status bar height; it does nothing for a false flag or a null
     * context.
     */
    private void updateLayoutSize(Context ctx, boolean suppressHide) {
        if (!suppressHide) {
            return;
        }

        if (ctx == null) {
            return;
        }
        if (viewSize != null) {
            viewWidth = viewSize.getWidth();
            viewHeight = viewSize.getHeight();
        } else {
            viewWidth = ZmUIUtils.dip2px(ctx, miniWidthDp);
            viewHeight = ZmUIUtils.dip2px(ctx, miniHeightDp);
            // The default top-right placement is applied only while both coordinates are still
            // zero, so a dragged position survives later calls. For example, a 1080 px wide display at
            // density 3 gives viewX = 1080 - 360 - 60 = 660 and viewY = 135.
            if (viewX == 0 && viewY == 0) {
                viewX = ctx.getResources().getDisplayMetrics().widthPixels - viewWidth
                        - ZmUIUtils.dip2px(ctx, marginRightDp);
                viewY = ZmUIUtils.dip2px(ctx, marginTopDp);
            }
        }
        // A custom size with zero or negative dimensions falls back to the dp defaults.
        if (viewWidth <= 0) {
            viewWidth = ZmUIUtils.dip2px(ctx, miniWidthDp);
        }
        if (viewHeight <= 0) {
            viewHeight = ZmUIUtils.dip2px(ctx, miniHeightDp);
        }
        // Read again on each call, then used to keep viewY below the status bar.
        statusBarHeight = ZmStatusBarUtils.getStatusBarHeight(ctx);
        if (viewY < statusBarHeight) {
            viewY = statusBarHeight;
        }
    }



    /**
     * Set Mini window size.
     * @param viewSize See {@link CustomizedMiniMeetingViewSize}
     */
    public void setViewSize(CustomizedMiniMeetingViewSize viewSize) {
        // Resets the position to the top-right corner for the new size, dropping any dragged
        // position; for example, a 1080 px screen at density 3 with width 300 and right margin 10
        // gives viewX = 1080 - 300 - 30 = 750.
        this.viewSize = viewSize;
        // The position is computed from the width the window will have with this size setting.
        Context ctx = VideoBoxApplication.getNonNullInstance();
        if (viewSize == null) {
            if (ctx != null) {
                viewX = ctx.getResources().getDisplayMetrics().widthPixels
                        - ZmUIUtils.dip2px(ctx, miniWidthDp) - ZmUIUtils.dip2px(ctx, marginRightDp);
                viewY = ZmUIUtils.dip2px(ctx, marginTopDp);
            }
        } else {
            if (ctx != null) {
                // A non-positive custom width falls back to the default 120 dp, as
                // updateLayoutSize does later.
                int width = viewSize.getWidth() > 0 ? viewSize.getWidth() : ZmUIUtils.dip2px(ctx, miniWidthDp);
                viewX = ctx.getResources().getDisplayMetrics().widthPixels
                        - width - ZmUIUtils.dip2px(ctx, viewSize.getRightMargin());
                viewY = ZmUIUtils.dip2px(ctx, viewSize.getTopMargin());
            }
        }
    }

    @Override
    public boolean onOverlayPermissionResult(int requestCode, Activity activity) {
        if (activity == null) {
            return false;
        }

        if (requestCode == 1100) {
            if (OverlayPermissionHelper.getInstance().isOverlayEnabled()) {
                OverlayPermissionHelper.getInstance().openOverlaySettings(activity);
            }
            // From API 24, without permission it continues only if the helper is enabled and its
            // fallback check passes.
            if (ZmOsUtils.isAtLeastN()) {
                if (!Settings.canDrawOverlays(activity)) {
                    if (OverlayPermissionHelper.getInstance().isOverlayEnabled()) {
                        if (!OverlayPermissionHelper.getInstance().canDrawOverlayFallback()) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }
            // Set before showing, so the next removeWindow call returns without hiding the window.
            suppressHide = true;
            show(activity, true);
            return true;
        }
        return false;
    }

    @Override
    public void requestOverlayPermission(Activity activity) {
        if (ZmOsUtils.isAtLeastN()) {
            if (!Settings.canDrawOverlays(activity)) {
                if (OverlayPermissionHelper.getInstance().isOverlayEnabled()) {
                    OverlayPermissionHelper.getInstance().requestOverlay(activity);
                }
                activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + ZmAppUtils.getHostPackageName(activity))), 1100);
            } else {
                show(activity, true);
            }
        } else {
            show(activity, true);
        }
    }
}
