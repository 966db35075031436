/*
 * Callback given the MMMessageItem of a long-pressed avatar, returning a boolean to its caller.
 */
package com.belrozo.videobox.view.mm;

public interface OnLongClickAvatarListener {
    boolean onLongClickAvatar(MMMessageItem item);
}
