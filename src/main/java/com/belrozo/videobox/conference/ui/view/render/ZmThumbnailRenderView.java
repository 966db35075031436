/*
 * Holds one thumbnail click listener and resizes itself by rewriting its own layout params.
 */
package com.belrozo.videobox.conference.ui.view.render;

import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

// The small video in the meeting's corner, sized by its fragment.
public class ZmThumbnailRenderView extends ZmBaseThumbnailRenderView {
    public ZmThumbnailRenderView(android.content.Context a0) {
        super(a0);
    }
    public ZmThumbnailRenderView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmThumbnailRenderView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public ZmBaseThumbnailRenderView.OnThumbnailClickListener clickListener;

    public void setEventListener(ZmBaseThumbnailRenderView.OnThumbnailClickListener listener) {
        clickListener = listener;
    }
    /**
     * Does nothing while the view has no layout params, for example before it is added to a parent
     * or given params.
     */
    public void setRenderSize(int width, int height) {
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            // Passing the same params object back is still needed: changing width and height alone
            // does not request a new layout pass, setLayoutParams does.
            setLayoutParams(params);
        }
    }
}
