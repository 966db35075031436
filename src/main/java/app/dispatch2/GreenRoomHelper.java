package app.dispatch2;

import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

/**
 * Lookups of the conference instances (default, breakout, green room) for the meeting screens.
 */
public final class GreenRoomHelper {
    /** Type of the green room conference instance. */
    private static final int GR_CONF_INST_TYPE = 4;

    /** Type of the instance the user is in now (1 default, 4 green room). */
    public static int getConfInstType() { return ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(); }

    public static int getConfinstType() { return ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(); }

    /** Type of the main conference instance. */
    public static int getDefaultInstType() { return ConfInstMgr.getInstance().getDefaultConfInst().getConfinstType(); }

    /** Conference instance type a UI command of the current instance is addressed with. */
    public static int getSelfUserId() { return ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(); }

    public static int getRequestId() { return ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(); }

    public static ZoomQAComponent getQAComponent() { return (ZoomQAComponent) ConfInstMgr.getInstance().getDefaultConfInst().getQAComponent(); }

    /** Share status of the green room instance. */
    public static int getShareStatus() { return ConfInstMgr.getInstance().getConfInst(GR_CONF_INST_TYPE).getShareObj().getShareStatus(); }
}
