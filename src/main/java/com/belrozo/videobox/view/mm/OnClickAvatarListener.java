/*
 * One-method callback that receives the MMMessageItem whose avatar was clicked.
 */
package com.belrozo.videobox.view.mm;

public interface OnClickAvatarListener {
    void onClickAvatar(MMMessageItem item);
}
