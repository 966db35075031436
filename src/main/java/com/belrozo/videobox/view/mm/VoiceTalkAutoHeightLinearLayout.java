/*
 * A linear layout that limits its own height to the screen height minus the status bar and 44dp.
 * Its first TextView child gets a small bottom margin when that space is short.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

public class VoiceTalkAutoHeightLinearLayout extends LinearLayout {
    public VoiceTalkAutoHeightLinearLayout(Context context) {
        super(context);
    }

    public VoiceTalkAutoHeightLinearLayout(Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceTalkAutoHeightLinearLayout(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VoiceTalkAutoHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The children are measured normally first; only this layout's own size and one child's margin
     * change afterwards.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int statusBarHeight = ZmStatusBarUtils.getStatusBarHeight(getContext());
        int displayHight = ZmUIUtils.getDisplayHeight(getContext());
        // Example at density 1: a 640px display with a 24px status bar gives 640 - 24 - 44 =
        // 572px.
        int suggestHeight = displayHight - statusBarHeight - ZmUIUtils.dip2px(getContext(), 44);

        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            if (!(view instanceof TextView)) {
                continue;
            }

            MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
            // Space under 180dp counts as compact and gives a 4dp bottom margin instead of 36dp.
            // In the 572px example, the 36dp margin is used.
            boolean showCompact = suggestHeight < ZmUIUtils.dip2px(getContext(), 180);
            params.bottomMargin = ZmUIUtils.dip2px(getContext(), showCompact ? 4 : 36);
            view.setLayoutParams(params);

            // Only the first TextView child is changed; any later TextViews keep their margins.
            break;
        }

        // The height is the smaller of the space worked out above and the size given in the height
        // spec; the width is taken from the width spec as it is.
        setMeasuredDimension(width, suggestHeight < height ? suggestHeight : height);
    }
}
