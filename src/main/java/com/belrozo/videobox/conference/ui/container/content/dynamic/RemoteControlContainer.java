/*
 * Runs the remote control float panel: a control button, plus a keyboard button, a question button
 * and a hidden edit field shown only while remote input is enabled. attachView builds the question
 * dialog, finds the views and wires the listeners, and most other methods return early until it
 * has set those fields. setRemoteControlActive shows or hides the whole panel, then calls enableRc
 * with the enabled flag kept in SceneViewModel's rc state, which enableRc writes back. Text typed
 * into the hidden field goes out through ConfSceneModel as remote text and key codes, and
 * applyFloatPosition keeps the panel's margins inside containerView.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import app.drawing.DrawUtils;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.confinst.ShareUiNotifier;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfSilentModeModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ConfSceneModel;
import com.belrozo.videobox.view.TipDialogUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.DynamicViewHost;
import us.zoom.videomeetings.R;

/**
 * Responsible for setup Remote Control dynamic view
 */
public class RemoteControlContainer extends DynamicViewContainer implements View.OnClickListener {

    /**
     * Receives soft-keyboard input; its text changes are translated into remote text and key
     * presses rather than kept.
     */
    @Nullable
    private EditText hiddenEdit;

    @Nullable
    private ImageView controlButton;
    @Nullable
    private ImageView keyboardButton;
    @Nullable
    private ImageView questionButton;

    @Nullable
    private Group contentSpan;

    @Nullable
    private Dialog questionDialog;
    @Nullable
    private ViewGroup floatContainer;

    private boolean layoutPositioned = false;

    /**
     * True only while clearHiddenEdit empties the field, so that clearing does not send one
     * removal key per deleted character.
     */
    private boolean textUpdating = false;

    @NonNull
    private Handler handler = new Handler();
    @NonNull
    public Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            ZmAccessibilityUtils.sendAccessibilityFocusEvent(controlButton);
        }
    };

    public RemoteControlContainer(@NonNull DynamicViewHost helper) {
        super(helper);
    }

    @Override
    public void onRelease() {

    }

    @Override
    @NonNull
    public String getContainerTag() {
        return "ZmDynamicRcFloatContainer";
    }

    @Override
    public void attachView(@NonNull ViewGroup rootViewGroup, int viewId) {
        super.attachView(rootViewGroup, viewId);

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The dialog is built once per attach and only shown or dismissed later; it closes on an
        // outside touch.
        questionDialog = new Dialog(activity);
        questionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        questionDialog.setContentView(R.layout.zm_rc_fingers_question);
        questionDialog.setCanceledOnTouchOutside(true);

        controlButton = rootViewGroup.findViewById(R.id.rc_control);
        keyboardButton = rootViewGroup.findViewById(R.id.rc_keyboard);
        questionButton = rootViewGroup.findViewById(R.id.rc_question);
        contentSpan = rootViewGroup.findViewById(R.id.rc_content_span);
        hiddenEdit = rootViewGroup.findViewById(R.id.rc_hidden_edit);
        floatContainer = rootViewGroup.findViewById(R.id.dynamicRcfloat);
        controlButton.setOnClickListener(this);
        controlButton.setImageResource(R.drawable.zm_rc_control);
        questionButton.setOnClickListener(this);
        // The expanded controls start hidden; enableRc(true) reveals them.
        contentSpan.setVisibility(View.INVISIBLE);
        keyboardButton.setOnClickListener(this);

        View mainContentConstraintLayout = activity.findViewById(R.id.mainContentConstraintLayout);
        if (mainContentConstraintLayout != null) {
            // On every layout of the main content, the current margins are re-clamped so the panel
            // stays inside containerView after a size change.
            mainContentConstraintLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                                           int oldTop, int oldRight, int oldBottom) {
                    ConstraintLayout.LayoutParams floatLayoutParams = (ConstraintLayout.LayoutParams) floatContainer
                            .getLayoutParams();
                    if (floatLayoutParams != null) {
                        applyFloatPosition(floatLayoutParams.leftMargin, floatLayoutParams.topMargin);
                    }
                }
            });
        }

        hiddenEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                // Skips the change made by clearHiddenEdit, which would otherwise report every
                // cleared character as a removal.
                if (textUpdating) {
                    return;
                }
                ConfSceneModel viewModel = (ConfSceneModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getActivity(), ConfSceneModel.class.getName());
                if (viewModel == null) {
                    return;
                }
                // key code 0 removes one character on the remote side
                for (int i = 0; i < before; i++) {
                    // An in-place replacement such as "teh" becoming "the" reports before 3 and
                    // count 3, so three removals go out before the full "the" is sent.
                    viewModel.sendRemoteKey(0);
                }

                // Takes only the inserted count from the change start. For example, typing "c"
                // after "ab" sends "c".
                CharSequence finalS = s.subSequence(start, start + count);
                ZMLog.d(getContainerTag(), "s.length=%d, start=%d, before=%d, count=%d", s.length(), start, before,
                        count);

                // Only trailing line breaks are stripped, one per pass; "x\n\n" ends as "x" with
                // returnCount 2, so "x" is sent and then two return keys, while a break in the
                // middle stays in the text.
                int returnCount = 0;
                while (true) {
                    if (finalS.toString().endsWith("\n")) {
                        returnCount++;
                        finalS = finalS.subSequence(0, finalS.length() - 1);
                    } else {
                        break;
                    }
                }

                ZMLog.d(getContainerTag(), "ss.length=%d, endReturnCount=%d",
                        finalS.length(), returnCount);
                if (finalS.length() > 0) {
                    viewModel.sendRemoteText(finalS.toString());
                }
                // key code 1 sends a return for each trailing line break
                for (int i = 0; i < returnCount; i++) {
                    viewModel.sendRemoteKey(1);
                }
                // After any return the field is emptied so the next edits start from an empty
                // buffer, with textUpdating keeping that clear silent.
                if (returnCount > 0) {
                    clearHiddenEdit();
                }
            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
            }
        });
        String desc = getShareUserDescription();
        if (!ZmStringUtils.isEmptyOrNull(desc)) {
            controlButton.setContentDescription(desc);
        }
    }

    /**
     * Only toggles between VISIBLE and INVISIBLE, so a panel hidden as GONE while remote control
     * is inactive stays GONE when leaving PiP.
     */
    @Override
    public void setPipMode(boolean isInPipMode) {
        if (floatContainer == null) {
            return;
        }
        if (floatContainer.getVisibility() == View.INVISIBLE && !isInPipMode) {
            floatContainer.setVisibility(View.VISIBLE);
        } else if (floatContainer.getVisibility() == View.VISIBLE && isInPipMode) {
            floatContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void uninit() {
        // Drops the pending focus post and any other handler messages before the base teardown.
        handler.removeCallbacksAndMessages(null);
        super.uninit();
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // If this user already controls the sharing user, the tap expands or collapses the
        // controls by flipping contentSpan's visibility; otherwise it asks for control. The tap
        // tip is dismissed in both cases.
        if (v == controlButton) {
            ShareSessionMgr sessionMgr = ConfInstMgr.getInstance().getActiveShareObj();
            if (sessionMgr == null) {
                return;
            }
            IConfInst inst = ConfInstMgr.getInstance().getCurrentConfInst();
            if (inst.getMyself() == null) {
                return;
            }
            long myId = inst.getMyself().getNodeId();
            // The sharing user's id is read from the session info for PiP or normal mode, chosen
            // by whether the activity is a ZmConfPipActivity.
            boolean isInPipMode = (activity instanceof ZmConfPipActivity);
            if (sessionMgr.isRemoteController(
                    ShareUiNotifier.getInstance().getSessionInfo(isInPipMode).getUserId(),
                    myId) && contentSpan != null) {
                enableRc(contentSpan.getVisibility() != View.VISIBLE);
            } else {
                sessionMgr.grabRemoteControl(
                        ShareUiNotifier.getInstance().getSessionInfo(isInPipMode).getUserId(),
                        inst.getMyself().getNodeId());
            }
            TipDialogUtils.dismissTip(activity.getSupportFragmentManager(), TipMessageType.TIP_RC_TAP_MESSAGE.name());

        } else if (v == keyboardButton) {
            toggleKeyboard(true);
        } else if (v == questionButton) {
            if (questionDialog != null) {
                questionDialog.show();
            }
        }
    }

    /**
     * Expects attachView to have run, since it needs floatContainer and containerView.
     */
    public void setRemoteControlActive(boolean active, boolean dismissTipDialog) {
        if (activityRef == null || containerView == null || floatContainer == null) {
            return;
        }
        FragmentActivity activity = (ZMActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        SceneViewModel viewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, SceneViewModel.class.getName());

        if (viewModel == null) {
            return;
        }

        if (active) {
            if (!layoutPositioned) {
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) floatContainer.getLayoutParams();
                if (layoutParams != null) {
                    // Places the panel 150 dp (through dip2px) above the container's bottom and 50
                    // dp from its left; if dip2px gives 300 and 100 px, a 1000 px tall container
                    // gets topMargin 700 and leftMargin 100.
                    layoutParams.topMargin = containerView.getHeight() - ZmUIUtils.dip2px(activity, 150.0F);

                    layoutParams.leftMargin = ZmUIUtils.dip2px(activity, 50.0F);

                    floatContainer.setLayoutParams(layoutParams);
                }
            }
            // Kept INVISIBLE while the conference resource is held, so setPipMode can still bring
            // it back to VISIBLE.
            floatContainer.setVisibility(ConfUIStatusMgr.getInstance().isConfResourceHeld() ? View.INVISIBLE
                    : View.VISIBLE);

            if (dismissTipDialog) {
                // The tip and description are refreshed only when the caller asks for the tip
                // dialog.
                updateDescription();
            }

            // Turns off scene switching while remote control is active; the inactive branch turns
            // it back on.
            viewModel.setSceneSwitchEnabled(false);

        } else {
            // Restores scene switching, hides the panel with GONE and closes the dialog and the
            // tap tip.
            viewModel.setSceneSwitchEnabled(true);
            floatContainer.setVisibility(View.GONE);
            if (questionDialog != null && questionDialog.isShowing()) {
                questionDialog.dismiss();
            }
            TipDialogUtils.dismissTip(activity.getSupportFragmentManager(), TipMessageType.TIP_RC_TAP_MESSAGE.name());
        }

        // Runs for both branches, re-applying the stored rc enabled flag and closing the soft
        // keyboard.
        enableRc(viewModel.getSceneState().getRcState().isEnabled());
        toggleKeyboard(false);
        // Focus is moved only when the panel was just shown with its tip.
        if (dismissTipDialog && active) {
            handler.removeCallbacks(focusRunnable);
            handler.postDelayed(focusRunnable, 200L);
        }
    }

    /**
     * Sets textUpdating around setText so the watcher ignores the change; the flag is reset right
     * after because setText notifies the watcher synchronously.
     */
    private void clearHiddenEdit() {
        if (hiddenEdit == null) {
            return;
        }
        textUpdating = true;
        hiddenEdit.setText("");
        textUpdating = false;
    }

    /**
     * Needs every attached view, the dialog and both view models, or it changes nothing. Besides
     * toggling the expanded controls and the shared rc flag, it sets captions enabled to the
     * opposite of enable and re-clamps the panel, whose size changes with the shown controls.
     */
    public void enableRc(boolean enable) {
        ZMLog.d(getContainerTag(), "enableRC() called with: enable = [" + enable + "]");

        if (hiddenEdit == null
                || contentSpan == null
                || controlButton == null
                || floatContainer == null
                || questionDialog == null
                || activityRef == null) {
            return;
        }

        SceneViewModel viewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(activityRef.get(), SceneViewModel.class.getName());

        ConfCcOptionViewModel ccOptionViewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(activityRef.get(), ConfCcOptionViewModel.class.getName());
        if (viewModel == null || ccOptionViewModel == null) {
            return;
        }
        if (enable) {
            // Focusing the hidden field lets later keyboard input reach the text watcher.
            hiddenEdit.requestFocus();

            setControlsVisibility(View.VISIBLE);

            controlButton.setImageResource(R.drawable.zm_rc_control_reverse_bg);
            floatContainer.setBackgroundResource(R.drawable.zm_rc_drawer);
            viewModel.getSceneState().getRcState().setEnabled(true);

            // The PiP share model is refreshed so it picks up the new rc state.
            ShareConfPipModel pipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity(), ShareConfPipModel.class.getName());
            if (pipModel != null) {
                pipModel.refresh();
            }

            String desc = getShareUserDescription();
            if (!ZmStringUtils.isEmptyOrNull(desc)) {
                controlButton.setContentDescription(desc);
            }

        } else {
            hiddenEdit.clearFocus();

            setControlsVisibility(View.INVISIBLE);

            controlButton.setImageResource(R.drawable.zm_rc_control);
            floatContainer.setBackgroundResource(0);
            // Closes the keyboard and the dialog so nothing stays over the collapsed panel.
            toggleKeyboard(false);
            if (questionDialog.isShowing()) {
                questionDialog.dismiss();
            }
            viewModel.getSceneState().getRcState().setEnabled(false);
        }

        ccOptionViewModel.setCcEnabled(!enable);

        // Re-clamps with the current margins, since showing or hiding the controls changes the
        // measured size.
        ConstraintLayout.LayoutParams floatLayoutParams = (ConstraintLayout.LayoutParams) floatContainer
                .getLayoutParams();
        if (null != floatLayoutParams) {
            applyFloatPosition(floatLayoutParams.leftMargin, floatLayoutParams.topMargin);
        }
    }

    /**
     * Sets all four views or none; if any is null nothing changes.
     */
    private void setControlsVisibility(int visibility) {
        if (keyboardButton == null
                || questionButton == null
                || hiddenEdit == null
                || contentSpan == null) {
            return;
        }
        contentSpan.setVisibility(visibility);
        keyboardButton.setVisibility(visibility);
        questionButton.setVisibility(visibility);
        hiddenEdit.setVisibility(visibility);
    }

    /**
     * Opening the keyboard first focuses and silently clears the hidden field, so stale text is
     * not compared against new input.
     */
    private void toggleKeyboard(boolean show) {
        if (activityRef == null) {
            return;
        }
        ZMActivity activity = (ZMActivity) activityRef.get();
        if (activity != null) {
            if (hiddenEdit != null) {
                if (show) {
                    hiddenEdit.requestFocus();
                    clearHiddenEdit();
                    ZmKeyboardUtils.openSoftKeyboard(activity, hiddenEdit);
                } else {
                    ZmKeyboardUtils.closeSoftKeyboard(activity, hiddenEdit);
                }
            }
        }
    }

    /**
     * Builds the tap notice naming the active sharing user; returns null when there is no
     * activity, while GRMgr reports isInGR, or when the share object, share info or user cannot be
     * found, and callers then leave the description unchanged.
     */
    @Nullable
    private String getShareUserDescription() {
        if (activityRef == null) {
            return null;
        }
        ZMActivity zmActivity = (ZMActivity) activityRef.get();
        if (zmActivity == null) {
            return null;
        }

        if (GRMgr.getInstance().isInGR()) {
            return null;
        }
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getBaseDefaultConfInst().getShareObj();
        if (shareObj == null) {
            return null;
        }
        ConfAppProtos.ActiveShareUserInfo activeShareUserInfo = shareObj.getActiveShareUserInfo();
        if (activeShareUserInfo == null) {
            return null;
        }

        CmmUser user = DrawUtils.getUserById2(activeShareUserInfo.getActiveUserID());
        if (user == null) {
            return null;
        }
        String name = user.getScreenName();
        return String.format(zmActivity.getString(R.string.zm_rc_tap_notice), name);
    }

    private void updateDescription() {
        if (activityRef == null || controlButton == null) {
            return;
        }
        ZMActivity zmActivity = (ZMActivity) activityRef.get();
        if (zmActivity == null) {
            return;
        }
        String desc = getShareUserDescription();

        if (!ZmStringUtils.isEmptyOrNull(desc)) {
            controlButton.setContentDescription(desc);
            // Besides the content description, shows the tap tip anchored to the control button.
            TipDialogUtils.showTipWithAnchor(zmActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_RC_TAP_MESSAGE.name(), null,
                    desc,
                    R.id.rc_control,
                    3,
                    false);
        }
    }

    /**
     * Clamps the given margins so the measured panel fits inside containerView and applies them,
     * returning true only when a margin changed. For a 1080 px wide parent and a 200 px wide
     * panel, left 950 becomes 880 and left -20 becomes 0. The right and bottom checks run after
     * the zero checks, so a panel larger than the parent ends with a negative margin.
     */
    private boolean applyFloatPosition(int left, int top) {
        if (floatContainer == null || containerView == null || controlButton == null) {
            return false;
        }

        // An AT_MOST spec of Integer.MAX_VALUE measures the panel at its own wanted size.
        int spec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST);
        floatContainer.measure(spec, spec);
        // Width comes from the whole panel unless it is GONE, then from the control button; height
        // always comes from the panel.
        View controlView = floatContainer.getVisibility() != View.GONE ? floatContainer : controlButton;
        int width = controlView.getMeasuredWidth();
        int height = floatContainer.getMeasuredHeight();
        int parentWidth = containerView.getWidth();
        int parentHeight = containerView.getHeight();

        int topMargin = top;
        int leftMargin = left;
        if (leftMargin < 0) {
            leftMargin = 0;
        }
        if (topMargin < 0) {
            topMargin = 0;
        }
        if (leftMargin + width > parentWidth) {
            leftMargin = parentWidth - width;
        }

        if (topMargin + height > parentHeight) {
            topMargin = parentHeight - height;
        }
        ConstraintLayout.LayoutParams controlLayoutParams =
                (ConstraintLayout.LayoutParams) floatContainer.getLayoutParams();
        if (controlLayoutParams == null) {
            return false;
        }

        // Returning without setLayoutParams when nothing changed avoids requesting a relayout for
        // the same margins.
        if (controlLayoutParams.topMargin == topMargin
                && controlLayoutParams.leftMargin == leftMargin) {
            return false;
        }

        controlLayoutParams.topMargin = topMargin;
        controlLayoutParams.leftMargin = leftMargin;

        floatContainer.setLayoutParams(controlLayoutParams);

        return true;

    }
}
