/*
 * Holds the template and the immersive video view for one fragment and drives the view through the
 * fragment lifecycle. The template is chosen by the index stored in the fragment arguments, and
 * the current template is kept when the index is out of range or the entry is null. Update and
 * reload requests that arrive while paused are recorded in flags and replayed by onResume, with a
 * pending reload taking the place of a pending update; onDestroyView clears all three flags.
 * Releasing the video view is followed by a check that shows a toast if render units of its group
 * are still active.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.text.TextConcat;

import com.google.android.gms.common.internal.a_2;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomCanvas;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomDataModel;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomTemplate;
import com.belrozo.videobox.confapp.meeting.scene.ZmAbsRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmMultipleRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitController;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class ZmImmersiveFragmentProxy {

    /**
     * Key shared by createArgs, initCustomTemplate and updateImmersiveMode.
     */
    private static final String ARG_TEMPLATE_INDEX = "template_index";

    /**
     * Starts as a new empty template and is replaced only by a non-null entry at a valid index, so
     * it is never null.
     */
    @NonNull
    private CustomTemplate mTemplate = new CustomTemplate();

    /**
     * Set by initView and null until then; every method that uses it does nothing while it is
     * null.
     */
    @Nullable
    private ZmImmersiveVideoView mVideoView;

    @NonNull
    private final String mTag;

    /**
     * Set in onPause and cleared in onResume and onDestroyView; while it is true, update and
     * reload are deferred.
     */
    private boolean mIsFragmentPaused;

    /**
     * Deferred-update flag; a deferred reload clears it, and an update that runs unpaused with a
     * video view clears it.
     */
    private boolean mNeedUpdateWhenResume;

    /**
     * Deferred-reload flag; while it is set, later paused updates are not recorded.
     */
    private boolean mNeedReloadWhenResume;

    public ZmImmersiveFragmentProxy(@NonNull String tag) {
        this.mTag = tag;
    }

    /**
     * Warns when render units of the group are still counted as active; for example, 2 units left
     * in group 1 give a long toast reading "Caution! There are 2 ZmRenderUnits in group 1 that not
     * released! Please check logs", while a count of 0 shows nothing.
     */
    private void checkRenderUnitReleaseStatus(int groupIndex) {
        int activeRenderUnitCountForGroupIndex = ZmRenderUnitController.getInstance().getActiveRenderUnitCountForGroupIndex(groupIndex);
        if (activeRenderUnitCountForGroupIndex > 0) {
            String message = TextConcat.concat("Caution! There are ", activeRenderUnitCountForGroupIndex, " ZmRenderUnits in group ", groupIndex, " that not released! Please check logs");
            ZMToast.show(VideoBoxApplication.getNonNullInstance(), message, Toast.LENGTH_LONG);
        }
    }

    @NonNull
    public static Bundle createArgs(int templateIndex) {
        return a_2.a(ARG_TEMPLATE_INDEX, templateIndex);
    }

    private void initCustomTemplate(@NonNull Fragment fragment) {
        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing index selects the first
            // template if one exists; with three templates, an index of 3 or -1 leaves mTemplate
            // unchanged.
            int index = arguments.getInt(ARG_TEMPLATE_INDEX);
            ArrayList<CustomTemplate> templates = ZmImmersiveMgr.getInstance().getDataMgr().getCustomLayout().getTemplates();
            if (index >= 0 && index < templates.size()) {
                CustomTemplate template = templates.get(index);
                CustomTemplate customTemplate = this.mTemplate;
                if (template != null) {
                    customTemplate = template;
                }
                this.mTemplate = customTemplate;
            }
        }
    }

    /**
     * The view gets the template's canvas before init, which runs with the application context and
     * the Immerse renderer type.
     */
    private void initVideoView() {
        ZmImmersiveVideoView videoView = this.mVideoView;
        if (videoView != null) {
            CustomCanvas customCanvas = this.mTemplate.getCanvas();
            videoView.setCustomCanvas(customCanvas);
            videoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.Immerse, true);
        }
    }

    private void releaseVideoView() {
        ZmAbsRenderView videoView = this.mVideoView;
        if (videoView != null) {
            // The group index is read before release, so the check afterwards looks at the group
            // this view used.
            int groupIndex = videoView.getGroupIndex();
            videoView.release();
            checkRenderUnitReleaseStatus(groupIndex);
        }
    }

    private void startVideoView() {
        ZmMultipleRenderView videoView = this.mVideoView;
        if (videoView != null) {
            videoView.startRunning();
        }
    }

    /**
     * onPause passes false and reloadAll passes true; the flag goes to stopRunning unchanged.
     */
    private void stopVideoView(boolean enable) {
        ZmAbsRenderView videoView = this.mVideoView;
        if (videoView != null) {
            videoView.stopRunning(enable);
        }
    }

    /**
     * The template is loaded before the view is initialized because initVideoView reads the canvas
     * from mTemplate.
     */
    public void onActivityCreated(@NonNull Fragment fragment) {
        ZMLog.i(this.mTag, onGetName() + ": onActivityCreated");
        initCustomTemplate(fragment);
        initVideoView();
    }

    public void onDestroyView() {
        ZMLog.i(this.mTag, onGetName() + ": onDestroyView");
        releaseVideoView();
        this.mIsFragmentPaused = false;
        this.mNeedUpdateWhenResume = false;
        this.mNeedReloadWhenResume = false;
    }

    public void onPause() {
        ZMLog.i(this.mTag, onGetName() + ": onPause");
        // The manager stops treating this fragment as the resumed one until onResume sets it
        // again.
        ZmImmersiveMgr.getInstance().setCurrentResumedFragment(null);
        this.mIsFragmentPaused = true;
        stopVideoView(false);
    }

    /**
     * Passes the picture-in-picture flag to every render unit in the view's canvas, skipping null
     * models and models without a unit.
     */
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        ZmImmersiveVideoView videoView = this.mVideoView;
        if (videoView != null) {
            CustomDataModel customCanvas = videoView.getCustomCanvas();
            if (customCanvas != null) {
                CustomDataModel.Iterator it = customCanvas.iterator();
                while (it.hasNext()) {
                    CustomDataModel next = it.next();
                    if (next != null) {
                        ZmBaseRenderUnit renderUnit = next.getRenderUnit();
                        if (renderUnit != null) {
                            renderUnit.startOrStopExtensions(isInPictureInPictureMode);
                        }
                    }
                }
            }
        }
    }

    public void onResume(@NonNull Fragment fragment) {
        ZMLog.i(this.mTag, onGetName() + ": onResume");
        ZmImmersiveMgr.getInstance().setCurrentResumedFragment(fragment);
        this.mIsFragmentPaused = false;
        // A pending reload re-reads the template and starts the video itself, so the normal start
        // and pending update are skipped.
        if (this.mNeedReloadWhenResume) {
            reloadAll(fragment);
            return;
        }
        startVideoView();
        // The update runs after startVideoView and applies a canvas change that arrived during the
        // pause.
        if (this.mNeedUpdateWhenResume) {
            updateImmersiveMode(fragment);
        }
    }

    /**
     * While paused, this only records the reload and drops any recorded update, since the reload
     * re-reads the template anyway. Otherwise it stops, releases, reloads the template, rebuilds
     * and restarts the view in that order, so the old units are released before new ones are set
     * up.
     */
    public void reloadAll(@NonNull Fragment fragment) {
        if (this.mIsFragmentPaused) {
            this.mNeedReloadWhenResume = true;
            this.mNeedUpdateWhenResume = false;
            return;
        }
        stopVideoView(true);
        releaseVideoView();
        initCustomTemplate(fragment);
        initVideoView();
        startVideoView();
        this.mNeedReloadWhenResume = false;
    }

    public void updateImmersiveMode(@NonNull Fragment fragment) {
        // A pending reload already covers this update, so nothing new is recorded; while paused
        // the update never runs now.
        if (this.mIsFragmentPaused) {
            if (!this.mNeedReloadWhenResume) {
                this.mNeedUpdateWhenResume = true;
            }
            return;
        }
        // With no video view nothing is applied, and a recorded update flag stays as it is.
        ZmImmersiveVideoView videoView = this.mVideoView;
        if (videoView != null) {
            Bundle arguments = fragment.getArguments();
            if (arguments == null) {
                return;
            }
            int index = arguments.getInt(ARG_TEMPLATE_INDEX);
            ArrayList<CustomTemplate> templates = ZmImmersiveMgr.getInstance().getDataMgr().getCustomLayout().getTemplates();
            // An out-of-range index or a null entry changes nothing here but still clears the
            // update flag; mTemplate itself is never replaced by this method.
            if (index >= 0 && index < templates.size()) {
                CustomTemplate template = templates.get(index);
                if (template != null) {
                    videoView.updateCanvas(template.getCanvas());
                }
            }
            this.mNeedUpdateWhenResume = false;
        }
    }

    /**
     * Has to run before initVideoView, otherwise mVideoView is null and init is skipped.
     */
    public void initView(@NonNull View view) {
        this.mVideoView = view.findViewById(R.id.videoView);
    }

    /**
     * This and the other hooks below that take no action only log the lifecycle step, prefixed by
     * the template id.
     */
    public void onAttach(@NonNull Context context) {
        ZMLog.i(this.mTag, onGetName() + ": onAttach");
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        ZMLog.i(this.mTag, onGetName() + ": onCreate");
    }

    public void onCreateView() {
        ZMLog.i(this.mTag, onGetName() + ": onCreateView");
    }

    public void onDestroy() {
        ZMLog.i(this.mTag, onGetName() + ": onDestroy");
    }

    public void onDetach() {
        ZMLog.i(this.mTag, onGetName() + ": onDetach");
    }

    /**
     * Used as the log prefix; before initCustomTemplate runs, it is the id of the default empty
     * template.
     */
    @NonNull
    public String onGetName() {
        return this.mTemplate.getId();
    }

    public void onStart() {
        ZMLog.i(this.mTag, onGetName() + ": onStart");
    }

    public void onStop() {
        ZMLog.i(this.mTag, onGetName() + ": onStop");
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ZMLog.i(this.mTag, onGetName() + ": onViewCreated");
    }
}
