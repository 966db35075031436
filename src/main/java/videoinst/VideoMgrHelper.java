package videoinst;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

/** Gets the video session of a conference instance by its type. */
public final class VideoMgrHelper {

    private VideoMgrHelper() {
    }

    /** The video session manager of the conference instance of this type, or null. */
    @Nullable
    public static VideoSessionMgr getVideoObj(int confInstType) {
        return ConfInstMgr.getInstance().getConfInst(confInstType).getVideoObj();
    }
}
