/*
 * Shows one page of participant video tiles inside a paged gallery, with its page position and a
 * loop flag passed in through the arguments. With looping on, positions 0 and 4 are edge pages:
 * they show no users, register no observers and skip most subscription work. registerUIs wires the
 * render holder, subscription proxy and gallery view. onRealResume attaches the proxies and pushes
 * the page's content index to the view model and the view, and onRealPause and unRegisterUIs undo
 * that setup. A bit-flag field keeps the view hidden while the page's content or the orientation
 * has changed, and the next resume clears it.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.scene.ZmAbsRenderView;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoGalleryView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.UserVideoGalleryProxy;
import com.belrozo.videobox.conference.viewmodel.model.scene.GalleryViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.utils.meeting.CameraUtils;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ContentSubscriptionListener;
import us.zoom.proguard.GalleryProxy;
import us.zoom.proguard.SubscriptionProxy;
import us.zoom.videomeetings.R;

public class GalleryFragment extends BaseConfFragment {
    /**
     * Argument keys written by newInstance and read back in registerUIs; if a value is missing,
     * page 0 and looping on are used.
     */
    private static final String PAGE_INDEX_KEY = "KEY_PAGE_INDEX";
    private static final String SUPPORT_LOOP_KEY = "KEY_SUPPORT_LOOP";
    private static final String TAG = "ZmGalleryFragment";
    /**
     * Bit flags combined in pageChangeReason; any set bit keeps the gallery view invisible until
     * onRealResume resets the field to 0.
     */
    private static final int REASON_CONTENT_PAGE_CHANGED = 1;
    private static final int REASON_ORIENTATION_CHANGED = 2;
    /**
     * Fragment page position, not the content page index; SceneViewModel's gallery page helper
     * maps one to the other.
     */
    private int pageIndex = 0;
    private boolean supportLoop = true;

    @Nullable
    public ZmUserVideoGalleryView galleryView;

    @Nullable
    public GalleryProxy galleryProxy;

    /**
     * Holds REASON_* bits. Example: content changed (1) plus orientation changed (2) gives 3, and
     * updatePageVisibility hides the view for any value above 0.
     */
    private int pageChangeReason = 0;

    /**
     * Last orientation seen, set in onViewCreated and compared in onConfigurationChanged so that
     * only a real change toggles the orientation flag.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;

    /**
     * Render-view proxy for this page: registerUIs gives it the gallery view, onRealResume
     * attaches it, onRealPause pauses it and unRegisterUIs releases it.
     */
    @NonNull
    private UserVideoGalleryProxy<ZmUserVideoGalleryView> renderViewProxy = new UserVideoGalleryProxy<>(TAG);

    /**
     * Registered with this fragment's render holder in registerUIs and cleared in unRegisterUIs;
     * its target is renderViewProxy.
     */
    @NonNull
    private SubscriptionProxy<UserVideoGalleryProxy<ZmUserVideoGalleryView>, GalleryFragment> subscriptionProxy = new SubscriptionProxy<UserVideoGalleryProxy<ZmUserVideoGalleryView>, GalleryFragment>() {
        @Override
        public void updateSubscription() {
            // The target is null until registerUIs calls setTarget, and in that case the request
            // is dropped after the log line.
            UserVideoGalleryProxy<ZmUserVideoGalleryView> targetValue = getTarget();
            ZMLog.d(TAG, " updateSubscription targetValue=" + targetValue);
            if (targetValue != null) {
                targetValue.updateSubscription();
            }
        }
    };

    /**
     * Feeds the gallery view its users one window at a time, where start is the first user and num
     * is how many to return.
     */
    @NonNull
    private ZmUserVideoGalleryView.IUserSource userSource  = new ZmUserVideoGalleryView.IUserSource() {
        @NonNull
        @Override
        public List<CmmUser> getDisplayUsers(int start, int num) {
            // Edge pages never show users, so the view gets an empty list and no view model lookup
            // happens.
            if (isEdgePage()) {
                return new ArrayList<>();
            }

            GalleryViewModel galleryViewModel = (GalleryViewModel) ConfViewModelProvider
                    .getInstance()
                    .getViewModel(getActivity(), GalleryViewModel.class.getName());
            if (galleryViewModel != null) {
                return galleryViewModel.getDisplayUsers(start, num);
            } else {
                // A missing view model is reported through the dump utility, and the method then
                // falls through to an empty list.
                ZmExceptionDumpUtils.throwNullPointException("getDisplayUsers");
            }
            return new ArrayList<>();
        }
    };

    /**
     * Maps pageChangeReason onto visibility: any flag hides the view and no flag shows it. Edge
     * pages are left alone because onViewCreated already made them invisible.
     */
    private void updatePageVisibility() {
        if (isEdgePage()) {
            return;
        }

        ZMLog.d(TAG, "onPageChangReason mPageChangReason=%d", pageChangeReason);
        View galleryView = this.galleryView;

        if (galleryView == null) {
            return;
        }

        if (pageChangeReason > 0) {
            galleryView.setVisibility(View.INVISIBLE);
        } else {
            galleryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static entry point that the scene live-data observer uses to reach the private handler.
     */
    public static void notifySceneUIPosInfoChanged(GalleryFragment fragment) {
        fragment.onSceneUIPosInfoChanged();
    }

    @NonNull
    private ContentSubscriptionListener contentSubscriptionListener = new ContentSubscriptionListener() {
        @Override
        public void updateContentSubscription() {
            if (isEdgePage()) {
                return;
            }

            GalleryViewModel galleryViewModel = (GalleryViewModel) ConfViewModelProvider
                    .getInstance()
                    .getViewModel(getActivity(), GalleryViewModel.class.getName());
            if (galleryViewModel != null) {
                galleryViewModel.updateContentSubscription();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("updateContentSubscribtion");
            }
        }

        @Override
        public void updateSubscriptionOrSwitchScene() {
            if (isEdgePage()) {
                return;
            }

            GalleryViewModel galleryViewModel = (GalleryViewModel) ConfViewModelProvider
                    .getInstance()
                    .getViewModel(getActivity(), GalleryViewModel.class.getName());
            if (galleryViewModel != null) {
                galleryViewModel.updateSubscriptionOrSwitchScene();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("updateSubscriptionOrSwitchScene");
            }
        }
    };


    /**
     * Repeats the page setup from onRealResume whenever scene UI position info changes: it maps
     * pageIndex to a content index, stores it in GalleryViewModel, moves the view to it, restarts
     * rendering and sets the backsplash. Both view models are checked before the edge test, so a
     * missing one is reported even for an edge page.
     */
    private void onSceneUIPosInfoChanged() {
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onSceneUIPosInfoChanged sceneConfModel is null");
            return;
        }

        GalleryViewModel purpose = (GalleryViewModel) ConfViewModelProvider
                .getInstance()
                .getViewModel(getActivity(), GalleryViewModel.class.getName());
        if (purpose == null) {
            ZmExceptionDumpUtils.throwNullPointException("initLiveData galleryViewModel is null");
            return;
        }
        ZMLog.d(TAG, "onSceneUIPosInfoChanged start");
        if (isEdgePage()) {
            return;
        }
        if (galleryView != null) {
            ZMLog.d(TAG, "onSceneUIPosInfoChanged onPageIndexChanged");
            int contentPageIndex = sceneViewModel.getGalleryPageHelper().getContentPageIndex(pageIndex);
            purpose.setCurrentPageContentIndex(contentPageIndex);
            galleryView.onPageContentIndexChanged(contentPageIndex);
            galleryView.startRunning();
            galleryView.setBacksplash(CameraUtils.getBacksplash());
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ZMLog.d(TAG, "onConfigurationChanged mOrientation = %d newConfig.orientation=%d mResumed=%b mPageChangReason=%d",
                orientation, newConfig.orientation, mResumed, pageChangeReason);
        // Only a real orientation change counts; repeated callbacks with the same value leave the
        // flags alone.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;

            // While not resumed, the orientation bit is toggled, not set. Turning the device away
            // and back goes 0 to 2 to 0, so an even number of changes clears the bit again. While
            // resumed, the flags are left unchanged.
            if (!mResumed) {
                if ((pageChangeReason & REASON_ORIENTATION_CHANGED) == REASON_ORIENTATION_CHANGED) {
                    pageChangeReason = pageChangeReason & ~REASON_ORIENTATION_CHANGED;
                } else {
                    pageChangeReason = pageChangeReason | REASON_ORIENTATION_CHANGED;
                }
                updatePageVisibility();
            }
        }
    }

    @Override
    public void initLiveData() {
        initSceneLiveData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ZMLog.d(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.zm_fragment_gallery_view_layout, container, false);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        renderViewProxy.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    /**
     * Undoes onRealResume: releases the gallery proxy, pauses rendering, stops the view, drops the
     * observers added through mAddOrRemoveConfLiveDataImpl and marks this fragment's render holder
     * inactive.
     */
    @Override
    public void onRealPause() {
        super.onRealPause();
        if (galleryProxy != null) {
            // The field is not cleared, so the next onRealResume passes this same instance to
            // obtainGalleryProxy.
            galleryProxy.release();
        }
        renderViewProxy.pause();

        ZmAbsRenderView galleryView = this.galleryView;
        if (galleryView != null) {
            galleryView.stopRunning(false);
        }

        mAddOrRemoveConfLiveDataImpl.removeAllObservers();
        GalleryViewModel galleryViewModel = (GalleryViewModel) ConfViewModelProvider
                .getInstance()
                .getViewModel(getActivity(), GalleryViewModel.class.getName());
        if (galleryViewModel != null) {
            // The render holder is keyed by hashCode(), the same key used in registerUIs,
            // onRealResume and unRegisterUIs, so all four reach the holder of this fragment
            // instance.
            galleryViewModel.getRenderHolder(hashCode()).setActive(false);
        }
    }

    @Override
    public void onRealResume() {
        super.onRealResume();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("onResume");
            return;
        }

        GalleryViewModel purpose = (GalleryViewModel) ConfViewModelProvider
                .getInstance()
                .getViewModel(activity, GalleryViewModel.class.getName());
        if (purpose == null) {
            ZmExceptionDumpUtils.throwNullPointException("initLiveData galleryViewModel is null");
            return;
        }

        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("initLiveData sceneConfModel is null");
            return;
        }

        ZMLog.d(getTAG(), "onResumeView mPageIndex =%s", pageIndex);

        // Edge pages stop here: no proxy is attached, no scene info is sent and the render holder
        // is not activated.
        if (isEdgePage()) {
            return;
        }

        // Passes the current proxy, which is null on the first resume, to the view model; the
        // proxy it returns is used from then on.
        galleryProxy = purpose.obtainGalleryProxy(this.galleryProxy);
        galleryProxy.attach(this);
        galleryProxy.setContentSubscriptionListener(contentSubscriptionListener);
        // getViewLifecycleOwner requires a created view, so this works only after onCreateView has
        // returned one.
        renderViewProxy.attach(activity, getViewLifecycleOwner());

        // The same content index is recorded by the page tracker together with the raw pageIndex,
        // and is then stored in the view model and sent to the view, so all three agree.
        int contentPageIndex = sceneViewModel.getGalleryPageHelper().getContentPageIndex(pageIndex);
        sceneViewModel.getGalleryPageTracker().onPageChanged(contentPageIndex, pageIndex);
        if (galleryView != null) {
            purpose.setCurrentPageContentIndex(contentPageIndex);
            galleryView.onPageContentIndexChanged(contentPageIndex);
            galleryView.startRunning();
            galleryView.setBacksplash(CameraUtils.getBacksplash());
            // A view hidden by pageChangeReason is shown again on a later frame. The posted task
            // re-reads the field and checks window attachment because the view may be gone by the
            // time it runs.
            if (galleryView.getVisibility() != View.VISIBLE) {
                galleryView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (GalleryFragment.this.galleryView != null && GalleryFragment.this.galleryView.isAttachedToWindow()) {
                            GalleryFragment.this.galleryView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            // Cleared only when the view exists; with no view, the flags carry over to a later
            // resume.
            pageChangeReason = 0; // reset all reason flags
        }

        // galleryProxy cannot be null here, since it was assigned just above.
        sceneViewModel.updateSceneUIInfo(ZmSceneUIInfo.from(galleryProxy.getUIInfo()));
        ConfCcOptionViewModel cconf = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfCcOptionViewModel.class.getName());
        if (cconf != null) {
            boolean showCc = cconf.isShowCc();
            // While isShowCc is true, switchToolbar runs on every resume.
            if (showCc) {
                switchToolbar();
            }
        }
        // Activated last, after the view already has its content index.
        purpose.getRenderHolder(hashCode()).setActive(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Recorded first, so the first onConfigurationChanged has a baseline to compare against.
        orientation = ZmUIUtils.getCurrentOrientation(VideoBoxApplication.getNonNullInstance());
        ZMLog.d(TAG, "mOrientation = %d", orientation);
        // Assigned before super.onViewCreated, so the field is already set while that call runs;
        // registerUIs reports a null view if it is not.
        galleryView = view.findViewById(R.id.galleryView);
        super.onViewCreated(view, savedInstanceState);
        ZmUserVideoGalleryView galleryView = this.galleryView;
        if (galleryView == null) {
            ZmExceptionDumpUtils.throwNullPointException("onViewCreated");
            return;
        }
        // Edge pages start hidden, and updatePageVisibility never changes them, so they stay
        // hidden.
        galleryView.setVisibility(isEdgePage() ? View.INVISIBLE : View.VISIBLE);
        galleryView.setUserSource(userSource);
        // A double click pins the user by node id, but only when GalleryViewModel allows pinning
        // in the gallery; a single click calls switchToolbar.
        galleryView.setOnUserActionListener(new ZmUserVideoGalleryView.IOnUserActionListener() {
            @Override
            public void onDoubleClickUser(int pos, long nodeId) {
                FragmentActivity activity = getActivity();
                GalleryViewModel purpose2 = (GalleryViewModel) ConfViewModelProvider
                        .getInstance()
                        .getViewModel(activity, GalleryViewModel.class.getName());
                if (purpose2 == null) {
                    ZmExceptionDumpUtils.throwNullPointException("onDoubleClickUser");
                    return;
                }
                boolean gr = purpose2.canPinInGallery();
                if (!gr) {
                    ZMLog.d(TAG, "can not Pin In GalleryView");
                    return;
                }

                SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider
                        .getInstance()
                        .getViewModel(activity, SceneViewModel.class.getName());
                if (sceneViewModel != null) {
                    sceneViewModel.pinUser(nodeId);
                }
            }

            @Override
            public void onClick() {
                GalleryFragment.this.switchToolbar();
            }
        });
    }

    @Override
    public boolean performStop() {
        if (isEdgePage()) {
            return super.performStop();
        }

        if (!super.performStop()) {
            SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
            if (sceneViewModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("performStop sceneConfModel is null");
                return false;
            }
            int contentPageIndex = sceneViewModel.getGalleryPageHelper().getContentPageIndex(pageIndex);
            ZMLog.d(TAG, "performStop contentPageIndex=%d oldPageIndex=%d", contentPageIndex,
                    galleryView == null ? -1 : galleryView.getPageContentIndex());
            ZmUserVideoGalleryView galleryView = this.galleryView;
            if (galleryView != null && galleryView.getPageContentIndex() != contentPageIndex)  {
                pageChangeReason |= REASON_CONTENT_PAGE_CHANGED;
                updatePageVisibility();
            }
        }
        return true;
    }

    @Override
    public void registerUIs() {
        GalleryViewModel purpose = (GalleryViewModel) ConfViewModelProvider
                .getInstance()
                .getViewModel(getActivity(), GalleryViewModel.class.getName());
        if (purpose == null) {
            ZmExceptionDumpUtils.throwNullPointException("registerUIs");
            return;
        }
        purpose.getRenderHolder(hashCode()).setSubscriptionProxy(subscriptionProxy);
        subscriptionProxy.setTarget(renderViewProxy);
        subscriptionProxy.setHost(this);
        final Bundle args = getArguments();
        if (args == null) {
            ZmExceptionDumpUtils.throwNullPointException("registerUIs");
            return;
        }
        // With no arguments stored, this gives page 0 with looping on, which isEdgePage treats as
        // an edge page.
        pageIndex = args.getInt(PAGE_INDEX_KEY, 0);
        supportLoop = args.getBoolean(SUPPORT_LOOP_KEY, true);

        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), SceneViewModel.class.getName());
        ZmUserVideoGalleryView galleryView = this.galleryView;
        if (galleryView == null || sceneViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("registerUIs");
            return;
        }

        initGalleryView(galleryView);
        galleryView.initPageContentIndex(sceneViewModel.getGalleryPageHelper().getContentPageIndex(pageIndex));
        renderViewProxy.setRenderView(this.galleryView);
    }

    @Override
    public void unRegisterUIs() {
        pageChangeReason = 0;
        renderViewProxy.release();
        ZmAbsRenderView galleryView = this.galleryView;
        if (galleryView != null) {
            galleryView.release();
        }
        GalleryViewModel purpose = (GalleryViewModel) ConfViewModelProvider
                .getInstance()
                .getViewModel(getActivity(), GalleryViewModel.class.getName());
        if (purpose == null) {
            ZmExceptionDumpUtils.throwNullPointException("registerUIs");
            return;
        }
        purpose.removeRenderHolder(hashCode());
        subscriptionProxy.clear();
    }

    /**
     * Page position and loop flag travel in the argument bundle, which registerUIs reads back.
     */
    public static GalleryFragment newInstance(int pageIndex, boolean supportLoop) {
        Bundle bundle = new Bundle();
        GalleryFragment fragment = new GalleryFragment();
        bundle.putInt(PAGE_INDEX_KEY, pageIndex);
        bundle.putBoolean(SUPPORT_LOOP_KEY, supportLoop);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public String getTAG() {
        return TAG;
    }


    public static boolean isEdgePageOf(GalleryFragment fragment) {
        return fragment.isEdgePage();
    }

    /**
     * With looping on, positions 0 and 4 are edge pages. Example: pageIndex 4 with supportLoop
     * true is an edge page, while the same index with supportLoop false is a normal page. Resume,
     * scene updates, user lookup, subscription callbacks, performStop and observer setup all
     * return early on edge pages.
     */
    private boolean isEdgePage() {
        return supportLoop && (pageIndex == 0 || pageIndex == 4);
    }

    /**
     * Sets up the view as a gallery video renderer using the application context; registerUIs
     * calls it before setting the initial content index.
     */
    public void initGalleryView(@NonNull ZmUserVideoGalleryView galleryView) {
        galleryView.init(
                /*context = */ VideoBoxApplication.getNonNullInstance(),
                /*type = */ VideoRenderer.Type.GalleryVideo,
                true,
                true
        );
    }

    /**
     * Edge pages register no observers. The observer is tied to the fragment's view lifecycle
     * owner, and a null value throws through requireNonNull instead of being reported through the
     * dump utility.
     */
    private void initSceneLiveData() {
        if (isEdgePage()) {
            return;
        }

        HashMap<ZmSceneLiveDataType, Observer> map = new HashMap<>();
        map.put(ZmSceneLiveDataType.SCENE_UIPOS_INFO_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Objects.requireNonNull(aBoolean, "SCENE_UIPOS_INFO_CHANGED");
                notifySceneUIPosInfoChanged(GalleryFragment.this);
            }
        });
        mAddOrRemoveConfLiveDataImpl.observeSceneLiveData(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), map);
    }
}
