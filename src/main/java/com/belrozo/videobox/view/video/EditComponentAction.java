package com.belrozo.videobox.view.video;

public class EditComponentAction {
    // A gallery page holds up to four videos, two a row.
    private static final int MAX_VIDEO_COUNT_IN_PAGE = 4;
    private static final int MAX_COLS = 2;

    public static com.belrozo.videobox.view.video.EditComponentAction getInstance() {
        if (sInstance == null) {
            sInstance = new EditComponentAction();
        }
        return sInstance;
    }
    // Lays the page's videos out as a grid of equal units that fills the view within its margins and gaps.
    public void calculateLayout(com.belrozo.videobox.confapp.meeting.scene.ZmGalleryPageInfo a0) {
        int count = Math.max(1, Math.min(a0.videoCountInCurrentPage, MAX_VIDEO_COUNT_IN_PAGE));
        a0.maxVideoCount = MAX_VIDEO_COUNT_IN_PAGE;
        a0.maxCols = MAX_COLS;
        a0.maxRows = MAX_VIDEO_COUNT_IN_PAGE / MAX_COLS;
        a0.cols = Math.min(count, MAX_COLS);
        a0.rows = (count + a0.cols - 1) / a0.cols;
        int width = a0.viewWidth - a0.marginLeft - a0.marginRight - a0.minGapHorizontal * (a0.cols - 1);
        int height = a0.viewHeight - a0.marginTop - a0.marginBottom - a0.minGapVertical * (a0.rows - 1);
        a0.unitWidth = a0.baseUnitWidth = Math.max(0, width / a0.cols);
        a0.unitHeight = a0.baseUnitHeight = Math.max(0, height / a0.rows);
    }
    public int getMaxVideoCountInPage() {
        return MAX_VIDEO_COUNT_IN_PAGE;
    }
    private static EditComponentAction sInstance;
}
