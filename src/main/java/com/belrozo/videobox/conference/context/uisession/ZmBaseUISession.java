/*
 * Holds the state shared by conference UI sessions: the sets of UI command and inner message types
 * a session subscribes to, and per-type maps of the alert dialogs and dialog fragments it has
 * open. Subclasses add their own types in their constructors and register these sets with the
 * registries.
 */
package com.belrozo.videobox.conference.context.uisession;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ConfGroupSession;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ConfUICommandRegistry;
import us.zoom.proguard.ConfInnerMsgRegistry;

public class ZmBaseUISession extends ConfGroupSession {

    /**
     * Filled by subclass constructors; ZmConfMainDialogSession passes this set to the command
     * registry on attach and removes it on detach.
     */
    public final HashSet<ZmConfUICmdType> uiCommandTypes = new HashSet<>();
    public final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();

    /**
     * Keyed by type, so a session tracks at most one dialog per type; the show paths remove and
     * dismiss the previous entry before storing a new one.
     */
    public HashMap<ZmAlertDialogType, ZMAlertDialog> alertDialogs = new HashMap<>();
    public HashMap<ZmDialogFragmentType, ZMDialogFragment> dialogFragments = new HashMap<>();

    public ZmBaseUISession(@Nullable ConfUICommandRegistry uiCommandRegistry, @Nullable ConfInnerMsgRegistry innerMsgRegistry) {
        super(uiCommandRegistry, innerMsgRegistry);
        // Any session built on this base handles these two dialog-showing messages, in addition to
        // whatever types a subclass adds.
        innerMsgTypes.add(ZmConfInnerMsgType.SHOW_ALERT_DIALOG);
        innerMsgTypes.add(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT);
    }
}
