/*
 * Kinds of content a share view can show: images, PDFs, web pages, camera, camera pictures,
 * whiteboard and unknown.
 */
package com.belrozo.videobox.share.model;

public enum ShareContentViewType {
    IMAGE, PDF, WebView, UnKnown, Camera, CameraPic, WhiteBoard;
}
