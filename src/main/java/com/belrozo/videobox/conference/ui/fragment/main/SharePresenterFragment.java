/*
 * Hosts the share view in the conference main area and passes lifecycle events on to it.
 * onViewCreated finds the ZmNewShareView and initialises it with true, the activity and the view
 * lifecycle owner. onRealResume publishes a scene descriptor to SceneViewModel and resumes the
 * view, onRealPause pauses it, and unRegisterUIs releases and then stops it.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.ui.view.share.ZmNewShareView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class SharePresenterFragment extends BaseConfFragment {

    /**
     * Set in onViewCreated; the pause, resume and unregister paths check it for null.
     */
    @Nullable
    private ZmNewShareView shareView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_fragment_share_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareView = view.findViewById(R.ViewIds.shareView);
        // The lifecycle owner comes from ZmUIUtils for this fragment's view.
        shareView.init(true, getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this));
    }

    public static SharePresenterFragment newInstance() {
        return new SharePresenterFragment();
    }

    @NonNull
    @Override
    public String getTAG() {
        return "ZmSharePresenterFragment";
    }

    @Override
    public void initLiveData() {
    }

    @Override
    public void registerUIs() {
    }

    @Override
    public void unRegisterUIs() {
        // release runs before stop on the same instance.
        if (shareView != null) {
            shareView.release();
            shareView.stop();
        }
    }

    @Override
    public void onRealPause() {
        super.onRealPause();
        if (shareView != null) {
            shareView.pause();
        }
    }

    @Override
    public void onRealResume() {
        super.onRealResume();
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            // The scene codes 2 and 3 and the null payload are passed as they stand.
            sceneViewModel.setSceneUIInfo(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<Object>(3, null)));
        }
        // The view resumes only after the scene descriptor has been published.
        if (shareView != null) {
            shareView.resume();
        }
    }
}
