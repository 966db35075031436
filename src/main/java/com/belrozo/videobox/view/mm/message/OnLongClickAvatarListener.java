/*
 * Adds no methods to the mm package's OnLongClickAvatarListener, so implementers write only
 * onLongClickAvatar.
 */
package com.belrozo.videobox.view.mm.message;

public interface OnLongClickAvatarListener extends com.belrozo.videobox.view.mm.OnLongClickAvatarListener {
}
