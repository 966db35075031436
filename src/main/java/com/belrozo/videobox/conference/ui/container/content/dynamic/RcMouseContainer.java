/*
 * Lets the user drag a floating view (R.id.rc_mouse) around inside its container and reports where
 * it lands to the scene model. The touch listener set up in attachView works in three steps. On
 * ACTION_DOWN it records where the finger sits inside the view. On each ACTION_MOVE it turns the
 * finger position into clamped top/left margins through correctPosition. It then posts
 * syncPositionToScene 200 ms later, at most once per 200 ms of moves, plus once after ACTION_UP.
 * syncPositionToScene pushes the view's left/top to ConfSceneModel only when the scene state
 * allows it and sharing is enabled. setRcMouseVisible and setPosition place the view directly, and
 * the static helpers give other classes access to the private state.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ConfSceneModel;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ContainerHost;
import us.zoom.videomeetings.R;

public class RcMouseContainer extends DynamicViewContainer{
    /**
     * Finger offset from the view's left edge, taken at ACTION_DOWN and subtracted from later raw
     * X values so the view does not jump to put its corner under the finger.
     */
    private float clickXRelative;
    private float clickYRelative;
    /**
     * Wall-clock time in ms of the last move that scheduled a sync. It starts at 0, so the first
     * valid move always schedules one.
     */
    private long lastMoveTime;

    @Nullable
    public View mouseView;

    @NonNull
    private Handler handler = new Handler();

    public RcMouseContainer(@NonNull ContainerHost containerContext) {
        super(containerContext);
    }

    @Override
    public void updateTopic() {

    }

    @NonNull
    @Override
    public String getLogTag() {
        return "ZmDynamicRcMouseConstainer";
    }

    @Override
    public void attachView(@NonNull ViewGroup containerView, int resViewId) {
        super.attachView(containerView, resViewId);
        mouseView = containerView.findViewById(R.id.rc_mouse);
        mouseView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                // If the container view is gone, the event is consumed without moving anything.
                if (RcMouseContainer.this.containerView == null) {
                    return true;
                }
                ZMLog.d(getLogTag(), "onTouch() called with: v = [" + v + "], event = [" + event + "]");
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    int[] points = new int[2];
                    mouseView.getLocationOnScreen(points);
                    //获取触摸点在RcFloatView中的位置
                    clickXRelative = event.getRawX() - points[0];
                    clickYRelative = event.getRawY() - points[1];
                    ZMLog.d(getLogTag(), "onTouch: mClickXRelativeToRCFloatView " + clickXRelative
                            + ", mClickYRelativeToRCFloatView " + clickYRelative);
                    //获取触摸点在屏幕中的位置,偏移量就为x、y减去触摸点在mRcMouseView中的位置
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // The new top-left on screen is the finger position minus the offset taken at
                    // ACTION_DOWN; subtracting the container's screen position gives the margin.
                    int[] origin = new int[2];
                    RcMouseContainer.this.containerView.getLocationOnScreen(origin);
                    // Example: raw X 500, offset 20 and a container at screen X 100 give a left
                    // margin of 380.
                    int xMove = (int) (event.getRawX() - clickXRelative) - origin[0];
                    int yMove = (int) (event.getRawY() - clickYRelative) - origin[1];
                    // correctPosition returns true only when a clamped margin actually changed, so
                    // a drag that does not move the view schedules no sync.
                    boolean valid = correctPosition(xMove, yMove);
                    long curTime = System.currentTimeMillis();
                    // Throttles syncing: moves less than 200 ms after the last scheduled sync are
                    // applied to the layout but not reported.
                    if (valid && curTime - lastMoveTime > 200) {
                        lastMoveTime = curTime;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                syncPositionToScene();
                            }
                        }, 200);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Schedules a final sync on release whatever the throttle says, so the last
                    // dragged position reaches the scene even if the last move was skipped.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            syncPositionToScene();
                        }
                    }, 200);
                }
                // Returns true for every action so this view keeps receiving the rest of the
                // gesture.
                return true;
            }
        });
    }

    /**
     * Clamps the requested top-left (x, y) to keep the view inside the container, writes it as
     * ConstraintLayout margins, and returns true only if a margin changed. Example: with a
     * 1000x600 container and a 100x50 view, a request for (950, -10) becomes (900, 0).
     */
    public boolean correctPosition(int x, int y) {
        ZMLog.d(getLogTag(), "correctPostion() called with: x = [" + x + "], y = [" + y + "]");
        if (mouseView == null || containerView == null) {
            return false;
        }
        // Measuring with an unbounded AT_MOST spec gives the view's wrap size even before it has
        // been laid out.
        int spec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST);
        mouseView.measure(spec, spec);
        int fWidth = mouseView.getMeasuredWidth();
        int fHeight = mouseView.getMeasuredHeight();

        int cWidth = containerView.getWidth();
        int cHeight = containerView.getHeight();
        int newX = x;
        int newY = y;
        if (newX < 0) {
            newX = 0;
        }
        if (newY < 0) {
            newY = 0;
        }
        // The left/top clamps run first. If the view is wider or taller than the container, these
        // right/bottom clamps then make the margin negative.
        if (newX + fWidth > cWidth) {
            newX = cWidth - fWidth;
        }
        if (newY + fHeight > cHeight) {
            newY = cHeight - fHeight;
        }

        // The cast requires the view's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mouseView.getLayoutParams();
        if (layoutParams == null) {
            return false;
        }
        if (layoutParams.topMargin -newY != 0 || layoutParams.leftMargin - newX != 0) {
            layoutParams.topMargin = newY;
            layoutParams.leftMargin = newX;
            mouseView.setLayoutParams(layoutParams);
            return true;
        }
        return false;
    }


    @Override
    public void uninit() {
        // Only when pipMode is set are the view reference dropped and pending syncs cancelled.
        if (pipMode) {
            mouseView = null; // release view
            handler.removeCallbacksAndMessages(null);
        }

        super.uninit();
    }

    /**
     * Showing puts the view's top-left corner, not its centre, at the container centre; a 1000x600
     * container gives margins 500 and 300. Hiding uses GONE, so the view takes no layout space.
     */
    public void setRcMouseVisible(boolean visible){
        if (activityRef == null || mouseView == null) {
            return;
        }
        if (visible) {
            int cWidth = containerView.getWidth();
            int cHeight = containerView.getHeight();
            ConstraintLayout.LayoutParams  layoutParams =
                    (ConstraintLayout.LayoutParams ) mouseView.getLayoutParams();
            layoutParams.topMargin = cHeight / 2;
            layoutParams.leftMargin = cWidth / 2;
            mouseView.setLayoutParams(layoutParams);
            mouseView.setVisibility(View.VISIBLE);
        } else {
            mouseView.setVisibility(View.GONE);
        }
    }

    /**
     * The values are truncated and written straight into the left/top margins as pixels, with no
     * clamping; for example, 120.7 becomes 120.
     */
    public void setPosition(float percentX, float percentY) {
        if (mouseView == null) {
            return;
        }
        View parent = (View) mouseView.getParent();
        // Returns early when the view has no parent.
        if (parent == null) {
            return;
        }
        int[] points = new int[2];
        parent.getLocationOnScreen(points);

        ConstraintLayout.LayoutParams  layoutParams =
                (ConstraintLayout.LayoutParams ) mouseView.getLayoutParams();
        layoutParams.leftMargin = (int) percentX;
        layoutParams.topMargin = (int) percentY;
        mouseView.setLayoutParams(layoutParams);
    }

    /**
     * Sends the view's laid-out left/top, relative to its parent, to ConfSceneModel. It skips when
     * the activity or view is gone, a view model is missing, the scene state disallows the current
     * mode, or sharing is not enabled.
     */
    private void syncPositionToScene() {
        if (activityRef == null || mouseView == null) {
            return;
        }
        ZMActivity zmActivity = (ZMActivity) activityRef.get();
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().get(zmActivity, SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            return;
        }
        // Being in the pip activity selects the pip variant of the permission check.
        boolean isPipMode  = zmActivity instanceof ZmConfPipActivity;
        if (!sceneViewModel.getSceneState().isAllowed(isPipMode) || !sceneViewModel.getSceneState().getShareState().isEnabled()) {
            return;
        }
        float x = mouseView.getLeft();
        float y = mouseView.getTop();
        ConfSceneModel sceneModel = (ConfSceneModel) ConfViewModelProvider.getInstance().get(zmActivity, ConfSceneModel.class.getName());
        if (sceneModel == null) {
            return;
        }
        sceneModel.setRcMousePosition(x, y);
    }

    /**
     * These static accessors let other classes read and write this container's private drag state
     * and call its private methods.
     */
    public static ViewGroup getContainer(RcMouseContainer container) {
        return container.containerView;
    }

    public static float setClickXRelative(RcMouseContainer container, float f) {
        container.clickXRelative = f;
        return f;
    }

    public static float setClickYRelative(RcMouseContainer container, float f) {
        container.clickYRelative = f;
        return f;
    }

    public static float getClickXRelative(RcMouseContainer container) {
        return container.clickXRelative;
    }

    public static float getClickYRelative(RcMouseContainer container) {
        return container.clickYRelative;
    }

    public static long setLastMoveTime(RcMouseContainer container, long j) {
        container.lastMoveTime = j;
        return j;
    }

    public static long getLastMoveTime(RcMouseContainer container) {
        return container.lastMoveTime;
    }

    public static void updatePosition(RcMouseContainer container) {
        container.syncPositionToScene();
    }

    public static boolean correctPositionOf(RcMouseContainer container, int i, int i2) {
        return container.correctPosition(i, i2);
    }

    public static Handler getHandler(RcMouseContainer container) {
        return container.handler;
    }
}
