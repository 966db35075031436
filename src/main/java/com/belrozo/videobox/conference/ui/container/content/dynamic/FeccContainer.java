/*
 * Drives the FECC dynamic panel, turning input on its zoom buttons, pie view, switch button and
 * close button into handleFECCCmd calls aimed at the node id of the active user. attachView must
 * run first, since it looks up every view and wires the listeners the other methods rely on. A
 * zoom press sends a start command through onFeccClick, prepares a shared FeccRepeatTask and posts
 * it 300 ms later; release or cancel removes that post and sends a stop command. Each command path
 * does nothing when the activity, the session manager or the active user is missing.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.drawing.DrawUtils;
import app.helpers.BuilderAppender;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipInfo;
import com.belrozo.videobox.utils.meeting.CameraUtils;
import com.belrozo.videobox.view.TipDialogUtils;
import com.belrozo.videobox.view.ZMPieView;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.DynamicViewHost;
import us.zoom.proguard.FeccClickListener;
import us.zoom.proguard.FeccRepeatTask;
import us.zoom.videomeetings.R;

public class FeccContainer extends DynamicViewContainer implements View.OnClickListener, FeccClickListener {
    private ImageView zoomInButton;
    private ImageView zoomOutButton;
    private ImageView switchButton;

    private ImageView closeButton;

    private ZMPieView pieView;
    @NonNull
    private Handler handler = new Handler();

    /**
     * Created lazily on the first zoom press and reused for every later press.
     */
    private FeccRepeatTask repeatTask;

    @NonNull
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            // Any view other than the two zoom buttons leaves d at 0 and btn null, so no start
            // command is sent and no pressed look is drawn.
            ImageView btn = null;
            int d = 0;
            // direction codes: 5 zooms in, 6 zooms out
            if (v == zoomInButton) {
                d = 5;
                btn = zoomInButton;
            } else if (v == zoomOutButton) {
                d = 6;
                btn = zoomOutButton;
            }
            // Runs for every event type, so an existing repeat task is re-aimed at d before the
            // action is handled; the release path resets it to 0 at the end.
            sendFecc(d);
            int action = e.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                if (btn != null) {
                    Drawable background = btn.getDrawable();
                    if (background != null) {
                        // The pressed look is set by hand because returning true from onTouch
                        // keeps the button's own touch handling from running.
                        int[] states = {
                                android.R.attr.state_enabled, android.R.attr.state_focused,
                                android.R.attr.state_pressed
                        };
                        background.setState(states);
                        btn.invalidate();
                    }
                }

                if (d != 0) {
                    // Start command: for zoom in (d = 5) this reaches handleFECCCmd as command 15
                    // with param 0x0C.
                    onFeccClick(1, d);
                }
                if (repeatTask == null) {
                    repeatTask = new FeccRepeatTask();
                }
                repeatTask.prepare(d, handler, FeccContainer.this);
                // If the finger lifts within 300 ms, the post is removed before it runs, so a
                // short tap sends only the start and stop commands.
                handler.postDelayed(repeatTask, 300L);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (btn != null) {
                    Drawable background = btn.getDrawable();
                    if (background != null) {
                        int[] states = {};
                        background.setState(states);
                        btn.invalidate();
                    }
                }
                if (repeatTask != null) {
                    handler.removeCallbacks(repeatTask);
                }
                // Sent on every up or cancel, even when d is 0; releasing zoom out gives command
                // 17 with param 0x08.
                onFeccClick(3, d);
                if (btn != null && action == MotionEvent.ACTION_UP) {
                    btn.playSoundEffect(SoundEffectConstants.CLICK);
                }
                sendFecc(0);
            }
            // Returning true on ACTION_DOWN is what keeps the later move, up and cancel events
            // coming to this listener.
            return true;
        }
    };

    public FeccContainer(@NonNull DynamicViewHost helper) {
        super(helper);
    }

    @Override
    public void onRelease() {

    }

    /**
     * Looks up ConfActiveUserModel for the current activity; returns null when that model is
     * absent (after passing the case to ZmExceptionDumpUtils) or when the active user id is 0, and
     * each command method stops on that null.
     */
    @Nullable
    private CmmUser getCurrentUser() {
        ConfActiveUserModel viewModel = (ConfActiveUserModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ConfActiveUserModel.class.getName());

        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onClickClose");
            return null;
        }
        long activeUser = viewModel.getActiveUserId();
        if (activeUser == 0L) {
            return null;
        }

        return DrawUtils.getUserById2(activeUser);
    }

    /**
     * Close-button path: sends command 14 for the active user, shows the give-up tip, calls
     * CameraUtils.onFeccGiveUp and then removes the panel layout from the host. If any lookup
     * fails, none of this happens and the panel stays.
     */
    private void giveUpFecc() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        VideoSessionMgr sessionMgr = BuilderAppender.getVideoSessionMgr();
        if (sessionMgr == null) {
            return;
        }
        CmmUser user = getCurrentUser();
        if (user == null) {
            return;
        }
        sessionMgr.handleFECCCmd(14, user.getNodeId());
        String msg = activity.getString(R.string.zm_fecc_msg_giveup_245134,
                activity.getString(R.string.zm_qa_you));
        TipInfo tipInfo = new TipInfo.Builder(TipMessageType.TIP_FECC_GIVEUP.name())
                .setMessageAndAccText(msg)
                .build();
        TipDialogUtils.showTip(activity.getSupportFragmentManager(), tipInfo);
        CameraUtils.onFeccGiveUp();
        host.removeDynamicView(R.layout.zm_dynamic_fecc_panel);
    }

    /**
     * Switch-button path: sends command 20 with param 0 for the active user, with the same early
     * exits as the other commands.
     */
    private void requestSwitch() {
        if (getActivity() == null) {
            return;
        }
        VideoSessionMgr sessionMgr = BuilderAppender.getVideoSessionMgr();
        if (sessionMgr == null) {
            return;
        }
        CmmUser user = getCurrentUser();
        if (user == null) {
            return;
        }
        sessionMgr.handleFECCCmd(20, user.getNodeId(), 0);
    }

    @Override
    public void onClick(View v) {
        if (v == switchButton) {
            requestSwitch();
        } else if (v == closeButton) {
            giveUpFecc();
        }
    }

    /**
     * Used by the zoom touch path and given to the pie view as its listener. Action 1, 2 and 3 map
     * to commands 15, 16 and 17, anything else to 15; direction codes 1, 2, 4, 5 and 6 pick a
     * param, and any other code, 0 included, gives 0x80.
     */
    @Override
    public void onFeccClick(int action, int d) {
        if (getActivity() == null) {
            return;
        }
        VideoSessionMgr sessionMgr = BuilderAppender.getVideoSessionMgr();
        if (sessionMgr == null) {
            return;
        }
        CmmUser user = getCurrentUser();
        if (user == null) {
            return;
        }

        int feccAction = 15;
        if (action == 1) {
            feccAction = 15;
        } else if (action == 2) {
            feccAction = 16;
        } else if (action == 3) {
            feccAction = 17;
        }

        int param = 0x80;
        if (d == 4) {
            param = 0xC0;
        } else if (d == 1) {
            param = 0x20;
        } else if (d == 2) {
            param = 0x30;
        } else if (d == 5) {
            param = 0x0C;
        } else if (d == 6) {
            param = 0x08;
        }

        sessionMgr.handleFECCCmd(feccAction, user.getNodeId(), param);
    }

    /**
     * Every listener below is set without a null check, so the layout must contain all five ids.
     */
    @Override
    public void attachView(@NonNull ViewGroup rootViewGroup, int viewId) {
        super.attachView(rootViewGroup, viewId);

        pieView = rootViewGroup.findViewById(R.id.pieView);
        switchButton = rootViewGroup.findViewById(R.id.btnSwitch);
        closeButton = rootViewGroup.findViewById(R.id.btnClose);
        zoomInButton = rootViewGroup.findViewById(R.id.btnZoomIn);
        zoomOutButton = rootViewGroup.findViewById(R.id.btnZoomOut);

        pieView.setListener(this);
        switchButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        zoomInButton.setOnTouchListener(touchListener);
        zoomOutButton.setOnTouchListener(touchListener);
    }

    /**
     * Before the first press there is no task yet, so this call then has no effect.
     */
    private void sendFecc(int feccAction) {
        if (repeatTask != null) {
            repeatTask.setDirection(feccAction);
        }
    }

    /**
     * Must follow attachView, since the helpers touch the views it looks up; the switch and close
     * buttons keep their visibility either way.
     */
    public void setControlsVisible(boolean shouldVisible) {
        if (shouldVisible) {
            showFeccViews();
        } else {
            hideFeccViews();
        }
    }

    private void showFeccViews() {
        pieView.setVisibility(View.VISIBLE);
        zoomInButton.setVisibility(View.VISIBLE);
        zoomOutButton.setVisibility(View.VISIBLE);
    }

    private void hideFeccViews() {
        // INVISIBLE rather than GONE keeps the panel's layout unchanged while the controls are
        // hidden.
        pieView.setVisibility(View.INVISIBLE);
        zoomInButton.setVisibility(View.INVISIBLE);
        zoomOutButton.setVisibility(View.INVISIBLE);
    }

    @Override
    @NonNull
    public String getContainerTag() {
        return "ZmDynamicFeccContainer";
    }
}
