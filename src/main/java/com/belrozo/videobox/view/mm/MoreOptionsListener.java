/*
 * One-method callback given an MMMessageItem; the message subinterface forwards it to
 * onClickMoreOptions.
 */
package com.belrozo.videobox.view.mm;

public interface MoreOptionsListener {
    void onMoreOptions(MMMessageItem item);
}
