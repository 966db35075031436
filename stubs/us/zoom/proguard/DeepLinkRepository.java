// Stand-in for the module's obfuscated deep-link requests to the chat engine.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PTUI;

public interface DeepLinkRepository {
    void registerChatListener(PTUI.SinkChatProtListener listener);

    void unregisterChatListener(PTUI.SinkChatProtListener listener);

    void requestDeepLink(String link);
}
