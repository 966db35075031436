// Stand-in for com.amazonaws.ivs.player.ViewUtil, missing from the served IVS player: sizes a view.
package com.amazonaws.ivs.player;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtil
{
    private ViewUtil() {}

    // Gives the view the given size in pixels, keeping its other layout parameters.
    public static void setLayoutParams(View view, int width, int height)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) params = new ViewGroup.LayoutParams(width, height);
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
