package com.belrozo.videobox.view.mm.sticker;

public class StickerAdapter {
    public StickerAdapter(android.content.Context a0) {
    }
    public StickerAdapter() {
    }
    public void setOnStickerListener(com.belrozo.videobox.view.mm.sticker.PrivateStickerListView a0) {
    }
    public void submitList(java.util.List<us.zoom.proguard.StickerInfo> a0) {
    }
    public void notifyStickerChanged(java.lang.String a0) {
    }
    public interface OnStickerActionListener {
        void onStickerClick(android.view.View a0);
        void onStickerPressed(android.view.View a0);
        void onStickerTouch(android.view.View a0, android.view.MotionEvent a1);
    }
}
