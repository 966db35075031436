/*
 * One-method callback that receives the MMMessageItem whose star was clicked.
 */
package com.belrozo.videobox.view.mm;

public interface OnClickStarListener {
    void onClickStar(MMMessageItem item);
}
