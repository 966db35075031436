/*
 * Base class for dynamic panels. It remembers the id of its panel view inside the root and hides
 * that view while in picture-in-picture, restoring it afterwards. attachView initialises the
 * container and may hide the panel straight away while conference resources are held. uninit
 * clears the stored id.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.ui.container.control.dynamic.DynamicControlContainer;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ContainerContextProvider;

public abstract class DynamicViewContainer extends DynamicControlContainer {

    /**
     * -1 until attachView stores the panel id; uninit resets it to -1.
     */
    public int viewId = -1;

    public DynamicViewContainer(@NonNull ContainerContextProvider contextProvider) {
        super(contextProvider);
    }

    public void setPipMode(boolean isInPictureInPictureMode) {
        ZMLog.d(getLogTag(), "onPictureInPictureModeChanged " + "isInPictureInPictureMode="
                + isInPictureInPictureMode);

        // 检查本地状态
        if (rootView == null) {
            return;
        }

        // With viewId still -1, or no matching child, there is nothing to toggle.
        View v = rootView.findViewById(viewId);
        if (v == null) {
            return;
        }

        // 矫正状态
        if (v.getVisibility() == View.VISIBLE && isInPictureInPictureMode) {
            // Only VISIBLE and INVISIBLE swap; a GONE view is left alone in both directions.
            v.setVisibility(View.INVISIBLE);
        } else if (v.getVisibility() == View.INVISIBLE && !isInPictureInPictureMode) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public void attachView(@NonNull ViewGroup view, int viewId) {
        super.init(view);
        this.viewId = viewId;
        View v = view.findViewById(viewId);
        // The panel is hidden with INVISIBLE rather than GONE, so a later setPipMode(false) can
        // still make it visible.
        if (v != null && v.getVisibility() == View.VISIBLE && ConfUIStatusMgr.getInstance().isConfResourceHeld()) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void uninit() {
        // The id is cleared before the base teardown, so a later setPipMode call finds no panel to
        // toggle.
        viewId = -1;
        super.uninit();
    }
}
