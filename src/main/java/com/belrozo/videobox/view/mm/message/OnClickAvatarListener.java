/*
 * Adds no methods to the mm package's OnClickAvatarListener, so implementers write only
 * onClickAvatar.
 */
package com.belrozo.videobox.view.mm.message;

public interface OnClickAvatarListener extends com.belrozo.videobox.view.mm.OnClickAvatarListener {
}
