package app.drawing;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

/** Looks up meeting users in the default conference instance. */
public final class UserHelper {

    private UserHelper() {
    }

    /** The user with this node id in the default conference, or null if none. */
    @Nullable
    public static CmmUser getUserById(long userId) {
        return ConfInstMgr.getInstance().getBaseDefaultConfInst().getUserById(userId);
    }
}
