/*
 * Shows a notice with GRMgr's host-will-be-back text in one of two text views, chosen by whether
 * conference resources are held. The text is refreshed when the view is created, on every resume,
 * and when certain user command messages arrive. A click anywhere on the view calls switchToolbar,
 * and recreateOnConfigChange answers true.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.CmdMessage;
import us.zoom.videomeetings.R;

public class HostWillBeBackFragment extends BaseConfFragment {
    private static final String TAG = "ZmHostWillBeBackFragment";
    @Nullable
    private TextView tvNotice, tvNoticePip;

    /**
     * No registration work here; the observers are set up in initLiveData and the views in
     * onViewCreated.
     */
    @Override
    public void registerUIs() {

    }

    @Override
    public void unRegisterUIs() {

    }

    public static HostWillBeBackFragment newInstance() {
        return new HostWillBeBackFragment();
    }

    @NonNull
    @Override
    public String getTAG() {
        return TAG;
    }

    public static void refreshNoticeOf(HostWillBeBackFragment fragment) {
        fragment.updateNoticeText();
    }

    /**
     * Both views get the same text, and after a full run exactly one of them is visible: with
     * resources held, tvNoticePip shows and tvNotice is gone, and otherwise the reverse. If
     * tvNotice is missing, the method returns before touching tvNoticePip.
     */
    private void updateNoticeText() {
        String text = GRMgr.getInstance().getHostWillBeBackText();
        boolean isConfResHeld = ConfUIStatusMgr.getInstance().isConfResourceHeld();
        TextView tvNotice = this.tvNotice;
        if (tvNotice == null) {
            return;
        }
        tvNotice.setText(text);
        tvNotice.setVisibility(isConfResHeld ? View.GONE : View.VISIBLE);

        TextView tvNoticePip = this.tvNoticePip;
        if (tvNoticePip == null) {
            return;
        }
        tvNoticePip.setText(text);
        tvNoticePip.setVisibility(isConfResHeld ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean recreateOnConfigChange() {
        return true;
    }


    @Override
    public void initLiveData() {
        SparseArray<Observer> arrayMap = new SparseArray<>();
        arrayMap.put(1, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_HOST_CHANGED");
                    return;
                }
                refreshNoticeOf(HostWillBeBackFragment.this);
            }
        });
        arrayMap.put(51, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_REVOKECOHOST");
                    return;
                }
                if (MeetingUtil.isMyself(cmdMessage)) {
                    refreshNoticeOf(HostWillBeBackFragment.this);
                }
            }
        });
        arrayMap.put(50, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage cmdMessage) {
                if (cmdMessage == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_ASSIGNCOHOST");
                    return;
                }
                if (MeetingUtil.isMyself(cmdMessage)) {
                    refreshNoticeOf(HostWillBeBackFragment.this);
                }
            }
        });

        // Observed with the fragment itself as lifecycle owner, not its view lifecycle owner.
        mAddOrRemoveConfLiveDataImpl.observeUserCmds(getActivity(), this, arrayMap);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ZMLog.d(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.zm_backstage_host_will_be_back_view, container, false);
    }

    @Override
    public void onRealResume() {
        super.onRealResume();

        if (getActivity() == null) {
            ZmExceptionDumpUtils.throwNullPointException("onRealResume");
            return;
        }

        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            sceneViewModel.updateSceneUIInfo(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(7, null)));
        }

        updateNoticeText();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HostWillBeBackFragment.this.switchToolbar();

            }
        });
        // The views are bound before the first updateNoticeText call, which would otherwise return
        // early.
        tvNotice = view.findViewById(R.id.tvNotice);
        tvNoticePip = view.findViewById(R.id.tvNoticePip);
        updateNoticeText();
    }
}
