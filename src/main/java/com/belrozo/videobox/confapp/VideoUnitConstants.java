/*
 * Holds name-tag sizing constants and the display area for video units. The pixel values are
 * converted from dp in a static block when the class is first loaded, using the application
 * instance. They then stay fixed at that moment's density and display size for the life of the
 * process.
 */
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.utils.ZmUIUtils;

public class VideoUnitConstants {
    public static final int NAME_TAG_BOTTOM_MARGIN_INCLUDING_LABEL;
    public static final int NAME_TAG_CONTAINER_PADDING_1_PX;
    public static final int NAME_TAG_CONTAINER_PADDING_2_PX;
    /**
     * Text sizes are in sp; in each _1 and _2 pair the _1 value is the larger one.
     */
    public static final int NAME_TAG_MAJOR_TEXT_SIZE_1_SP = 14;
    public static final int NAME_TAG_MAJOR_TEXT_SIZE_2_SP = 9;
    public static final int NAME_TAG_MARGIN_PX;
    public static final int NAME_TAG_MINOR_TEXT_SIZE_1_SP = 13;
    public static final int NAME_TAG_MINOR_TEXT_SIZE_2_SP = 8;
    public static final int NAME_TAG_TEXT_SIZE_CHANGE_FACTOR = 3;
    public static final int SCREEN_AREA;

    static {
        SCREEN_AREA = ZmUIUtils.getDisplayArea(VideoBoxApplication.getNonNullInstance());
        NAME_TAG_MARGIN_PX = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 4.0f);
        NAME_TAG_CONTAINER_PADDING_1_PX = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 8.0f);
        NAME_TAG_CONTAINER_PADDING_2_PX = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 4.0f);
        NAME_TAG_BOTTOM_MARGIN_INCLUDING_LABEL = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 20.0f);
    }
}
