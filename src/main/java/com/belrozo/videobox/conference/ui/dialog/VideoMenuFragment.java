/*
 * Shows a full-screen dimmed dialog for one meeting participant, with that participant's video and
 * a list of actions. It opens either as a dialog over the current activity or hosted in its own
 * activity. The conference instance type and user id arrive as a ZMDialogParam in the arguments,
 * and onCreate derives a second id from them. Both ids go to the menu items, the render handlers
 * and the click handler. Each resume rebuilds the video and menu and registers observers, and each
 * pause stops the video and removes them, so the dialog follows meeting events only while resumed.
 * It closes on configuration changes, on a user event for its participant, or after a menu action
 * that asks for it.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheetAdapter;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmVideoMenuActionSheetAdapter;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.ui.view.render.ZmUserVideoView;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.PlistActionRecyclerViewHandler;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.UserVideoRenderProxy;
import com.belrozo.videobox.conference.viewmodel.model.ui.ConfViewState;
import com.belrozo.videobox.fragment.meeting.MeetingFragmentDelegate;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.proguard.VideoMenuItem;
import us.zoom.proguard.VideoMenuItemHelper;
import us.zoom.videomeetings.R;

public class VideoMenuFragment extends ZMDialogFragment {

    /**
     * A corner radius of 10 dp, converted to pixels once when the class loads and shared by the
     * video view and the menu list.
     */
    private static final int ROUND_RADIUS_PX = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 10.0f);
    private static final String TAG = "ZmVideoMenuFragment";
    private static final String KEY_FROM_FRAGMENT = "key_from_fragment";
    /**
     * Id used by the menu items and the click handler. It equals userIdParam except for type 4,
     * where it is the mapped webinar user.
     */
    private long userId;
    /**
     * Id exactly as passed in, used to start the video and to match user events.
     */
    private long userIdParam;
    private int confInstType;
    @Nullable
    private ZmBaseActionSheetAdapter<VideoMenuItem> adapter;
    @Nullable
    private RecyclerView.LayoutManager layoutManager;
    @Nullable
    private ZmUserVideoView videoView;
    @Nullable
    private RecyclerView recyclerView;
    @Nullable
    private MeetingFragmentDelegate meetingDelegate;
    @Nullable
    private DialogFragment childDialog;
    @NonNull
    private ConfLiveDataObserver liveDataObserver = new ConfLiveDataObserver();
    @NonNull
    private UserVideoRenderProxy videoViewHandler = new UserVideoRenderProxy<>("ZmUserVideoViewHandler_ZmVideoMenuFragment");
    @NonNull
    private PlistActionRecyclerViewHandler menuHandler = new PlistActionRecyclerViewHandler();
    @NonNull
    private MenuItemListener listener = new MenuItemListener();

    /**
     * The video view is released before the dialog goes away. When hosted in a
     * SimpleInMeetingActivity, that activity is finished too, so dismissing doesn't leave it on
     * screen.
     */
    @Override
    public void dismiss() {
        ZMLog.d(TAG, "dismiss() called");
        if (videoView != null) {
            videoView.release();
        }
        super.dismiss();
        Activity fragmentActivity = getActivity();
        if (fragmentActivity instanceof SimpleInMeetingActivity) {
            fragmentActivity.finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Instead of laying the video and menu out again for the new configuration, the dialog
        // closes.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMLog.d(TAG, "onCreate() called");
        meetingDelegate = new MeetingFragmentDelegate(this);
        // Delegate state saved in onSaveInstanceState is restored here, before the arguments are
        // read.
        meetingDelegate.restoreState(savedInstanceState);

        Bundle args = getArguments();
        // If the arguments or the parameters are missing, both ids and confInstType stay at 0.
        if (args == null) {
            return;
        }

        ZMDialogParam arg = (ZMDialogParam) args.getParcelable("dialog_fragment_parameters");
        if (arg == null) {
            return;
        }
        confInstType = arg.intParam;
        userIdParam = arg.longParam;
        // type 4 needs the GR user id mapped to the webinar user id
        if (confInstType == 4) {
            userId = GRMgr.getInstance().transformGRUserToWebinarUser(userIdParam);
        } else {
            userId = userIdParam;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ZMLog.d(TAG, "onCreateView() called");
        View rootView = inflater.inflate(R.layout.zm_fragment_video_menu, container, false);
        // A click on the root view that no child consumes dismisses the dialog.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Handlers are released with the view; onPause has already removed their observers.
        videoViewHandler.release();
        menuHandler.release();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.d(TAG, "onPause() called");
        if (videoView != null) {
            // Stopping here pairs with startRunning in refreshVideo on the next resume, so no
            // video renders while paused.
            videoView.stopRunning();
        }
        liveDataObserver.removeObservers();
        videoViewHandler.removeObservers();
        menuHandler.removeObservers();
        // Pairs with setActive(true) in onResume.
        menuHandler.deactivate();
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.d(TAG, "onResume() called");
        // Video and menu are rebuilt on every resume so they show the participant's current state.
        refreshContent();
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            observeUserUiEvents(fragmentActivity, getViewLifecycleOwner());
            videoViewHandler.observe(fragmentActivity, getViewLifecycleOwner());
            menuHandler.observe(fragmentActivity, getViewLifecycleOwner());
            // The handler gets the instance type, the raw id and the mapped id together.
            menuHandler.setUser(confInstType, userIdParam, userId);
            menuHandler.setActive(true);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (meetingDelegate != null) {
            meetingDelegate.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ZMLog.d(TAG, "onStart() called");
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A transparent background, a full-screen size and a 0.8 dim make the dialog cover the
            // screen, with its content centered.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.dimAmount = 0.8f;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ZMLog.d(TAG, "onViewCreated() called");
        videoView = view.findViewById(R.id.videoView);
        recyclerView = view.findViewById(R.id.recyclerView);
        if (videoView != null) {
            // Views are attached to the handlers once here; observation starts later, in onResume.
            videoViewHandler.attachView(videoView);
        }
        if (recyclerView != null) {
            menuHandler.attachView(recyclerView);
        }
    }

    private void refreshVideo() {
        ZMLog.d(TAG, "refreshVideo() called");
        if (videoView == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        // init and startRunning run on every resume, after onPause stopped the previous run; the
        // video starts with the raw userIdParam, not the mapped id.
        videoView.setRoundRadius(ROUND_RADIUS_PX);
        videoView.setAspectMode(3);
        videoView.setBackgroundColor(context.getResources().getColor(R.color.zm_v1_gray_2150));
        videoView.init(context, VideoRenderer.Type.VideoMenu, true, true);
        videoView.startRunning(confInstType, userIdParam);
    }

    private void refreshContent() {
        refreshVideo();
        refreshMenu();
    }

    /**
     * Returns the fragment under this class's tag, or null when there is none or the tagged
     * fragment is of another type.
     */
    @Nullable
    public static VideoMenuFragment findByManager(FragmentManager fragmentManager) {
        Fragment fragment =  fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof VideoMenuFragment) {
            return (VideoMenuFragment) fragment;
        }
        return null;
    }

    public static void dismissFragment(@Nullable FragmentManager fragmentManager) {
        ZMLog.d(TAG, "dismiss() called with: fragmentMgr = [" + fragmentManager + "]");
        if (fragmentManager == null) {
            return;
        }

        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof VideoMenuFragment) {
            VideoMenuFragment videoMenuFragment = (VideoMenuFragment) fragment;
            videoMenuFragment.dismiss();
        }
    }

    public static void showIfNeeded(@Nullable Activity activity, int confInstType, long userId) {
        ZMLog.d(TAG, "show() called with: activity = [" + activity + "], confInstType = [" + confInstType + "], userId = [" + userId + "]");
        // Only a FragmentActivity has the support fragment manager this needs, so other activities
        // are ignored; showNow then adds the dialog at once.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        ZMDialogParam arg = new ZMDialogParam(confInstType, userId);

        if (shouldShow(fragmentManager, TAG, arg)) {
            Bundle args = new Bundle();
            args.putParcelable("dialog_fragment_parameters", arg);

            VideoMenuFragment dialog = new VideoMenuFragment();
            dialog.setArguments(args);
            dialog.showNow(fragmentManager, TAG);
        }
    }

    public static void showAsActivity(@Nullable Activity activity, int confInstType, long userId) {
        ZMLog.d(TAG, "showAsActivity() called with: activity = [" + activity + "], confInstType = [" + confInstType + "], userId = [" + userId + "]");
        // Requires a ZMActivity. The arguments use the same key as showIfNeeded, so onCreate reads
        // them the same way whichever path opened the menu.
        if (!(activity instanceof ZMActivity)) {
            return;
        }

        Bundle args = new Bundle();
        args.putParcelable("dialog_fragment_parameters", new ZMDialogParam(confInstType, userId));
        SimpleActivity.show(activity, ZmContextGroupSessionType.CONF_NORMAL.ordinal(), VideoMenuFragment.class.getName(), args, 0, 3, false, 2);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void refreshMenu() {
        ZMLog.d(TAG, "refreshMenu() called");
        if (recyclerView == null) {
            return;
        }

        // Menu items are chosen from the instance type and both ids. An empty list hides the list
        // view, and so does a missing context.
        ArrayList<VideoMenuItem> data = VideoMenuItemHelper.getMenuItems(confInstType, userIdParam, userId, true);

        Context context = getContext();
        if (data.size() > 0 && context != null) {
            recyclerView.setVisibility(View.VISIBLE);

            // A new adapter and layout manager are created on every refresh and replace those from
            // the previous resume.
            adapter = new ZmVideoMenuActionSheetAdapter<>(context);
            layoutManager = new LinearLayoutManager(context);
            adapter.setData(data);
            adapter.setOnRecyclerViewListener(listener);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(context.getResources().getDrawable(R.drawable.zm_divider_line_decoration_dark_mode));
            // Each refresh replaces the divider decoration added by an earlier refresh.
            for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                if (recyclerView.getItemDecorationAt(i) instanceof DividerItemDecoration) {
                    recyclerView.removeItemDecorationAt(i);
                }
            }
            recyclerView.addItemDecoration(decoration);

            ZmUIUtils.setRoundCorner(recyclerView, ROUND_RADIUS_PX);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses at most once: the loop stops at the first id that MeetingUtil.isSameUser matches
     * against this menu's instance type and raw user id.
     */
    private void dismissIfAffected(int confInstType, @NonNull List<Long> userIds) {
        for (Long userId : userIds) {
            if (MeetingUtil.isSameUser(confInstType, userId, this.confInstType, userIdParam)) {
                dismiss();
                break;
            }
        }
    }

    private void observeUserUiEvents(@NonNull FragmentActivity activity, @NonNull LifecycleOwner lifecycleOwner) {
        HashMap<ZmConfLiveDataType, Observer> events = new HashMap<>();
        final Observer<ConfViewState> userViewInfosUpdateObserver = new Observer<ConfViewState>() {
            @Override
            public void onChanged(ConfViewState confViewState) {
                if (confViewState == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
                    return;
                }
                // Only events of type 1 are checked against the shown participant; other types are
                // ignored.
                if (confViewState.getType() == 1) {
                    dismissIfAffected(confViewState.getConfInstType(), confViewState.getUserIds());
                }
            }
        };
        events.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, userViewInfosUpdateObserver);

        liveDataObserver.observeConfLiveData(activity, lifecycleOwner, events);
    }

    /**
     * Forwards to the meeting delegate with false as the second argument. It does nothing before
     * onCreate has created the delegate.
     */
    public void applyPromoteDowngrade(@NonNull PromoteOrDowngradeItem item) {
        if (meetingDelegate != null) {
            meetingDelegate.promoteOrDowngrade(item, false);
        }
    }

    /**
     * Reads the outer fragment's adapter and ids at click time; the private constructor limits
     * creation to this class.
     */
    public class MenuItemListener implements BaseRecyclerViewAdapter.OnRecyclerViewListener {

        private MenuItemListener() {
        }

        @Override
        public void onItemClick(View view, int position) {
            // Clicks with a negative position, or made before the adapter exists, are ignored.
            if (position < 0 || adapter == null || position > adapter.getItemCount()) {
                return;
            }

            VideoMenuItem actionItem = (VideoMenuItem) adapter.getItem(position);
            if (actionItem == null) {
                return;
            }

            // A true result from the helper closes the menu; false keeps it open.
            if (VideoMenuItemHelper.onMenuItemClick(actionItem,
                    VideoMenuFragment.this,
                    confInstType,
                    userId,
                    userIdParam)) {
                dismiss();
            }
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            // Returning false leaves long clicks unhandled.
            return false;
        }
    }

    // Shown once per tag, whatever user the menu is for.
    public static boolean shouldShow(@Nullable FragmentManager fragmentManager, @NonNull String tag, @Nullable ZMDialogParam param) {
        // The Bundle overload from the base class receives null in place of any parameters.
        return shouldShow(fragmentManager, tag, (Bundle) null);
    }
}
