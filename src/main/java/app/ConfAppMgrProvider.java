package app;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr;

/**
 * Looks up the app manager of the current conference instance.
 */
public final class ConfAppMgrProvider {
    public static CmmConfAppMgr getConfAppMgr() { return ConfInstMgr.getInstance().getCurrentConfInst().getConfAppMgr(); }
}
