/*
 * A mutable rectangle of left, top, width and height; setters change it in place, and clone copies
 * it, optionally shifted and resized.
 */
package com.belrozo.videobox.confapp.meeting.scene;

/**
 * The rectangle of a render unit inside its render view: left, top, width and height in pixels.
 */
public class ZmRenderUnitArea {
    private int left;
    private int top;
    private int width;
    private int height;

    public ZmRenderUnitArea(int left, int top, int width, int height) {
        setArea(left, top, width, height);
    }
    /**
     * All fields default to 0, so a new area is empty.
     */
    public ZmRenderUnitArea() {
    }
    public boolean isEmpty() {
        // A width or height of zero or less counts as empty.
        return width <= 0 || height <= 0;
    }
    public void setArea(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
    public int getLeft() {
        return left;
    }
    public int getTop() {
        return top;
    }
    public int getWidth() {
        return width;
    }
    public int getHeight() {
        return height;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public void reset() {
        setArea(0, 0, 0, 0);
    }
    public boolean contains(int x, int y) {
        // Edges are half-open: area (10,20,100,50) holds x from 10 to 109 and y from 20 to 69, so
        // point (110,30) is outside.
        return x >= left && x < left + width && y >= top && y < top + height;
    }
    @Override
    public ZmRenderUnitArea clone() {
        return new ZmRenderUnitArea(left, top, width, height);
    }

    // A copy moved and grown by the given amounts.
    public ZmRenderUnitArea clone(int deltaLeft, int deltaTop, int deltaWidth, int deltaHeight) {
        // clone(5,5,0,0) of (10,20,100,50) gives (15,25,100,50); negative deltas move the area
        // back or shrink it.
        return new ZmRenderUnitArea(left + deltaLeft, top + deltaTop, width + deltaWidth, height + deltaHeight);
    }
}
