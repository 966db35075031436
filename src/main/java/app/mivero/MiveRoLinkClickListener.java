/*
 * Handles a click on a link in a text component: a hashtag link first sends a "click hashtag"
 * analytics event, and every link's URL is then passed to UrlUtil.handleUrl. The text component
 * argument is not read.
 */
package app.mivero;

import com.syrino.android.app.analytics.Analytics;
import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.features.feed.components.mivero.MiveRoComposite;
import com.syrino.android.features.media.data.LinkInfo;
import com.syrino.android.models.utils.UrlUtil;
import com.syrino.android.ui.components.TextComponent;

import java.io.Serializable;

public final class MiveRoLinkClickListener implements MNBiConsumer<TextComponent, LinkInfo>,
        Serializable {
    /**
     * Holds no state, so this one shared instance can serve every caller.
     */
    public static final MiveRoLinkClickListener INSTANCE = new MiveRoLinkClickListener();

    @Override
    public final void accept(TextComponent textComponent, LinkInfo linkInfo) {
        // Reads the static field of MiveRoComposite; the value is not used afterwards.
        int stable = MiveRoComposite.$stable;
        if (linkInfo.isHashtagLink()) {
            Analytics.sendEvent("click hashtag", "click", "hashtag", "quick_post");
        }
        UrlUtil.handleUrl(linkInfo.getUrl());
    }
}
