/*
 * Shows the active video and an in-meeting camera preview, and relays conference events to a
 * shared SceneModel. onViewCreated finds the views, registerUIs initialises the renderers and puts
 * three listeners into the SceneModel's listener registry, and unRegisterUIs releases the
 * renderers and clears that registry. initLiveData and registerUIs subscribe observers that look
 * up the SceneModel on each event and call into it. The model calls back through
 * ActiveUserListener and PreviewRenderListener, which pass the calls on to the render proxy and
 * the preview view. The preview can be torn down for good through stopPreviewDevice, after which
 * its field stays null.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.scene.preview.ZmPreviewVideoView;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.ui.view.render.ZmActiveUserVideoView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfCmdLiveDataHolder;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.ActiveVideoViewProxy;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.ConfViewState;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ActiveVideoCallback;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.ConfUIReadyInfo;
import us.zoom.proguard.PreviewRenderCallback;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.RenderProxyListener;
import us.zoom.proguard.RenderViewListener;
import us.zoom.proguard.SceneListenerRegistry;
import us.zoom.proguard.StatusChange;
import us.zoom.videomeetings.R;

public class UserVideoFragment extends ThumbnailConfFragment {

    /**
     * Used as the log tag and as the name given to the ActiveVideoViewProxy constructor.
     */
    private static final String TAG = "ZmUserVideoFragment";


    /**
     * Set from the layout in onViewCreated and set to null by stopPreviewDevice once the view has
     * been removed. After that, onRealPause and unRegisterUIs skip it, and registerUIs hands null
     * to previewListener as its target.
     */
    @Nullable
    private ZmPreviewVideoView previewVideoView;

    @Nullable
    private ZmActiveUserVideoView activeUserVideoView;

    /**
     * Parent that stopPreviewDevice removes the preview from; that method does nothing without it.
     */
    @Nullable
    private ViewGroup activeVideoContainer;

    /**
     * Holds only the preview-stop observer added in observePreviewStopCmd. unRegisterUIs empties
     * it, apart from the observers added through mAddOrRemoveConfLiveDataImpl.
     */
    @NonNull
    public ConfCmdLiveDataHolder cmdLiveData = new ConfCmdLiveDataHolder();

    /**
     * Wraps activeUserVideoView once registerUIs has run. It is attached in onRealResume, paused
     * in onRealPause and released in unRegisterUIs, and it receives the picture-in-picture flag.
     */
    @NonNull
    private ActiveVideoViewProxy<ZmActiveUserVideoView> renderViewProxy2 = new ActiveVideoViewProxy<>(
            TAG);

    /**
     * Goes into the SceneModel registry in registerUIs and is pointed at renderViewProxy2, so
     * scene callbacks reach the active video renderer.
     */
    @NonNull
    private ActiveUserListener uiListener = new ActiveUserListener();

    /**
     * Goes into the SceneModel registry in registerUIs and is pointed at previewVideoView.
     * stopPreviewDevice unbinds it early.
     */
    @NonNull
    private PreviewRenderListener previewListener = new PreviewRenderListener();

    @NonNull
    public static UserVideoFragment newInstance() {
        return new UserVideoFragment();
    }

    @Override
    @NonNull
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onThumbnailClicked() {
        // Passes the thumbnail click on to the SceneModel. If the activity has no such view model,
        // the click is dropped.
        SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), SceneModel.class.getName());
        if (sceneModel != null) {
            sceneModel.onThumbnailClicked();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is the fragment's root, and the fragment
        // framework attaches it.
        return inflater.inflate(R.layout.zm_fragment_active_user_video_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The fields are assigned before super.onViewCreated runs, so any work the base class
        // starts from there sees the views. A field stays null when the layout lacks that id.
        activeVideoContainer = view.findViewById(R.id.activeVideoContainer);
        previewVideoView = view.findViewById(R.id.previewVideoView);
        activeUserVideoView = view.findViewById(R.id.videoView);
        super.onViewCreated(view, savedInstanceState);
        if (activeUserVideoView != null) {

            // A double tap on a user resets the scene. A single tap toggles the toolbar and
            // returns true to consume the event.
            activeUserVideoView.setOnClickListener(new ZmActiveUserVideoView.OnClickUserListener() {

                @Override
                public void onDoubleClickUser(int index, long userId) {
                    SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(
                            getActivity(),
                            SceneViewModel.class.getName());
                    if (sceneViewModel != null) {
                        sceneViewModel.resetScene();
                    }
                }

                @Override
                public boolean onClick(float x, float y) {
                    switchToolbar();
                    return true;
                }
            });
        }

    }

    @Override
    public boolean canHandleClick() {
        // Reports that this fragment does not handle clicks itself. Taps on the active video are
        // handled by the listener set in onViewCreated.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scene is reset after the view is gone, matching the double-tap path. A missing
        // SceneModel skips the reset.
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(),
                SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            sceneViewModel.resetScene();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // The proxy keeps its own picture-in-picture flag, so it has to be told each time the mode
        // changes.
        renderViewProxy2.setInPipMode(isInPictureInPictureMode);
    }

    @Override
    public void onRealPause() {
        super.onRealPause();

        // The proxy is paused first, then both renderers are stopped with false. The views are
        // kept so that a later resume can reuse them.
        renderViewProxy2.pause();


        if (previewVideoView != null) {
            previewVideoView.stopRunning(false);
        }
        if (activeUserVideoView != null) {
            activeUserVideoView.stopRunning(false);
        }
    }

    @Override
    public void onRealResume() {
        FragmentActivity fragmentActivity = getActivity();
        // With no activity the proxy cannot be attached, so the error is reported through
        // ZmExceptionDumpUtils and the resume is abandoned before super runs.
        if (fragmentActivity == null) {
            ZmExceptionDumpUtils.throwNullPointException("onRealResume");
            return;
        }
        // Attaching before super.onRealResume binds the proxy to the activity and the view
        // lifecycle before the base class does its resume work.
        renderViewProxy2.attach(fragmentActivity, getViewLifecycleOwner());
        super.onRealResume();

        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(),
                SceneViewModel.class.getName());

        ConfCcOptionViewModel confOptionViewModel = (ConfCcOptionViewModel) ConfViewModelProvider
                .getInstance().getViewModel(getActivity(), ConfCcOptionViewModel.class.getName());

        if (sceneViewModel != null) {
            // Pushes a fixed scene description to the SceneViewModel on every resume. The values
            // are literals and do not depend on the fragment's state.
            sceneViewModel.updateSceneUIInfo(new ZmSceneUIInfo(2,
                    new ZmMainSceneUIInfo<>(
                            1, null)));
        }
    }

    @Override
    public void registerUIs() {
        super.registerUIs();
        ZMLog.d(getTAG(), "registerUIs");

        // The preview renderer is initialised as StartPreview and the active renderer as
        // BaseVideo. The proxy gets its render view before any listener is pointed at the proxy.
        if (previewVideoView != null) {
            previewVideoView.init(VideoBoxApplication.getNonNullInstance(),
                    VideoRenderer.Type.StartPreview, true);
        }
        // binding
        if (activeUserVideoView != null) {
            activeUserVideoView.init(VideoBoxApplication.getNonNullInstance(),
                    VideoRenderer.Type.BaseVideo, true, true);
            renderViewProxy2.setRenderView(activeUserVideoView);
        }
        SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), SceneModel.class.getName());
        if (sceneModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("registerUIs");
            return;
        }
        SceneListenerRegistry videoObj = sceneModel.getListenerRegistry();
        // The thumbnail listener is registered only when the model reports that thumbnails are
        // enabled. The other two listeners are registered every time.
        if (sceneModel.isThumbnailEnabled()) {
            videoObj.setListener(thumbnailProxy);
        }
        videoObj.setListener(uiListener);
        videoObj.setListener(previewListener);

        // Targets and owners are set after registration. The listener methods check for a null
        // target or owner, so a callback that arrives in between does nothing.
        uiListener.setTarget(renderViewProxy2);
        uiListener.setOwner(this);
        // camera video preview
        previewListener.setTarget(previewVideoView);
        previewListener.setOwner(this);

        // The preview-stop observer lives in cmdLiveData rather than in initLiveData's groups, so
        // unRegisterUIs can remove it on its own.
        observePreviewStopCmd();
    }

    @Override
    public void unRegisterUIs() {
        super.unRegisterUIs();
        // The preview-stop observers are removed first, so stopPreview cannot fire while the views
        // are being released. The proxy is released before the active view it wraps.
        cmdLiveData.removeObservers();
        if (previewVideoView != null) {
            previewVideoView.release();
        }
        renderViewProxy2.release();
        if (activeUserVideoView != null) {
            activeUserVideoView.release();
        }
        SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(),
                SceneModel.class.getName());
        if (sceneModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("unRegisterUIs");
            return;
        }
        SceneListenerRegistry videoObj = sceneModel.getListenerRegistry();
        // clearListeners runs on every registry entry, including the thumbnail proxy added
        // conditionally in registerUIs. The listeners are then unbound from their targets.
        videoObj.clearListeners();
        uiListener.unbind();
        previewListener.unbind();
    }

    @Override
    public void updateVideoView() {

        // Redrawing is left entirely to SceneModel.refreshUI. A missing model is reported and
        // nothing is refreshed.
        SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), SceneModel.class.getName());
        if (sceneModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("checkPipMode");
            return;
        }
        sceneModel.refreshUI();
    }

    @Override
    public void initLiveData() {

        // Subscribes four groups of observers, each tied to the view lifecycle owner from
        // ZmUIUtils, so they stop when the view is destroyed.
        observeVideoDataCmds();

        observeConfCmds();

        observeConfLiveData();

        initConfUICmdLiveData();

    }

    /**
     * Observes video status and video data size commands.
     */
    private void observeVideoDataCmds() {
        // Keys are integer command ids (5 and 18). Each observer rejects a null payload and then
        // fetches the SceneModel again, so no model reference outlives an event.
        SparseArray<Observer> cmdObserverMap = new SparseArray<>();
        cmdObserverMap.put(5, new Observer<StatusChange>() {
            @Override
            public void onChanged(@Nullable StatusChange statusChange) {
                if (statusChange == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_STATUS");
                    return;
                }
                SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), SceneModel.class.getName());
                if (sceneModel != null) {
                    sceneModel.onVideoStatusChanged(statusChange);
                }
            }
        });


        cmdObserverMap.put(18, new Observer<StatusChange>() {
            @Override
            public void onChanged(@Nullable StatusChange statusChange) {
                if (statusChange == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_DATASIZECHANGED");
                    return;
                }
                SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), SceneModel.class.getName());
                if (sceneModel != null) {
                    sceneModel.onVideoDataSizeChanged(statusChange);
                }
            }
        });

        // Registered through mAddOrRemoveConfLiveDataImpl rather than cmdLiveData, so
        // unRegisterUIs does not remove these observers directly.
        mAddOrRemoveConfLiveDataImpl.addVideoCmdObservers(getActivity(),
                ZmUIUtils.getFragmentViewLifecycleOwner(this),
                cmdObserverMap);
    }

    private void observeConfCmds() {
        // The Boolean payloads under keys 9 and 17 are only checked for null. Their value is
        // ignored, and either one triggers its SceneModel call.
        SparseArray<Observer> confCmdObserverMap = new SparseArray<>();
        confCmdObserverMap.put(9, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean avoid) {
                if (avoid == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_1TO1");
                    return;
                }
                SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), SceneModel.class.getName());
                if (sceneModel != null) {
                    sceneModel.onConfOneToOne();
                }
            }
        });
        confCmdObserverMap.put(17, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean avoid) {
                if (avoid == null) {
                    ZmExceptionDumpUtils.throwNullPointException(
                            "CMD_CONF_VIDEOSENDINGSTATUS_CHANGED");
                    return;
                }
                SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), SceneModel.class.getName());
                if (sceneModel != null) {
                    sceneModel.onVideoSendingStatusChanged();
                }
            }
        });
        mAddOrRemoveConfLiveDataImpl.addConfCmdObservers(getActivity(),
                ZmUIUtils.getFragmentViewLifecycleOwner(this),
                confCmdObserverMap);
    }

    private void observeConfLiveData() {
        // Keyed by ZmConfLiveDataType rather than by integer id. Most entries here report a
        // missing SceneModel; the ACTIVE_VIDEO_CHANGED and rotation entries silently skip it.
        HashMap<ZmConfLiveDataType, Observer> confLiveDataTypeMap = new HashMap<>();
        confLiveDataTypeMap.put(ZmConfLiveDataType.CONF_SESSION_READY_UI, new Observer<ConfUIReadyInfo>() {
            @Override
            public void onChanged(ConfUIReadyInfo cmdObj) {
                if (cmdObj == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_CONF_UIREADY");
                    return;
                }
                SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), SceneModel.class.getName());
                if (sceneModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CONF_SESSION_READY_UI");
                    return;
                }
                sceneModel.onConfSessionReady();
            }
        });

        confLiveDataTypeMap.put(ZmConfLiveDataType.AUTO_MY_START_VIDEO, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean align) {
                if (align == null) {
                    ZmExceptionDumpUtils.throwNullPointException("AUTO_MY_START_VIDEO");
                    return;
                }
                SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), SceneModel.class.getName());
                if (sceneModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("AUTO_MY_START_VIDEO");
                    return;
                }
                sceneModel.onAutoStartMyVideo();
            }
        });

        confLiveDataTypeMap.put(ZmConfLiveDataType.UPDATE_UI_STATUS, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean avoid) {
                // Unlike the other entries, this one does not check its payload, so even a null
                // value triggers refreshUI.
                SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), SceneModel.class.getName());
                if (sceneModel == null) {
                    ZmExceptionDumpUtils.throwNullPointException("UPDATE_UI_STATUS");
                    return;
                }
                sceneModel.refreshUI();
            }
        });

        confLiveDataTypeMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS,
                new Observer<ConfViewState>() {
                    @Override
                    public void onChanged(@Nullable ConfViewState confViewState) {
                        if (confViewState == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
                            return;
                        }
                        SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance()
                                .getViewModel(getActivity(), SceneModel.class.getName());
                        if (sceneModel == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
                            return;
                        }
                        // Only the grid size is passed on. For example, a 2×3 state calls
                        // onUserUIEvents(2, 3).
                        sceneModel.onUserUIEvents(confViewState.getRows(), confViewState.getColumns());
                    }
                });

        confLiveDataTypeMap.put(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED,
                new Observer<CmdMessage>() {
                    @Override
                    public void onChanged(@Nullable CmdMessage cmdMessage) {
                        if (cmdMessage == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ACTIVE_VIDEO_CHANGED");
                            return;
                        }
                        // The message content is not used here; any non-null message triggers a
                        // full refreshUI.
                        SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance()
                                .getViewModel(getActivity(), SceneModel.class.getName());
                        if (sceneModel != null) {
                            sceneModel.refreshUI();
                        }
                    }
                });

        confLiveDataTypeMap.put(ZmConfLiveDataType.MY_VIDEO_ROTATION_CHANGED,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer rotation) {
                        // The null check must come before rotation.intValue(), because unboxing a
                        // null Integer throws NullPointerException.
                        if (rotation == null) {
                            ZmExceptionDumpUtils.throwNullPointException("MY_VIDEO_ROTATION_CHANGED");
                            return;
                        }
                        SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance()
                                .getViewModel(getActivity(), SceneModel.class.getName());
                        if (sceneModel != null) {
                            sceneModel.onMyVideoRotationChanged(rotation.intValue());
                        }
                    }
                });

        mAddOrRemoveConfLiveDataImpl.addConfLiveDataObservers(getActivity(),
                ZmUIUtils.getFragmentViewLifecycleOwner(this), confLiveDataTypeMap);
    }

    private void initConfUICmdLiveData() {
        HashMap<ZmConfUICmdType, Observer> confCmdUITypeMap = new HashMap<>();
        confCmdUITypeMap.put(ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean align) {
                // The Boolean is not inspected, not even for null. Each change calls
                // onMyVideoStatusChanged when the model exists.
                SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), SceneModel.class.getName());
                if (sceneModel != null) {
                    sceneModel.onMyVideoStatusChanged();
                }
            }
        });
        mAddOrRemoveConfLiveDataImpl.addConfUICmdObservers(getActivity(),
                ZmUIUtils.getFragmentViewLifecycleOwner(this), confCmdUITypeMap);
    }

    private void observePreviewStopCmd() {
        SparseArray<Observer> confCmdObserverMap = new SparseArray<>();
        // Command 19 tears the preview down through stopPreview. A null payload is reported and
        // ignored.
        confCmdObserverMap.put(19, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean avoid) {
                if (avoid == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEO_STOP_IN_MEETING_PREVIEW");
                    return;
                }
                stopPreview(UserVideoFragment.this);
            }
        });
        cmdLiveData.addConfCmdObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), confCmdObserverMap);
    }

    /**
     * Stops and removes the preview view if there is one, then detaches the preview listener.
     *
     * @return always true
     */
    private boolean stopPreviewDevice() {
        // Without the container, the method returns before touching the preview, so the preview
        // view and its listener stay in place.
        if (activeVideoContainer == null) {
            ZmExceptionDumpUtils.throwNullPointException("stopPreviewDevice");
            return true;
        }
        // The view is stopped, then released, then removed, and the field is set to null. Because
        // of the null, a second call skips this block and goes straight to detaching the listener.
        if (previewVideoView != null) {
            previewVideoView.stopRunning();
            previewVideoView.release();
            activeVideoContainer.removeView(previewVideoView);
            previewVideoView = null;
        }
        SceneModel sceneModel = (SceneModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(),
                SceneModel.class.getName());
        if (sceneModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("stopPreviewDevice");
            return true;
        }
        // The cast selects the PreviewRenderCallback overload of setListener, so the preview
        // callback slot gets null while the active and thumbnail listeners are left alone.
        sceneModel.getListenerRegistry().setListener((PreviewRenderCallback) null);
        previewListener.unbind();
        return true;
    }

    public static boolean stopPreview(@NonNull UserVideoFragment fragment) {
        // Static entry point so the nested listeners and anonymous observers can run the private
        // teardown on a given fragment.
        return fragment.stopPreviewDevice();
    }

    /**
     * Passes active-video callbacks from the SceneModel on to the proxy. Every method checks for a
     * null target, so calls made before setTarget or after unbind do nothing.
     */
    public static class ActiveUserListener
            extends RenderProxyListener<ActiveVideoViewProxy<ZmActiveUserVideoView>, UserVideoFragment> {

        /**
         * Private, so only UserVideoFragment can create it.
         */
        private ActiveUserListener() {}

        @Override
        public void restart() {
            ActiveVideoViewProxy<ZmActiveUserVideoView> proxy = getTarget();
            if (proxy != null) {
                proxy.restart();
            }
        }

        @Override
        public void onActiveVideoChanged(@NonNull CmdMessage message) {
            ActiveVideoCallback proxy = getTarget();
            if (proxy != null) {
                proxy.onActiveVideoChanged(message);
            }
            // Once the active video changes, the preview is removed for good. After that,
            // previewVideoView is null until the view is created again.
            UserVideoFragment fragment = getOwner();
            if (fragment != null) {
                stopPreview(fragment);
            }
        }

        @Override
        public void refresh() {
            ActiveVideoCallback proxy = getTarget();
            if (proxy != null) {
                proxy.refresh();
            }
        }

        @Override
        public void clear() {
            ActiveVideoCallback proxy = getTarget();
            if (proxy != null) {
                proxy.clear();
            }
        }

        @Override
        @Nullable
        public CmdMessage getActiveVideo() {
            ActiveVideoCallback proxy = getTarget();
            // Returns null when no proxy is bound, the same result as having no active video.
            return proxy == null ? null : proxy.getActiveVideo();
        }

        @Override
        public void setActive(boolean isCmr) {
            ActiveVideoCallback callback = getTarget();
            if (callback != null) {
                callback.setActive(isCmr);
            }
        }

        @Override
        public void applyRenderOperations(@NonNull List<RenderOperation> operationList) {
            ActiveVideoCallback proxy = getTarget();
            if (proxy != null) {
                proxy.applyRenderOperations(operationList);
            }
        }
    }

    /**
     * Passes preview callbacks on to the preview view. Each method checks for a null target or
     * owner, so it does nothing after stopPreviewDevice unbinds it.
     */
    public static class PreviewRenderListener extends
            RenderViewListener<ZmPreviewVideoView, UserVideoFragment> {

        private PreviewRenderListener() {}

        @Override
        public void startRunning(@NonNull String userId) {
            ZmPreviewVideoView view = getTarget();
            if (view != null) {
                // The view is made visible before it starts, so a view hidden earlier shows its
                // frames.
                view.setVisibility(View.VISIBLE);
                view.startRunning(userId);
            }
        }

        @Override
        public void stopRunning(boolean noNotifyModel) {
            // true removes the preview for good through stopPreview. false only stops the view,
            // which stays in the layout and can be started again by startRunning.
            if (noNotifyModel) {
                UserVideoFragment fragment = getOwner();
                if (fragment != null) {
                    stopPreview(fragment);
                }
            } else {
                ZmPreviewVideoView view = getTarget();
                if (view != null) {
                    view.stopRunning(false);
                }
            }
        }

        @Override
        public void onMyVideoRotationChanged(int degree) {
            ZmPreviewVideoView view = getTarget();
            if (view != null) {
                // The degree is passed on unchanged. If the preview has been removed, the call
                // does nothing.
                view.onMyVideoRotationChanged(degree);
            }
        }
    }
}
