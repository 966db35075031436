package com.belrozo.videobox.view.mm.message;

import com.belrozo.videobox.view.mm.MMMessageItem;

/** The message views' long-press listener; onContextMenu and onShowContextMenu are the same call. */
public interface ContextMenuListener extends com.belrozo.videobox.view.mm.ContextMenuListener {
    boolean onShowContextMenu(android.view.View view, MMMessageItem item);

    @Override
    default boolean onContextMenu(android.view.View view, MMMessageItem item) {
        return onShowContextMenu(view, item);
    }
}
