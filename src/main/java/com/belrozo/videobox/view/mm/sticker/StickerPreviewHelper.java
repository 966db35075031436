/*
 * Both constructors keep nothing; isShowing is always false, getPreviewStickerId is always empty,
 * and showing or dismissing a preview has no effect.
 */
package com.belrozo.videobox.view.mm.sticker;

public class StickerPreviewHelper {
    public StickerPreviewHelper(android.content.Context a0) {
    }
    public StickerPreviewHelper() {
    }
    public boolean isShowing() {
        return false;
    }
    public java.lang.String getPreviewStickerId() {
        return "";
    }
    public void showPreview(android.view.View a0, java.lang.String a1) {
    }
    public void dismissPreview() {
    }
}
