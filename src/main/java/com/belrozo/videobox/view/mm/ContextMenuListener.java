package com.belrozo.videobox.view.mm;

public class ContextMenuListener {
    public boolean onContextMenu(android.view.View a0, com.belrozo.videobox.view.mm.MMMessageItem a1) {
        return false;
    }
}
