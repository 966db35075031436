/*
 * Shows the off-air screen, with the meeting's scheduled start time taken from the default
 * conference context's meeting item. onViewCreated finds three text views, makes a tap anywhere on
 * the root call switchToolbar, and fills the texts through refreshTimeInfo. onRealResume publishes
 * a scene descriptor to the activity-scoped SceneViewModel and refreshes again, so the text
 * follows the current clock. ConfUIStatusMgr's held-resource flag decides whether topicPipText
 * alone, or topicText with timeText, is visible.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.proguard.TimeFormatUtil;
import us.zoom.videomeetings.R;

public class OffAirFragment extends BaseConfFragment {
    private static final String logTag = "ZmOffAirFragment";
    /**
     * All three views stay null until onViewCreated finds them, and refreshTimeInfo does nothing
     * until every one is present.
     */
    @Nullable
    private TextView timeText;
    @Nullable
    private TextView topicText;
    @Nullable
    private TextView topicPipText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ZMLog.d(logTag, "onCreateView: ");
        return inflater.inflate(R.layout.zm_backstage_offair_mode_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timeText = view.findViewById(R.ViewIds.txtTime);
        topicText = view.findViewById(R.ViewIds.txtTopic);
        topicPipText = view.findViewById(R.ViewIds.txtTopicPip);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToolbar();
            }
        });
        // Fills the texts as soon as the views exist; onRealResume repeats this on each resume.
        refreshTimeInfo();
    }

    public static OffAirFragment newInstance() {
        return new OffAirFragment();
    }

    @Override
    public void initLiveData() {
    }

    @Override
    public void registerUIs() {
    }

    @Override
    public void unRegisterUIs() {
    }

    @Override
    public void onRealResume() {
        super.onRealResume();
        // A view model lookup needs an activity, so without one the null is reported and the
        // method returns before any refresh.
        if (getActivity() == null) {
            ZmExceptionDumpUtils.throwNullPointException("onRealResume");
            return;
        }
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            // The scene codes 2 and 6 and the null payload are passed as they stand.
            sceneViewModel.setSceneUIInfo(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<Object>(6, null)));
        }
        refreshTimeInfo();
    }

    /**
     * Each early return leaves the current texts and visibilities unchanged.
     */
    private void refreshTimeInfo() {
        if (timeText == null || topicText == null || topicPipText == null) {
            return;
        }
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return;
        }
        MeetingInfoProtos.MeetingInfoProto meetingInfo = confContext.getMeetingItem();
        if (meetingInfo == null) {
            return;
        }
        Context context = timeText.getContext();
        // The start time is in seconds, as the comparison with currentTimeMillis() / 1000 shows,
        // so it is scaled to milliseconds for the formatters.
        String date = TimeFormatUtil.formatDate(context, meetingInfo.getStartTime() * 1000L, true);
        String time = TimeFormatUtil.formatTime(context, meetingInfo.getStartTime() * 1000L);
        long diff = ZmTimeUtils.timeDiff(System.currentTimeMillis() / 1000, meetingInfo.getStartTime());
        // A timeDiff result above 12 picks the string with both date and time; 13 shows the date
        // and time, while 12 or less shows only the time.
        if (diff > 12) {
            timeText.setText(String.format(context.getString(R.string.zm_gr_backstage_webinar_start_date_time_267913), date, time));
        } else {
            timeText.setText(String.format(context.getString(R.string.zm_gr_backstage_webinar_start_time_267913), time));
        }
        // Visibility is set on every refresh, so a change in the held flag takes effect on the
        // next resume.
        if (ConfUIStatusMgr.getInstance().isConfResourceHeld()) {
            topicText.setVisibility(View.GONE);
            topicPipText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.GONE);
        } else {
            topicText.setVisibility(View.VISIBLE);
            topicPipText.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public String getTAG() {
        return logTag;
    }

    /**
     * Returns true to the base class, so on a configuration change the fragment is rebuilt and its
     * views are looked up again.
     */
    @Override
    public boolean recreateOnConfigChange() {
        return true;
    }
}
