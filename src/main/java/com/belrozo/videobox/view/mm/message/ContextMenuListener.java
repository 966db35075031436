package com.belrozo.videobox.view.mm.message;

public class ContextMenuListener {
    public boolean onShowContextMenu(android.view.View a0, com.belrozo.videobox.view.mm.MMMessageItem a1) {
        return false;
    }
}
