/*
 * Abstract view that, once attached to a window, builds an annotation view manager over its input
 * and content child views. It initialises that manager through ShareStateHelper over the full
 * screen size. If initialisation fails, it stops annotation, reports the failure and releases
 * resources. If it succeeds, it runs the subclass's checkVideoState when the helper asks for a
 * video check. On detach it calls restoreVideoState only if video was recorded as on before the
 * share, and reports the detach to ShareStateHelper.
 */
package com.belrozo.annotate.newannoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.AnnoContentView;
import com.belrozo.annotate.AnnoInputView;
import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmCloudDocumentMgr;
import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ShareStateHelper;
import us.zoom.videomeetings.R;

public abstract class ZmCmmAnnoCloudView extends ZmBaseAnnoCloudView {

    private static final String TAG = "ZmCmmAnnoCloudView";

    public ZmCmmAnnoCloudView(@NonNull Context context) {
        super(context);
    }

    public ZmCmmAnnoCloudView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmCmmAnnoCloudView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void checkVideoState();

    public abstract void restoreVideoState();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ZMLog.d(TAG, "showCloudDocumentUI");
        // The casts require the inflated layout to hold an input view and a content view under
        // these ids.
        mAnnoViewMgr = new AnnoViewMgr(
                (AnnoInputView) findViewById(R.id.annoInputView),
                (AnnoContentView) findViewById(R.id.annoContentView));
        // The display area starts at 0,0 and takes the screen width and height from the
        // application context, not this view's own measured size.
        if (!ShareStateHelper.initAnnoViewMgr(mAnnoViewMgr, mViewModel, mAnnoListener, 0, 0, ZmUIUtils.getMetricWidth(VideoBoxApplication.getNonNullInstance()),
                ZmUIUtils.getMetricHeight(VideoBoxApplication.getNonNullInstance()))) {
            // On failure the view stays attached but annotation is stopped and resources are
            // released, and checkVideoState is not run.
            mAnnoViewMgr.onAnnoStop();
            ShareStateHelper.onAnnoInitFailed();
            ShareStateHelper.releaseAnnoResources();
        } else {
            if (ShareStateHelper.needCheckVideo()) {
                checkVideoState();
            }
            ShareStateHelper.onAnnoViewAttached();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (CloudDocumentStatusMgr.getInstance().getVideoOnBeforeShare()) {
            // Clearing the flag before restoring means a second detach will not unmute again.
            CloudDocumentStatusMgr.getInstance().setVideoOnBeforeShare(false);
            restoreVideoState();
        }
        ShareStateHelper.onAnnoViewDetached();
        // The activity can be null here, and then only the view-level detach is reported.
        FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
        if (activity != null) {
            ShareStateHelper.onActivityDetached(activity);

        }
    }

    @Override
    public void updateDisplayWindowSize(int width, int height) {
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getCurrentConfInst().getCloudDocumentMgr();
        if (cloudDocumentMgr != null) {
            // Maps the display window to origin 0,0 with the given size; the call is skipped when
            // the current conference has no cloud document manager.
            cloudDocumentMgr.setDisplayWnd(0, 0, width, height);
        }
    }

}
