/*
 * Holds a view's full width and height and, for each axis, the visible part as a pixel count and
 * as a percent value; all fields are final and set once.
 */
package com.syrino.android.ui.utils;

/**
 * How much of a laid-out view is on screen, as computed by ViewHelper.calculateVisibility.
 */
public class ViewVisibility
{
    private final int width;
    private final int height;
    private final float widthPercent;
    private final int visibleWidth;
    private final float heightPercent;
    private final int visibleHeight;

    /**
     * The arguments run per axis, percent before visible pixels, with width before height.
     */
    public ViewVisibility(int width, int height, float widthPercent, int visibleWidth, float heightPercent, int visibleHeight)
    {
        this.width = width;
        this.height = height;
        this.widthPercent = widthPercent;
        this.visibleWidth = visibleWidth;
        this.heightPercent = heightPercent;
        this.visibleHeight = visibleHeight;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public float getWidthPercent() { return widthPercent; }

    public int getVisibleWidth() { return visibleWidth; }

    public float getHeightPercent() { return heightPercent; }

    public int getVisibleHeight() { return visibleHeight; }
}
