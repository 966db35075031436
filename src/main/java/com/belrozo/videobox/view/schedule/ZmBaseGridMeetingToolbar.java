/*
 * Shared base for the grid-style meeting toolbars. It inflates the layout its subclass names,
 * finds and styles the five big buttons, and routes their clicks to this view. It also keeps a
 * horizontal list of meetings that can be transferred to this device. initViews must run before
 * any refresh, because it sets buttonSize and the button fields that subclasses use. Each
 * refreshButtonStates call rebuilds the transfer list before the parent class's refresh. Tapping a
 * transfer item starts that meeting through the fragment manager the subclass supplies.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.utils.meeting.MeetingUtils;
import com.belrozo.videobox.view.BaseMeetingToolbar;
import com.belrozo.videobox.view.adapter.TransferListAdapter;

import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;

public abstract class ZmBaseGridMeetingToolbar extends BaseMeetingToolbar {


    /**
     * Null when the inflated layout has no transferListView; every transfer-list method then does
     * nothing.
     */
    @Nullable
    private ZMRecyclerView recyclerView;

    /**
     * Created once, on the first refresh where transfer is enabled, and reused after that.
     */
    @Nullable
    private TransferListAdapter transferAdapter;

    public ZmBaseGridMeetingToolbar(Context context) {
        this(context, null);
    }

    public ZmBaseGridMeetingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pixel size of the big toolbar buttons, read in initViews and reused by subclasses whenever
     * they restyle a button.
     */
    public int buttonSize;

    @Override
    public void initViews(Context context) {
        // Inflates the subclass layout straight into this view, so the findViewById lookups below
        // search that layout.
        inflate(context, getLayoutId(), this);

        buttonSize = getResources().getDimensionPixelSize(R.dimen.zm_toolbar_big_size);

        joinButton = findViewById(R.id.btnJoin);
        applyButtonStyle(joinButton, buttonSize, R.drawable.zm_btn_big_toolbar_blue);
        startButton = findViewById(R.id.btnStart);
        applyButtonStyle(startButton, buttonSize, R.drawable.zm_btn_big_toolbar_orange);
        shareScreenButton = findViewById(R.id.btnShareScreen);
        applyButtonStyle(shareScreenButton, buttonSize, R.drawable.zm_btn_big_toolbar_blue);
        scheduleButton = findViewById(R.id.btnSchedule);
        applyButtonStyle(scheduleButton, buttonSize, R.drawable.zm_btn_big_toolbar_blue);
        callRoomButton = findViewById(R.id.btnCallRoom);
        applyButtonStyle(callRoomButton, buttonSize, R.drawable.zm_btn_big_toolbar_blue);

        // All five buttons share this view as their click listener, so the inherited onClick tells
        // them apart by view.
        joinButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        scheduleButton.setOnClickListener(this);
        shareScreenButton.setOnClickListener(this);
        callRoomButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.transferListView);

        // This call resolves to the subclass override, which reads buttonSize and the buttons
        // assigned above.
        refreshButtonStates();
    }

    @Override
    public void refreshButtonStates() {
        // Refreshes the transfer list before the parent class handles the buttons.
        refreshTransferList();
        super.refreshButtonStates();
    }

    public abstract @LayoutRes int getLayoutId();

    @Nullable
    public abstract FragmentManager getParentFragmentMgr();

    private void startMeetingAction(String meetingNo, String meetingPwd) {
        // The fragment manager may be null, for example when a tablet toolbar has no attached home
        // fragment.
        MeetingUtils.startMeeting(meetingNo, meetingPwd, getParentFragmentMgr());
    }

    public void refreshTransferList() {
        if (recyclerView == null) {
            return;
        }
        // When transfer is turned off the list is hidden and no adapter is ever created.
        if (!MeetingUtils.isTransferEnabled()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // Shown for now; the data check below hides it again when there is nothing to transfer.
        recyclerView.setVisibility(View.VISIBLE);

        setupTransferList(getContext());

        MeetingInfoProtos.arrTransferMeeting transferMeetingInfos = PTApp.getInstance().getTransferMeeting();
        boolean isEmptyData = true;
        if (transferMeetingInfos != null) {
            // The protobuf list is copied only to test it for emptiness and to log it. A null
            // result leaves isEmptyData true, so the list stays hidden.
            ArrayList<?> list = new ArrayList<>(transferMeetingInfos.getTransferMeetingInfoList());
            isEmptyData = ZmCollectionsUtils.isCollectionEmpty(list);
            ZMLog.d("MeetingToolbar", "transferMeetingInfos==" + list.toString() + " isEmptyData==" + isEmptyData);
        }
        recyclerView.setVisibility(isEmptyData ? View.GONE : View.VISIBLE);
        if (transferAdapter != null) {
            // The adapter gets the raw protobuf result, even when it is null or empty.
            transferAdapter.setTransferMeetings(transferMeetingInfos);
        }
    }

    /**
     * 初始化 TransferList 的 recyclerView
     */
    private void setupTransferList(@Nullable Context context) {
        // The transferAdapter check keeps setup to a single run: later refreshes only push new
        // data into the existing adapter.
        if (recyclerView == null || context == null || transferAdapter != null) {
            return;
        }
        // The screen-reader state is read once, at setup time, and fixed into the adapter.
        final boolean spokenFeedbackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(context);
        transferAdapter = new TransferListAdapter(spokenFeedbackEnabled, new TransferListAdapter.TransferItemClickListener() {

            @Override
            public void onTransferItemClick(@NonNull String meetingNo, @NonNull String pwd) {
                startMeetingAction(meetingNo, pwd);
            }
        });
        // With spoken feedback on, list changes are applied without animation, and items keep
        // stable ids across data updates.
        if (spokenFeedbackEnabled) {
            recyclerView.setItemAnimator(null);
            transferAdapter.setHasStableIds(true);
        }
        // Transfer items are laid out side by side in one horizontal row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(transferAdapter);
    }
}
