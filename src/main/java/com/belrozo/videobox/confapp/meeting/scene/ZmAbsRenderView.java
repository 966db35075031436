/*
 * Hosts a GL drawing surface inside a FrameLayout and moves it through a render status lifecycle.
 * init builds a GLViewWrapper and a ZmVideoRenderer and stacks a backsplash view under the GL
 * view. The first positive size passed to onGLViewSizeChanged marks the view Ready, and
 * runWhenRendererReady starts continuous rendering and sets Running once the renderer is
 * initialised and its surface is ready. stopRunning pauses back to Ready. release tears everything
 * down to Released and is triggered by window detach, GL context loss, GL view detach or a
 * conference cleanup event, while subclasses react through the four abstract hooks.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.CustomEventNotifier;
import com.belrozo.videobox.view.video.GLViewWrapper;
import com.belrozo.videobox.view.video.GroupIndexAllocator;
import com.belrozo.videobox.view.video.VideoRenderer;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.util.ZmGestureDetector;
import us.zoom.proguard.GLView;

/**
 * Abstract view that hosts a GL view and drives its render lifecycle.
 */
public abstract class ZmAbsRenderView extends FrameLayout implements GLViewWrapper.GLViewListener {

    private static final String TAG = "ZmAbsRenderView";

    /**
     * Covers the whole GL view from origin (0,0); it is set on the first positive size in
     * onGLViewSizeChanged, resized afterwards and reset in release().
     */
    @NonNull
    public ZmRenderUnitArea mGLViewArea = new ZmRenderUnitArea();

    /**
     * Created in init and handed to the GL wrapper as its renderer; released and cleared at the
     * end of release().
     */
    @Nullable
    public ZmVideoRenderer mVideoRenderer;

    /**
     * Created in init and set to null in release() before onRelease runs, so subclasses see null
     * inside that hook.
     */
    @Nullable
    public GLViewWrapper mGLViewWrapper;

    @Nullable
    private ZmBacksplashView mBacksplashView;

    /**
     * Taken from GroupIndexAllocator in init and set back to 0 by release(); it appears in the log
     * lines to tell views apart.
     */
    public int mGroupIndex = 0;

    @Nullable
    private ZmGestureDetector mGestureDetector;

    @Nullable
    private ITouchEventIntercepter mTouchEventIntercepter;

    /**
     * Read each time the outline provider runs; 0 gives square corners.
     */
    private float mRoundRadius = 0;

    private boolean mIsWatermarkEnabled = false;

    @ColorInt
    private int mBackgroundColor = Color.BLACK;

    /**
     * Only setRenderStatus changes it; each lifecycle method checks it first and returns early
     * from states where it does not apply.
     */
    @NonNull
    private RenderStatus mRenderStatus = RenderStatus.UnInitialized;

    /**
     * Constructors only pass through to FrameLayout; nothing renders until init is called.
     */
    public ZmAbsRenderView(@NonNull Context context) {
        super(context);
    }

    public ZmAbsRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmAbsRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void attachBackgroundView() {
        ZMLog.d(TAG, "attachBackgroundView() called");
        mBacksplashView = new ZmBacksplashView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mBacksplashView, layoutParams);
    }

    /**
     * Adds nothing when there is no wrapper or when its GL view is not an Android View.
     */
    private void attachGLView() {
        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->attachGLView() called");
        if (mGLViewWrapper == null) {
            return;
        }
        GLView glView = mGLViewWrapper.getGLView();
        if (!(glView instanceof View)) {
            return;
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView((View) glView, layoutParams);
    }

    /**
     * Callbacks from a wrapper other than the current one, such as one replaced by a later init or
     * cleared by release, are ignored. The release is posted to the view's message queue so it
     * runs on the UI thread after the callback returns rather than inside it.
     */
    private void releaseDueToEnvironmentLost(@NonNull GLViewWrapper glView) {
        if(glView != mGLViewWrapper) {
            ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->releaseDueToEnvironmentLost(), glView mismatch, return. glView=" + glView.getGLView() + ", mGlView=" + mGLViewWrapper);
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                release();
            }
        });
    }

    private void setRenderStatus(@NonNull RenderStatus status) {
        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->setRenderStatus() called. renderStatus will change from " + mRenderStatus + " to " + status);
        mRenderStatus = status;
    }

    @Override
    public void beforeGLContextDestroyed(@NonNull GLViewWrapper glView) {
        ZMLog.i(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->beforeGLContextDestroyed, glView=" + glView.getGLView() + ", threadId=" + Thread.currentThread().getId());
        releaseDueToEnvironmentLost(glView);
    }

    /**
     * Unlike a lost context, a detach from the window releases at once, again only for the current
     * wrapper.
     */
    @Override
    public void beforeGLViewDetachedFromWindow(@NonNull GLViewWrapper glView) {
        if (glView != mGLViewWrapper) return;

        release();
    }

    @Override
    public void beforeGLSurfaceDestroyed(@NonNull GLViewWrapper glView) {
        ZMLog.i(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->beforeGLSurfaceDestroyed, glView=" + glView.getGLView() + ", threadId=" + Thread.currentThread().getId());
    }

    @NonNull
    public ZmRenderUnitArea getGLViewArea() {
        return mGLViewArea;
    }

    public int getGroupIndex() {
        return mGroupIndex;
    }

    public void init(@NonNull Context context, @NonNull VideoRenderer.Type videoType) {
        init(context, videoType, false, false);
    }

    public void init(@NonNull Context context, @NonNull VideoRenderer.Type videoType, boolean preserveEGLContextOnPause) {
        init(context, videoType, preserveEGLContextOnPause, false);
    }

    /**
     * Accepted only from UnInitialized or Released; a second init on a live view is logged and
     * ignored, and so is one made while a release is in progress.
     */
    public void init(@NonNull Context context, @NonNull VideoRenderer.Type videoType, boolean preserveEGLContextOnPause, boolean setZOrderMediaOverlay) {
        if (mRenderStatus == RenderStatus.Initialized || mRenderStatus == RenderStatus.Ready || mRenderStatus == RenderStatus.Running || mRenderStatus == RenderStatus.Releasing) {
            ZMLog.w(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->Caution: init returns because of invalid render status. mRenderStatus=" + mRenderStatus);
            return;
        }

        ZMLog.d(TAG, getClass().getSimpleName() + "->init: start");

        // Clears views left from an earlier init so that a re-init after release does not stack a
        // second backsplash and GL view.
        removeAllViews();

        mGLViewWrapper = new GLViewWrapper(context, this, preserveEGLContextOnPause, setZOrderMediaOverlay);
        mGroupIndex = GroupIndexAllocator.allocate();

        mVideoRenderer = new ZmVideoRenderer(this, mGLViewWrapper, videoType, mGroupIndex);
        // The renderer is built with the same wrapper and group index, then attached so the
        // wrapper draws through it.
        mGLViewWrapper.setRenderer(mVideoRenderer);

        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->init: view=" + videoType.name() + ", groupIndex=" + mGroupIndex);

        // Order matters: FrameLayout draws later children on top, so the backsplash sits beneath
        // the GL view.
        attachBackgroundView();
        attachGLView();

        // Clips the view to a rounded rectangle of its measured size; setRoundRadius calls
        // invalidateOutline so a new radius is picked up here.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                outline.setRoundRect(rect, mRoundRadius);
            }
        });
        setClipToOutline(true);
        setBackgroundColor(mBackgroundColor);

        setRenderStatus(RenderStatus.Initialized);

        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->init: end. glView=" + mGLViewWrapper.getGLView());
    }

    public boolean isReleasing() {
        return mRenderStatus == RenderStatus.Releasing;
    }

    public boolean isRunning() {
        return mRenderStatus == RenderStatus.Running;
    }

    public boolean needInit() {
        return mRenderStatus == RenderStatus.UnInitialized
                || mRenderStatus == RenderStatus.Releasing
                || mRenderStatus == RenderStatus.Released;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The cleanup listener is live only while the view is attached; onDetachedFromWindow
        // removes it.
        CustomEventNotifier.getInstance().subscribeCustomEvent(mConfEventListener);
    }

    @Override
    public void onDetachedFromWindow() {
        // Leaving the window ends the render lifecycle; the status guard in release makes this a
        // no-op when the view is already released.
        release();

        CustomEventNotifier.getInstance().unsubscribeCustomEvent(mConfEventListener);

        super.onDetachedFromWindow();
    }

    /**
     * Ignores any size with a zero or negative side. Example: 0x0 is dropped; a first 1080x720
     * sets the area, moves to Ready and calls onGLSurfaceFirstAvaliable; a repeated 1080x720 does
     * nothing; 720x1080 updates width and height and calls onGLSurfaceSizeChanged.
     */
    public void onGLViewSizeChanged(int width, int height) {
        if (width > 0 && height > 0) {
            if (mGLViewArea.isEmpty()) {
                setRenderStatus(RenderStatus.Ready);

                mGLViewArea.setArea(0, 0, width, height);

                ZMLog.i(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->onGLSurfaceFirstAvaliable. glView=" + (mGLViewWrapper != null ? mGLViewWrapper.getGLView() : "null"));
                onGLSurfaceFirstAvaliable(width, height);
            } else {
                int oldWidth = mGLViewArea.getWidth();
                int oldHeight = mGLViewArea.getHeight();

                if (oldWidth != width || oldHeight != height) {
                    mGLViewArea.setWidth(width);
                    mGLViewArea.setHeight(height);

                    ZMLog.i(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->onGLSurfaceSizeChanged. glView=" + (mGLViewWrapper != null ? mGLViewWrapper.getGLView() : "null"));
                    onGLSurfaceSizeChanged(width, height);
                }
            }
        }
    }

    /**
     * The intercepter gets first pick. When a gesture detector is set it receives the event, which
     * is then reported as consumed whatever the detector did; otherwise FrameLayout handles it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(mTouchEventIntercepter != null && mTouchEventIntercepter.onTouchEvent(event)) {
            return true;
        }
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * From UnInitialized, Releasing or Released it only logs, so the several triggers (detach,
     * lost context, conference cleanup) tear the view down once.
     */
    public void release() {
        if (mRenderStatus == RenderStatus.UnInitialized
                || mRenderStatus == RenderStatus.Releasing
                || mRenderStatus == RenderStatus.Released) {
            ZMLog.w(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->Caution: release returns because of invalid render status. mRenderStatus=" + mRenderStatus);
            return;
        }

        // A running view is stopped first with the default clearRender of true, so onStopRunning
        // runs before onRelease.
        if (mRenderStatus == RenderStatus.Running) {
            stopRunning();
        }

        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->release: start. glView=" + (mGLViewWrapper != null ? mGLViewWrapper.getGLView() : "null"));
        // Releasing is set before onRelease so isReleasing() reports true inside the hook and
        // nested release or init calls return early.
        setRenderStatus(RenderStatus.Releasing);

        // The wrapper is dropped before onRelease, but the renderer is still available inside that
        // hook and is released only afterwards.
        mGLViewWrapper = null;
        onRelease();

        if (mVideoRenderer != null) {
            mVideoRenderer.release();
            mVideoRenderer = null;
        }

        // Returns the index, radius and area to their starting values before any next init.
        mGroupIndex = 0;
        mRoundRadius = 0;
        mGLViewArea.reset();

        setRenderStatus(RenderStatus.Released);
        ZMLog.d(TAG, getClass().getSimpleName() + "->release: end");
    }

    public abstract void onGLSurfaceFirstAvaliable(int width, int height);

    public abstract void onGLSurfaceSizeChanged(int width, int height);

    public abstract void onRelease();

    /**
     * Runs only from Initialized or Ready; in any other state it logs (under the name
     * startRunning) and drops the runnable.
     */
    public void runWhenRendererReady(@NonNull final Runnable runnable) {
        if (mRenderStatus == RenderStatus.UnInitialized
                || mRenderStatus == RenderStatus.Running
                || mRenderStatus == RenderStatus.Releasing
                || mRenderStatus == RenderStatus.Released) {
            ZMLog.w(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->Caution: startRunning returns because of invalid render status. mRenderStatus=" + mRenderStatus);
            return;
        }

        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->startRunning: start");
        // Resumes the GL wrapper immediately, while the runnable waits until the renderer reports
        // that it is initialised.
        if (mGLViewWrapper != null) {
            mGLViewWrapper.resume();
        }

        if (mVideoRenderer != null) {
            mVideoRenderer.runOnRendererInited(new Runnable() {
                @Override
                public void run() {
                    // If the surface is not ready when the renderer comes up, the runnable is
                    // skipped and the status stays unchanged; otherwise rendering turns
                    // continuous, the runnable runs, and only then is the status set to Running.
                    if (mVideoRenderer != null && mVideoRenderer.isSurfaceReady()) {
                        mVideoRenderer.requestRenderContinuously();
                        runnable.run();
                        setRenderStatus(RenderStatus.Running);
                        ZMLog.d(TAG, ZmAbsRenderView.this.getClass().getSimpleName() + ",index(" + mGroupIndex + ")->startRunning: end (runOnRendererInited)");
                    }
                }
            });
        }
    }

    /**
     * Ignored for an empty path or before init, since there is no renderer yet; otherwise the
     * splash is applied once the renderer is initialised.
     */
    public void setBacksplash(@NonNull final String path) {
        if (path.isEmpty()) return;
        if (mVideoRenderer == null) return;

        mVideoRenderer.runOnRendererInited(
            new Runnable() {
                @Override
                public void run() {
                    if (mBacksplashView != null) {
                        mBacksplashView.setSplash(path);
                    }
                }
            }
        );
    }

    /**
     * Stores the color so init can reapply it after recreating the child views.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        mBackgroundColor = color;
        super.setBackgroundColor(color);
    }

    /**
     * Null removes the detector so touches fall through to FrameLayout; otherwise an existing
     * detector is reused with the new listener.
     */
    public void setOnGestureListener(@Nullable ZmGestureDetector.IZmOnGestureListener gestureListener) {
        if (gestureListener == null) {
            mGestureDetector = null;
        } else {
            if (mGestureDetector == null) {
                mGestureDetector = new ZmGestureDetector(getContext());
            }
            mGestureDetector.setOnGestureListener(gestureListener);
        }
    }

    /**
     * Negative radii are ignored and the old value is kept.
     */
    public void setRoundRadius(float roundRadius) {
        if (roundRadius < 0) return;
        mRoundRadius = roundRadius;
        invalidateOutline();
    }

    public void setTouchEventIntercepter(@Nullable ITouchEventIntercepter touchEventIntercepter) {
        mTouchEventIntercepter = touchEventIntercepter;
    }

    /**
     * Both short forms skip the flush; the no-argument form also clears the render.
     */
    public void stopRunning(boolean clearRender) {
        stopRunning(clearRender, false);
    }

    public void stopRunning() {
        stopRunning(true, false);
    }

    /**
     * Cached renderer tasks are cleared before the status check, so they are dropped even when the
     * view is not running. Only Running proceeds, and it ends back in Ready, not Released, so
     * runWhenRendererReady can start it again.
     */
    public void stopRunning(boolean clearRender, boolean isReleased) {
        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->stopRunning() called with: clearRender = [" + clearRender + "], flushGLCommands = [" + isReleased + "]");

        if (mVideoRenderer != null) {
            mVideoRenderer.clearCachedTasks();
        }

        if (mRenderStatus == RenderStatus.UnInitialized
                || mRenderStatus == RenderStatus.Initialized
                || mRenderStatus == RenderStatus.Ready
                || mRenderStatus == RenderStatus.Releasing
                || mRenderStatus == RenderStatus.Released) {
            ZMLog.w(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->Caution: stopRunning returns because of invalid render status. mRenderStatus=" + mRenderStatus);
            return;
        }

        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->stopRunning: start. glView=" + (mGLViewWrapper != null ? mGLViewWrapper.getGLView() : "null"));
        onStopRunning(clearRender);

        if (mGLViewWrapper != null && isReleased) {
            mGLViewWrapper.flush();
        }

        if (mGLViewWrapper != null) {
            mGLViewWrapper.pause();
        }

        if (mVideoRenderer != null) {
            mVideoRenderer.stopRequestRender();
        }

        setRenderStatus(RenderStatus.Ready);
        ZMLog.d(TAG, getClass().getSimpleName() + ",index(" + mGroupIndex + ")->stopRunning: end. glView=" + (mGLViewWrapper != null ? mGLViewWrapper.getGLView() : "null"));
    }

    public abstract void onStopRunning(boolean clearRender);

    /**
     * Subscribed in onAttachedToWindow; when notified before the conference is cleaned up, it
     * releases this view.
     */
    @NonNull
    private final CustomEventNotifier.EmptyListener mConfEventListener
            = new CustomEventNotifier.EmptyListener() {
        @Override
        public void beforeConfCleanedUp() {
            ZmAbsRenderView.this.release();
        }
    };

    /**
     * Lets an owner claim touch events before the gesture detector; returning true stops further
     * handling.
     */
    public interface ITouchEventIntercepter {
        // Returns true if event is consumed
        boolean onTouchEvent(@NonNull MotionEvent event);
    }
}
