/*
 * Standalone callback, not extending an mm-package type, that receives the clicked MMMessageItem.
 */
package com.belrozo.videobox.view.mm.message;

import com.belrozo.videobox.view.mm.MMMessageItem;

public interface OnClickMessageListener {
    void onClickMessage(MMMessageItem item);
}
