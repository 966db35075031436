/*
 * Holds the layout numbers for one page of a grid of equally sized units and turns a unit index
 * into its rectangle. Units fill rows left to right, separated by the minimum gaps inside the
 * margins. The whole grid is centered in the view when it is smaller, and a partly filled last row
 * is centered on its own.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class ZmScrollableGalleryPageInfo {

    private static final String TAG = "ZmGalleryPageInfo";

    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public int minGapHorizontal;
    public int minGapVertical;
    public int viewWidth;
    public int viewHeight;
    public int parentWidth;
    public int parentHeight;
    public int baseUnitWidth;
    public int baseUnitHeight;
    public int unitWidth;
    public int unitHeight;
    public int unitAspectMode;
    public int videoCountInCurrentPage;
    public int maxVideoCount;
    public int maxCols;
    public int maxRows;
    public int cols;
    public int rows;
    public int pageIndex;

    @NonNull
    public ZmRenderUnitArea getRenderUnitAreaForIndex(int index) {
        // an empty grid has no valid unit area
        if (rows == 0 || cols == 0) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("getRenderUnitAreaForIndex");
            // If the reporting call returns, the caller gets a zero-sized area at the origin, so
            // the division by cols below is never reached.
            return new ZmRenderUnitArea(0, 0, 0, 0);
        }
        // Example: 3 cols, 2 rows, 5 units of 100 by 100, gaps of 10, no margins, view 400 by 300.
        // Index 4 is row 1, col 1 at (110, 110). The grid uses 320 by 210, so centering adds 40
        // and 45, giving (150, 155). The last row's 2 units span 210 of 320, adding 55 for x =
        // 205; index 3 lands at 95, which centers that row in the view.
        int row = index / cols;
        int col = index % cols;
        int unitVideoHeight = unitHeight;
        int unitVideoWidth = unitWidth;
        int x = marginLeft + minGapHorizontal * col + unitWidth * col;
        int y = marginTop + minGapVertical * row + unitHeight * row;
        int totalUsedHeight = marginTop + marginBottom + unitHeight * rows + minGapVertical * (rows - 1);
        if (totalUsedHeight < viewHeight) {
            y += (viewHeight - totalUsedHeight) / 2;
        }
        int totalUsedWidth = marginLeft + marginRight + unitWidth * cols + minGapHorizontal * (cols - 1);
        if (totalUsedWidth < viewWidth) {
            x += (viewWidth - totalUsedWidth) / 2;
        }
        // Only last-row units move, and only when the page count leaves that row partly filled; a
        // full last row keeps the grid position.
        if (videoCountInCurrentPage % cols != 0 && index >= cols * (rows - 1)) {
            // This offset is added on top of the whole-grid centering above, so it is measured
            // against the grid width when the grid is narrower than the view.
            int rowSpace = Math.min(viewWidth, totalUsedWidth);
            int xOffset = rowSpace - marginLeft - marginRight - unitWidth * (videoCountInCurrentPage % cols) - minGapHorizontal * (videoCountInCurrentPage % cols - 1);
            x += xOffset / 2;
        }
        return new ZmRenderUnitArea(x, y, unitVideoWidth, unitVideoHeight);
    }

    @NonNull
    @Override
    public String toString() {
        return "\nZmGalleryPageInfo{" +
                "\nmarginLeft=" + marginLeft + '\n' +
                ", marginTop=" + marginTop + '\n' +
                ", marginRight=" + marginRight + '\n' +
                ", marginBottom=" + marginBottom + '\n' +
                ", minGapHorizontal=" + minGapHorizontal + '\n' +
                ", minGapVertical=" + minGapVertical + '\n' +
                ", viewWidth=" + viewWidth + '\n' +
                ", viewHeight=" + viewHeight + '\n' +
                ", baseUnitWidth=" + baseUnitWidth + '\n' +
                ", baseUnitHeight=" + baseUnitHeight + '\n' +
                ", unitWidth=" + unitWidth + '\n' +
                ", unitHeight=" + unitHeight + '\n' +
                ", unitAspectMode=" + unitAspectMode + '\n' +
                ", pageIndex=" + pageIndex + '\n' +
                ", videoCountInCurrentPage=" + videoCountInCurrentPage + '\n' +
                ", maxVideoCount=" + maxVideoCount + '\n' +
                ", maxCols=" + maxCols + '\n' +
                ", maxRows=" + maxRows + '\n' +
                ", cols=" + cols + '\n' +
                ", rows=" + rows + '\n' +
                '}';
    }
}
