/*
 * Gives one shared controller through getInstance, which builds it on the first call and returns
 * that same object on every later call; its queries answer about render units by group index.
 */
package com.belrozo.videobox.confapp.meeting.scene;

public class ZmRenderUnitController {
    public static com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitController getInstance() {
        if (sInstance == null) {
            sInstance = new ZmRenderUnitController();
        }
        return sInstance;
    }
    public int getActiveRenderUnitCountForGroupIndex(int a0) {
        return 0;
    }
    public com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit getCeilUnit(com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit a0) {
        return null;
    }
    private static ZmRenderUnitController sInstance;
}
