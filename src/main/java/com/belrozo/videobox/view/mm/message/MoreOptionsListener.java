package com.belrozo.videobox.view.mm.message;

import com.belrozo.videobox.view.mm.MMMessageItem;

/** The more-options listener; onMoreOptions and onClickMoreOptions are the same call. */
public interface MoreOptionsListener extends com.belrozo.videobox.view.mm.MoreOptionsListener {
    void onClickMoreOptions(MMMessageItem item);

    @Override
    default void onMoreOptions(MMMessageItem item) {
        onClickMoreOptions(item);
    }
}
