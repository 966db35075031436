/*
 * A single callback given a view and a message item, returning a boolean.
 */
package com.belrozo.videobox.view.mm;

public interface ContextMenuListener {
    boolean onContextMenu(android.view.View view, MMMessageItem item);
}
