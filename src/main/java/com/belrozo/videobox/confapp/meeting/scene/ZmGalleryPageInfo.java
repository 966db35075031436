package com.belrozo.videobox.confapp.meeting.scene;

// The layout of one gallery page: the grid of ZmScrollableGalleryPageInfo.
public class ZmGalleryPageInfo extends ZmScrollableGalleryPageInfo {
}
