/*
 * Shows and hides the conference's dynamic panels (language interpretation, legal transcription
 * notice, closed captions, live webinar and IdP verification), all of which the anonymous
 * DynamicContainer factory places into the one shared containerView. bindViews subscribes observer
 * groups to conference commands, conference LiveData, UI commands and scene changes. Each observer
 * re-derives whether its panel should exist and drives the factory through addLayout, removeLayout
 * and getContainer. Caption messages restart a delayed captionHideRunnable on the handler that
 * later clears the caption unless spoken feedback is on, and onRelease drops that pending work.
 * The live webinar panel's height is pushed into ConfCcOptionViewModel.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.common.CommonConst;
import com.belrozo.videobox.confapp.CmmConfLTTMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.bottomsheet.InterpretationBottomSheet;
import com.belrozo.videobox.conference.ui.container.BaseMeetingContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfCaptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.InterpreterTipHelper;
import com.belrozo.videobox.view.TipDialogUtils;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.CaptionView;
import us.zoom.androidlib.widget.ZMLegalNoticeAlertDialog;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.proguard.ActiveShareUserEvent;
import us.zoom.proguard.CcMessageUIInfo;
import us.zoom.proguard.DynamicContainerCallbacks;
import us.zoom.videomeetings.R;

/**
 * 管理动态布局面板的容器
 */
public class DynamicControlContainers extends BaseMeetingContainer implements DynamicContainerCallbacks {


    /**
     * Handler made with the no-argument constructor, so it posts to the Looper of the thread that
     * builds this container. Only captionHideRunnable is posted here, and onRelease clears
     * everything queued.
     */
    @NonNull
    private Handler handler = new Handler();

    /**
     * 按layoutId提供动态布局的父容器
     */
    @NonNull
    private DynamicContainer viewFactory = new DynamicContainer() {

        // Name used to identify this factory.
        @Override
        @NonNull
        public String getFactoryName() {
            return "ZmDynamicControlContainerFactory in ZmDynamicControlContainers";
        }

        /**
         * 根据layoutId返回对应布局的父容器
         */
        @Override
        @Nullable
        public ViewGroup createView(int layoutId) {
            // A lookup result of 0 is treated as "layout id not registered with the factory". The
            // problem is reported through the exception dump helper, and null is returned instead
            // of a parent.
            if (this.layoutIdToViewId.get(layoutId) == 0) {
                ZmExceptionDumpUtils.throwNullPointException("ZmDynamicControlContainerFactory getViewGroup");
                return null;
            }
            // All five known layouts get the same containerView, so every dynamic panel is a child
            // of one parent. A registered id that is not one of these five falls through to the
            // report at the end.
            if (layoutId == R.layout.zm_dynamic_conf_language_interpretation) {
                return containerView;
            }
            if (layoutId == R.layout.zm_dynamic_conf_legal_transcription_panel) {
                return containerView;
            }
            if (layoutId == R.layout.zm_dynamic_caption_panel) {
                return containerView;
            }
            if(layoutId==R.layout.zm_dynamic_live_webinar){
                return containerView;
            }
            if(layoutId==R.layout.zm_dynamic_idp_verify_panel){
                return containerView;
            }

            ZmExceptionDumpUtils.throwNullPointException("ZmDynamicControlContainerFactory getViewGroup");
            return null;
        }

        /**
         * 提供默认的父容器
         */
        @Override
        @Nullable
        public ViewGroup getDefaultView() {
            // Default parent is the same shared containerView used for every known layout.
            return containerView;
        }
    };


    /**
     * Posted with CommonConst.CAPTION_HIDE_DELAY by showCaptionMessage. It returns without
     * touching anything when the host activity is gone or destroyed, or when spoken feedback is
     * enabled.
     */
    @NonNull
    private Runnable captionHideRunnable = new Runnable() {
        @Override
        public void run() {
            // hide caption message
            ZMActivity activity = getHostActivity();
            if (activity == null) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }

            // keep the caption while spoken feedback is enabled
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
                return;
            }

            // Clearing the stored text matters because a later refreshCaptionPanel that finds no
            // CcMessageUIInfo then removes the panel instead of showing the old text again.
            ConfCaptionViewModel captionViewModel = (ConfCaptionViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfCaptionViewModel.class.getName());
            if (captionViewModel != null) {
                captionViewModel.setCaptionText(null);
            }
            viewFactory.removeLayout(R.layout.zm_dynamic_caption_panel);
        }
    };

    @Override
    public void onRelease() {
        super.onRelease();
        // A null token removes every pending callback and message on this handler, so a queued
        // captionHideRunnable cannot run against a released container.
        handler.removeCallbacksAndMessages(null);
    }

    @NonNull
    @Override
    public String getContainerName() {
        return "ZmDynamicControlContainers";
    }

    /**
     * Panels here are refreshed by the registered observers rather than by this call.
     */
    @Override
    public void refreshContent() {
        // nothing here
    }

    /**
     * Not called from onRelease, so the factory is released only when a caller invokes this
     * separately.
     */
    public void releaseViewFactory() {
        viewFactory.release();
    }

    /**
     * Returns false when there is no InterpretationMgr, when interpretation is not active, or when
     * there is no host activity. Every later path returns true, including the case where the
     * container found after addLayout is not an InterpretationContainer. An existing container is
     * refreshed in place; otherwise the layout is added and then refreshed.
     */
    public boolean showInterpretationPanel() {
        InterpretationMgr interpretationMgr = ConfInstMgr.getInstance().getConfInst().getInterpretationObj();
        if (interpretationMgr == null) {
            return false;
        }
        if (!MeetingUtil.isInterpretationActive(interpretationMgr)) {
            // Marks the tip as pending while interpretation is inactive, so the first call after
            // it becomes active shows the interpreter tip once.
            interpretationMgr.setNeedShowInterpreterTip(true);
            return false;
        }

        ZMActivity activity = getHostActivity();
        if (activity == null) {
            return false;
        }

        if (interpretationMgr.isNeedShowInterpreterTip()) {
            // Flag is cleared before showing, so later calls do not repeat the tip.
            interpretationMgr.setNeedShowInterpreterTip(false);
            ConfCcOptionViewModel ccOptionViewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfCcOptionViewModel.class.getName());
            if (ccOptionViewModel != null) {
                ccOptionViewModel.showInterpreterTip();
            }
        }

        /* 设置语言解析层根布局 */
        BaseMeetingContainer container = this.viewFactory.getContainer(R.layout.zm_dynamic_conf_language_interpretation);
        // Reuses an already added interpretation panel instead of adding the layout a second time.
        if (container != null) {
            container.refreshContent();
            return true;
        }
        this.viewFactory.addLayout(activity, R.layout.zm_dynamic_conf_language_interpretation);
        container = this.viewFactory.getContainer(R.layout.zm_dynamic_conf_language_interpretation);
        if (container instanceof InterpretationContainer) {
            container.refreshContent();
            return true;
        }
        return true;
    }

    /**
     * Refreshes the notice in an existing LegalTranscriptContainer. It then shows the legal-notice
     * dialog under key 4 again, but only if that dialog already exists. The dialog gets the first
     * two entries of the array from MeetingUtil.getLegalNoticeTranscriptRes.
     */
    private void showLegalTranscriptPanel() {
        FragmentActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        BaseMeetingContainer container = this.viewFactory.getContainer(R.layout.zm_dynamic_conf_legal_transcription_panel);
        if (container instanceof LegalTranscriptContainer) {
            LegalTranscriptContainer legalTranscriptContainer = (LegalTranscriptContainer) container;
            legalTranscriptContainer.refreshLegalNotice();
        }

        ZMLegalNoticeAlertDialog legalNoticeDlg = ZMLegalNoticeAlertDialog.getDialog(activity.getSupportFragmentManager(), 4);
        if (legalNoticeDlg != null) {
            int[] size = MeetingUtil.getLegalNoticeTranscriptRes();
            ZMLegalNoticeAlertDialog.show(activity.getSupportFragmentManager(), 4, size[0], size[1]);
        }
    }

    /**
     * If the conference context is missing or reports no closed-caption legal notice, the panel is
     * removed. If a notice is available and the dialog under key 4 already exists, the panel is
     * also removed. Otherwise the panel is added and refreshed. A missing host activity leaves
     * everything unchanged.
     */
    private void showLegalTranscriptOnCcMessage() {
        ZMLog.i(getContainerName(), "onRealtimeClosedCaptionMessageReceived showcLegalTranscriptView");
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getConfContext();
        if (confContext != null && confContext.isClosedCaptionLegalNoticeAvailable()) {
            final FragmentActivity activity = getHostActivity();
            if (activity == null) {
                return;
            }
            ZMLegalNoticeAlertDialog legalNoticeDlg = ZMLegalNoticeAlertDialog.getDialog(activity.getSupportFragmentManager(), 4);
            if (legalNoticeDlg != null) {
                viewFactory.removeLayout(R.layout.zm_dynamic_conf_legal_transcription_panel);
            } else {
                ZMLog.i(getContainerName(), "onRealtimeClosedCaptionMessageReceived showcLegalTranscriptView 1");
                this.viewFactory.addLayout(activity, R.layout.zm_dynamic_conf_legal_transcription_panel);
                final BaseMeetingContainer container = this.viewFactory.getContainer(R.layout.zm_dynamic_conf_legal_transcription_panel);
                if (container != null) {
                    container.refreshContent();
                }
            }
        } else {
            viewFactory.removeLayout(R.layout.zm_dynamic_conf_legal_transcription_panel);
        }
    }

    /**
     * Observers are registered only when a host activity exists; without one nothing is subscribed
     * and no initial refresh is scheduled.
     */
    @Override
    public void bindViews(@NonNull ViewGroup root) {
        super.bindViews(root);

        ZMActivity activity = getHostActivity();
        if (activity != null) {
            registerTranscriptionLiveData(activity);
            registerConfLiveData(activity);
            registerConfUICmdLiveData(activity);
            registerSceneLiveData(activity);

            // The first caption and webinar refresh is deferred until ConfActivityHelper reports
            // the activity ready, instead of running inside bindViews.
            ConfActivityHelper.runWhenReady(activity, new Runnable() {
                @Override
                public void run() {
                    refreshCaptionPanel();
                    refreshWebinarPanel();
                }
            });
        }
    }

    @Override
    @Nullable
    public View getViewForLayout(@Nullable Context context, @LayoutRes int layoutId) {
        // Delegates to the factory, which adds the layout and returns its view, or null when the
        // factory cannot place it.
        return this.viewFactory.addLayout(context, layoutId);
    }

    @Override
    public void showLayout(@LayoutRes int layoutId) {
        this.viewFactory.removeLayout(layoutId);
    }

    /**
     * Handlers are keyed by integer conference command codes in a SparseArray and registered in
     * one call.
     */
    private void registerTranscriptionLiveData(@NonNull ZMActivity lifecycleOwner) {
        // 会议命令类型 -> 处理器
        SparseArray<Observer> updateHandlers = new SparseArray<>();
        updateHandlers.put(165, new Observer<Boolean>() {

            @Override
            public void onChanged(@Nullable Boolean aboolean) {
                // A null status is reported and ignored, leaving the panel as it is.
                if (aboolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LIVE_TRANSCRIPTION_STATUS_CHANGED");
                    return;
                }

                // When live transcription is off the legal panel is removed; when it is on,
                // showLegalTranscriptOnCcMessage decides between adding and removing it.
                boolean startedOrStopFromOthers = !MeetingUtil.isLiveTranscriptionOn();
                if (startedOrStopFromOthers) {
                    viewFactory.removeLayout(R.layout.zm_dynamic_conf_legal_transcription_panel);
                } else {
                    showLegalTranscriptOnCcMessage();
                }
            }
        });
        // Any value, null included, re-runs showLegalTranscriptPanel.
        updateHandlers.put(89, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                showLegalTranscriptPanel();
            }
        });

        liveDataRegistry.addConfCmdObservers(lifecycleOwner, lifecycleOwner, updateHandlers);
    }
    private void registerConfLiveData(@NonNull ZMActivity lifecycleOwner) {
        // 订阅事件
        HashMap<ZmConfLiveDataType, Observer> actions = new HashMap<>();

        // The Boolean value is ignored; every change re-runs the full interpretation check.
        actions.put(ZmConfLiveDataType.REFRESH_INTERPRETATION, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean isInterpreter) {
                onInterpretationChange();
            }
        });

        actions.put(ZmConfLiveDataType.ON_CC_OPTION_CHANGE, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                setCaptionVisible(aBoolean);
            }
        });

        // A null value or missing activity does nothing. True dismisses only the interpretation
        // bottom sheet. False also resets the interpreter tip state and dismisses the tip.
        actions.put(ZmConfLiveDataType.ON_INTERPRETATION_STARTED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean onInterpretationStared) {
                FragmentActivity activity = getHostActivity();
                if (onInterpretationStared == null || activity == null) {
                    return;
                }
                if (onInterpretationStared) {
                    InterpretationBottomSheet.dismiss(activity.getSupportFragmentManager());
                } else {
                    InterpreterTipHelper.reset();
                    InterpreterTipHelper.dismiss(activity.getSupportFragmentManager());
                    InterpretationBottomSheet.dismiss(activity.getSupportFragmentManager());
                }
            }
        });

        actions.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED, new Observer<ZmConfViewMode>() {
            @Override
            public void onChanged(ZmConfViewMode viewMode) {
                if (viewMode == null) {
                    return;
                }
                // Only a switch to CONF_VIEW refreshes interpretation and the IdP panel; every
                // other view mode is ignored.
                if (viewMode == ZmConfViewMode.CONF_VIEW) {
                    onInterpretationChange();
                    refreshIdpVerifyPanel(lifecycleOwner);
                }
            }
        });

        actions.put(ZmConfLiveDataType.CLOSED_CAPTION_MESSAGE_RECEIVED, new Observer<CcMessageUIInfo>() {
            @Override
            public void onChanged(CcMessageUIInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                handleClosedCaptionMessageReceived(messageInfo);
            }
        });

        actions.put(ZmConfLiveDataType.CONF_READY, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isReady) {
                if (isReady == null) {
                    return;
                }
                // Mode 1 when verification is needed, else 0. refreshIdpVerifyPanel removes the
                // panel for mode 0 and adds it for any other mode.
                ConfDataHelper.getInstance().setIdpVerifyPanelMode(MeetingUtil.isIdpVerifyNeeded() ? 1 : 0);
                refreshIdpVerifyPanel(lifecycleOwner);
            }
        });

        actions.put(ZmConfLiveDataType.ON_IDP_VERIFY_RESULT, new Observer<Integer>() {
            @Override
            public void onChanged(Integer result) {
                // Mode 3 or 2, both nonzero, so after a verify result the panel is added and
                // refreshed unless the conference is disconnected or panels are disabled or
                // suspended. For example, CONF_READY with no verification needed sets 0 and
                // removes the panel; a following result sets 2 and shows it.
                ConfDataHelper.getInstance().setIdpVerifyPanelMode(MeetingUtil.isIdpVerifyNeeded() ? 3 : 2);
                refreshIdpVerifyPanel(lifecycleOwner);
            }
        });

        liveDataRegistry.addConfLiveDataObservers(lifecycleOwner, lifecycleOwner, actions);
    }
    private void registerConfUICmdLiveData(@NonNull ZMActivity lifecycleOwner) {
        HashMap<ZmConfUICmdType, Observer> updateHandlers = new HashMap<>();

        // Both UI command handlers re-evaluate the webinar panel; a null payload is reported and
        // skipped.
        updateHandlers.put(ZmConfUICmdType.ON_REFRESH_PRESENTING_AND_WATCHWEBINAR, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean should) {
                if (should == null) {
                    ZmExceptionDumpUtils.throwNullPointException("initConfUICmdLiveData ON_REFRESH_PRESENTING_AND_WATCHWEBINAR");
                    return;
                }
                refreshWebinarPanel();
            }
        });

        updateHandlers.put(ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED, new Observer<ActiveShareUserEvent>() {

            @Override
            public void onChanged(ActiveShareUserEvent shouldShowNotice) {
                if (shouldShowNotice == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_ACTIVE_USER_CHANGED");
                    return;
                }
                refreshWebinarPanel();

            }
        });
        liveDataRegistry.addConfUICmdObservers(lifecycleOwner, lifecycleOwner, updateHandlers);
    }

    private void registerSceneLiveData(@NonNull ZMActivity lifecycleOwner) {
        HashMap<ZmSceneLiveDataType, Observer> updateHandlers = new HashMap<>();
        // On a scene change, caption and webinar panels are rebuilt for the new scene; a null
        // value is reported and skipped.
        updateHandlers.put(ZmSceneLiveDataType.ON_SCENE_CHANGING, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean isInScene) {
                if (isInScene == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGING");
                    return;
                }
                // 继续显示改变后的场景
                refreshCaptionPanel();
                refreshWebinarPanel();
            }
        });
        liveDataRegistry.addSceneObservers(lifecycleOwner, lifecycleOwner, updateHandlers);
    }

    /**
     * Exits early when dynamic panels are disabled or suspended. It then signals
     * INTERPRETATION_CHANGE with TRUE and exits if there is no activity. When interpretation is
     * not enabled, it dismisses the tip and removes the panel. Otherwise it shows or removes the
     * panel, then shows the interpreter tip if InterpreterTipHelper asks for it.
     */
    private void onInterpretationChange() {
        if (MeetingUtil.isDynamicPanelDisabled()) {
            return;
        }
        if (MeetingUtil.isDynamicPanelSuspended()) {
            return;
        }
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            ZmBaseConfViewModel confStatusViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
            if (confStatusViewModel != null) {
                ZmMutableLiveData liveData = confStatusViewModel.getConfLiveDataMgr().getLiveData(ZmConfLiveDataType.INTERPRETATION_CHANGE);
                if (liveData != null) {
                    liveData.setValue(Boolean.TRUE);
                }
            }
        } else {
            return;
        }
        if (!MeetingUtil.isInterpretationEnabled(1)) {
            InterpreterTipHelper.dismiss(activity.getSupportFragmentManager());
            this.viewFactory.removeLayout(R.layout.zm_dynamic_conf_language_interpretation);
            return;
        }

        // The panel is removed only when one was already added and showInterpretationPanel
        // declined to show it.
        if (!showInterpretationPanel()) {
            BaseMeetingContainer container = this.viewFactory.getContainer(R.layout.zm_dynamic_conf_language_interpretation);
            if (container != null) {
                this.viewFactory.removeLayout(R.layout.zm_dynamic_conf_language_interpretation);
            }
        }

        if (InterpreterTipHelper.shouldShowTip(activity.getSupportFragmentManager())) {
            ConfCcOptionViewModel ccOptionViewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfCcOptionViewModel.class.getName());
            if (ccOptionViewModel != null) {
                ccOptionViewModel.setInterpreterTipShowing(true);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("onInterpretationChange");
            }

            // Any backstage-change tip is dismissed first, so it and the interpreter tip anchored
            // at btnMore are not shown together.
            if (TipDialogUtils.isShown(activity.getSupportFragmentManager(), TipMessageType.TIP_BACKSTAGE_CHANGE.name())) {
                TipDialogUtils.dismiss(activity.getSupportFragmentManager(), TipMessageType.TIP_BACKSTAGE_CHANGE.name());
            }
            InterpreterTipHelper.show(activity.getSupportFragmentManager(), R.id.btnMore);
        }
    }

    /**
     * The panel stays only while the conference is connected, dynamic panels are neither disabled
     * nor suspended, and the stored panel mode is nonzero. Every other case removes it. When kept,
     * it is added through the given activity and its container refreshed.
     */
    private void refreshIdpVerifyPanel(@NonNull ZMActivity activity) {
        ZMLog.i(getContainerName(), "refreshIdpVerifyPanel");
        if (!ConfInstMgr.getInstance().getConfInst().isConfConnected()) {
            this.viewFactory.removeLayout(R.layout.zm_dynamic_idp_verify_panel);
            return;
        }
        if (MeetingUtil.isDynamicPanelDisabled()) {
            this.viewFactory.removeLayout(R.layout.zm_dynamic_idp_verify_panel);
        } else {
            if (MeetingUtil.isDynamicPanelSuspended()) {
                this.viewFactory.removeLayout(R.layout.zm_dynamic_idp_verify_panel);
            } else if (ConfDataHelper.getInstance().getIdpVerifyPanelMode() == 0) {
                this.viewFactory.removeLayout(R.layout.zm_dynamic_idp_verify_panel);
             }
            else{
                this.viewFactory.addLayout(activity, R.layout.zm_dynamic_idp_verify_panel);
                BaseMeetingContainer container = this.viewFactory.getContainer(R.layout.zm_dynamic_idp_verify_panel);
                if (container != null) {
                    container.refreshContent();
                }
            }


        }


    }

    /**
     * A stored CcMessageUIInfo wins over stored text. With neither, or with empty text, the
     * caption panel is removed. Stored text alone is shown without an accessibility announcement.
     */
    private void refreshCaptionPanel() {
        ConfCaptionViewModel captionViewModel = (ConfCaptionViewModel) ConfViewModelProvider.getInstance().getViewModel(getHostActivity(), ConfCaptionViewModel.class.getName());
        CcMessageUIInfo ccinfo = null;
        String text = null;
        if (captionViewModel != null) {
            text = captionViewModel.getCaptionText();
            ccinfo = captionViewModel.getCcMessageUIInfo();
        }

        if (ccinfo != null) {
            updateCaptionPanel(ccinfo);
        } else {
            if (ZmStringUtils.isEmptyOrNull(text)) {
                viewFactory.removeLayout(R.layout.zm_dynamic_caption_panel);
            } else {
                showCaptionText(text, false);
            }
        }
    }

    /**
     * A message with captions off clears the stored text, removes the panel and cancels the
     * pending auto-hide. Otherwise the panel is added and its CaptionView filled. It returns early
     * if the shared parent, the CaptionView or the LTT manager is missing.
     */
    private void updateCaptionPanel(@NonNull CcMessageUIInfo ccMessageUIInfo) {
        if (!ccMessageUIInfo.isCaptionOn()) {
            ConfCaptionViewModel captionViewModel = (ConfCaptionViewModel) ConfViewModelProvider.getInstance().getViewModel(getHostActivity(), ConfCaptionViewModel.class.getName());
            if (captionViewModel != null) {
                captionViewModel.setCaptionText(null);
            }
            viewFactory.removeLayout(R.layout.zm_dynamic_caption_panel);
            handler.removeCallbacks(captionHideRunnable);
            return;
        }

        viewFactory.addLayout(getHostActivity(), R.layout.zm_dynamic_caption_panel);

        // The CaptionView is looked up in the shared parent, so findViewById returns the first
        // dynamicClosedCaption found among all panels placed there.
        final ViewGroup root = this.containerView;
        if (root == null) {
            return;
        }
        CaptionView captionView = root.findViewById(R.id.dynamicClosedCaption);
        CmmConfLTTMgr lttMgr = ConfInstMgr.getInstance().getConfInst().getConfLTTMgr();
        if (captionView == null || lttMgr == null) {
            return;
        }

        // set title style here
        boolean showOriginalAndTranslated = lttMgr.isShowOriginalAndTranslated();
        // With both texts shown, only a missing translation language hides the translation line.
        // With one text shown, a missing language hides translation, while a set language hides
        // the original.
        if (showOriginalAndTranslated) {
            if (ZmStringUtils.isEmptyOrNull(lttMgr.getMeetingTranslationLanguage())) {
                captionView.hideTranslationTxt();
            }
        } else {
            if (ZmStringUtils.isEmptyOrNull(lttMgr.getMeetingTranslationLanguage())) {
                captionView.hideTranslationTxt();
            } else {
                captionView.hideOriginalTxt();
            }
        }
        String newMessage = ccMessageUIInfo.getMessage();
        boolean isTranscriptOn = MeetingUtil.isTranscriptOn();
        // Without transcription, the message is shown as plain text with the translation view
        // hidden. It is announced only when a single text is shown and the message asks for
        // announcement.
        if (!isTranscriptOn) {
            captionView.setText(newMessage);
            captionView.hideTranslationView();
            if (!showOriginalAndTranslated && ccMessageUIInfo.needAnnounce()) {
                captionView.setContentDescription(newMessage);
            }
            return;
        }

        // Translation status 1 replaces the caption with a not-supported message built from the
        // source and target language names. The long ids are cast to int for the lookup.
        if (ccMessageUIInfo.getTranslationStatus() == 1) {
            captionView.setText(null,
                    captionView.getContext().getString(R.string.zm_translation_not_supported_tips_319814,
                            lttMgr.getLanguageTextFromLangId((int) ccMessageUIInfo.getSourceLanguageId()),
                            lttMgr.getLanguageTextFromLangId((int) ccMessageUIInfo.getTranslationLanguageId())
                    ));
        } else {
            // Translation ids 400 and 401 show the message as plain text. Ids from 0 to 399 pass
            // it as the second setText argument with null first. For example, id 12 takes that
            // second path and is announced only when both texts are shown. Negative ids and ids
            // above 401 change nothing.
            if (ccMessageUIInfo.getTranslationLanguageId() == 400L ||
                    ccMessageUIInfo.getTranslationLanguageId() == 401L) {
                captionView.setText(newMessage);
                if (!showOriginalAndTranslated && ccMessageUIInfo.needAnnounce()) {
                    captionView.setContentDescription(newMessage);
                }
            } else if (ccMessageUIInfo.getTranslationLanguageId() >= 0L
                    && ccMessageUIInfo.getTranslationLanguageId() < 400L) {
                captionView.setText(null, newMessage);
                if (showOriginalAndTranslated && ccMessageUIInfo.needAnnounce()) {
                    captionView.setContentDescription(newMessage);
                }
            }
        }
    }


    /**
     * A displayable message is shown when transcription is off, or when ConfDataHelper's
     * show-caption value is 1. The manual-CC wait flag is false after any message, displayable or
     * not.
     */
    private void handleClosedCaptionMessageReceived(@NonNull CcMessageUIInfo messageInfo) {
        ZMLog.i(getContainerName(), "onRealtimeClosedCaptionMessageReceived "
                + "handleClosedCaptionMessageReceived, ccMessageUIInfo=%s", messageInfo.toString());

        if (messageInfo.isDisplayable()) {
            boolean isTranscriptOn = MeetingUtil.isTranscriptOn();
            if (!isTranscriptOn || ConfDataHelper.getInstance().getShowCaption() == 1) {
                showCaptionMessage(messageInfo);
            }
        }

        if (!ConfDataHelper.getInstance().isWaitReceiveManuelCC()) {
            return;
        }
        ConfDataHelper.getInstance().setWaitReceiveManuelCC(false);
    }

    /**
     * Updates the panel, then restarts the auto-hide timer for a non-empty message unless spoken
     * feedback is enabled. Cancelling before re-posting makes the delay count from the newest
     * message: messages at 0 s and 2 s hide the panel at 2 s plus CAPTION_HIDE_DELAY.
     */
    private void showCaptionMessage(@NonNull CcMessageUIInfo ccMessageUIInfo) {
        updateCaptionPanel(ccMessageUIInfo);

        ZMActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (!ZmStringUtils.isEmptyOrNull(ccMessageUIInfo.getMessage())) {
            // captions are not hidden automatically while spoken feedback is enabled
           if(!ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)){
               handler.removeCallbacks(captionHideRunnable);
               handler.postDelayed(captionHideRunnable, CommonConst.CAPTION_HIDE_DELAY);
           }
        }
    }

    /**
     * Empty or null text gets the same cleanup as hideCaptionPanel. Otherwise the panel is added,
     * the text set, and the content description set only when andA11yAnnounce is true. It returns
     * quietly if the shared parent or the CaptionView is missing.
     */
    private void showCaptionText(String message, boolean andA11yAnnounce) {
        if (ZmStringUtils.isEmptyOrNull(message)) {
            ConfCaptionViewModel captionViewModel = (ConfCaptionViewModel) ConfViewModelProvider.getInstance().getViewModel(getHostActivity(), ConfCaptionViewModel.class.getName());
            if (captionViewModel != null) {
                captionViewModel.setCaptionText(null);
            }
            viewFactory.removeLayout(R.layout.zm_dynamic_caption_panel);
            handler.removeCallbacks(captionHideRunnable);
            return;
        }
        viewFactory.addLayout(getHostActivity(), R.layout.zm_dynamic_caption_panel);

        final ViewGroup root = this.containerView;
        if (root == null) {
            return;
        }
        CaptionView captionView = root.findViewById(R.id.dynamicClosedCaption);
        if (captionView == null) {
            return;
        }
        captionView.setText(message);
        if (andA11yAnnounce) {
            captionView.setContentDescription(message);
        }
    }

    /**
     * Clears the stored caption text, removes the panel and cancels any pending auto-hide, so a
     * later refresh without a CcMessageUIInfo does not bring the text back.
     */
    private void hideCaptionPanel() {
        ConfCaptionViewModel captionViewModel = (ConfCaptionViewModel) ConfViewModelProvider.getInstance().getViewModel(getHostActivity(), ConfCaptionViewModel.class.getName());
        if (captionViewModel != null) {
            captionViewModel.setCaptionText(null);
        }
        viewFactory.removeLayout(R.layout.zm_dynamic_caption_panel);
        handler.removeCallbacks(captionHideRunnable);
    }

    /**
     * Showing re-derives the panel from stored state through refreshCaptionPanel instead of
     * forcing it visible.
     */
    private void setCaptionVisible(boolean visible) {
        if (visible) {
            refreshCaptionPanel();
        } else {
            hideCaptionPanel();
        }
    }

    /**
     * Publishes the webinar panel height to ConfCcOptionViewModel; refreshWebinarPanel sends 0
     * whenever the panel is not shown.
     */
    private void setWebinarPanelHeight(int height) {
        ConfCcOptionViewModel ccOptionViewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModel(getHostActivity(), ConfCcOptionViewModel.class.getName());
        if (ccOptionViewModel != null) {
            ccOptionViewModel.setDynamicPanelHeight(height);
        }
    }

    /**
     * With GR disabled, the height becomes 0 and the method returns without calling removeLayout.
     * With live webinar available and the scene's webinar panel not hidden, the layout is added
     * and its height published. If addLayout returns null, it returns without publishing anything.
     * Every other case publishes 0 and removes the layout.
     */
    private void refreshWebinarPanel() {
        if (!GRMgr.getInstance().isGREnable()) {
            setWebinarPanelHeight(0);
            return;
        }
        if (MeetingUtil.isLiveWebinarAvailable()) {
            SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getHostActivity(), SceneViewModel.class.getName());
            if (sceneViewModel != null) {
                ZmSceneUIInfo sceneUIInfo = sceneViewModel.getSceneMgr().getSceneUIInfo();
                if (sceneUIInfo != null && !sceneUIInfo.isWebinarPanelHidden()) {
                    View view = viewFactory.addLayout(getHostActivity(), R.layout.zm_dynamic_live_webinar);
                    if (view != null) {
                        int height = view.getHeight();
                        // A height of 0 means the view has not been laid out yet. An AT_MOST
                        // measure pass with a large bound lets it report its wanted height
                        // instead.
                        if (height == 0) {
                            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST);
                            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST);
                            view.measure(widthMeasureSpec, heightMeasureSpec);
                            height = view.getMeasuredHeight();
                        }
                        setWebinarPanelHeight(height);
                    }
                    return;
                }
            }
        }
        setWebinarPanelHeight(0);
        viewFactory.removeLayout(R.layout.zm_dynamic_live_webinar);
    }



}
