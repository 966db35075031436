/*
 * Hosts the cloud document annotation panel inside a conference screen: it inflates a layout,
 * looks up the annotation view in it and reacts to conference UI commands delivered as live data.
 * registerUIs builds a map from command type to observer and binds it, and each observer ignores a
 * null payload. The cached annotation view is shared by the observers and onDestroyView, which
 * stop annotation through it; it stays null until onViewCreated has run. Pause and resume are
 * forwarded to ShareStateHelper, and onResume reports the current scene to the SceneViewModel.
 */
package com.belrozo.annotate;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.newannoview.ZmBaseAnnoCloudView;
import com.belrozo.annotate.newannoview.ZmNewAnnoCloudView;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.conference.ui.fragment.main.BaseConfFragment;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;

import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ShareStateHelper;
import us.zoom.videomeetings.R;

public class ZmCloudDocumentFragment extends BaseConfFragment {
    private static final String TAG = "ZmCloudDocumentFragment";

    /**
     * Set in onViewCreated from the inflated layout; null before that, so every use checks it
     * first.
     */
    @Nullable
    private ZmNewAnnoCloudView view;

    @NonNull
    @Override
    public String getTAG() {
        return TAG;
    }

    private void initConfUICmdLiveData() {
        // Raw Observer values let one map hold observers with different payload types; each lambda
        // is cast to the payload type its command carries.
        HashMap<ZmConfUICmdType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmConfUICmdType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED,
                (Observer<CloudDocumentStatusMgr.ActiveSourceInfo>) data -> {
                    // The active source payload is only checked for null; its content is not read.
                    if (data == null) {
                        return;
                    }
                    onActiveSourceChanged();
                });

        observerMap.put(ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS,
                (Observer<Pair<String, Integer>>) data -> {
                    if (data == null) {
                        return;
                    }
                    // Passes the document id and status straight through, using the host activity.
                    ShareStateHelper.notifyDocumentStatus(getActivity(), data.first, data.second);
                });
        observerMap.put(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED,
                (Observer<Boolean>) data -> {
                    if (data == null) {
                        return;
                    }
                    ZMLog.d(TAG, "onChanged: " + data);
                    // Only a false value stops annotation; true is just logged, because the
                    // fragment's view already holds the annotation view.
                    if (!data) {
                        if (view != null) {
                            view.onAnnoStop();
                        }
                    }
                });
        // Bound with the fragment's view lifecycle owner obtained through ZmUIUtils, not with the
        // fragment itself.
        mBaseAddOrRemoveConfLiveDataImpl.bindLiveData(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), observerMap);
    }

    private void onActiveSourceChanged() {
        // A local copy keeps the null check and the call on the same reference.
        ZmBaseAnnoCloudView view = this.view;
        if (view == null) {
            return;
        }
        // Annotation is stopped before the active source is refreshed, so the refresh never runs
        // with annotation still active on the old source.
        view.onAnnoStop();
        ZMLog.d(TAG, "onActiveSourceChanged");
        ShareStateHelper.refreshActiveSource();
    }

    @Override
    public void onDestroyView() {
        // Annotation is stopped while the view still exists, before the base class tears it down.
        ZmBaseAnnoCloudView view = this.view;
        if (view != null) {
            view.onAnnoStop();
        }
        super.onDestroyView();
    }

    @Override
    public void onRealPause() {
        super.onRealPause();
        ShareStateHelper.onPauseShare();
    }

    @Override
    public void onRealResume() {
        super.onRealResume();
        ShareStateHelper.onResumeShare();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view model is looked up by class name and cast; a null result skips the scene
        // report.
        SceneViewModel viewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
        if(viewModel != null) {
            // Report the cloud document scene to the scene view model
            viewModel.updateScene(new ZmSceneUIInfo(2,
                    new ZmMainSceneUIInfo<>(8, null)));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_fragment_cloud_document_layout, container, false);
    }

    /**
     * Nothing is set up here; all observers are created in registerUIs.
     */
    @Override
    public void initLiveData() {
    }

    @Override
    public void registerUIs() {
        initConfUICmdLiveData();
    }

    /**
     * Nothing is removed explicitly here.
     */
    @Override
    public void unRegisterUIs() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the element with this id is a ZmNewAnnoCloudView; any other view type
        // would throw ClassCastException.
        this.view = (ZmNewAnnoCloudView) view.findViewById(R.ViewIds.panelCloudDocumentView);
    }

    public static ZmCloudDocumentFragment newInstance() {
        return new ZmCloudDocumentFragment();
    }
}
