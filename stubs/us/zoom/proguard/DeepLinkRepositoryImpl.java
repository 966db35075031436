// Stand-in for the module's obfuscated deep-link repository. Resolving a chat link needs the chat
// engine's server, which the stand-in does not have, so every request is answered as a link that
// could not be resolved (no error code, no link info).
package us.zoom.proguard;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.ptapp.PTUI;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeepLinkRepositoryImpl implements DeepLinkRepository {
    private final List<PTUI.SinkChatProtListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void registerChatListener(PTUI.SinkChatProtListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterChatListener(PTUI.SinkChatProtListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void requestDeepLink(String link) {
        handler.post(() -> {
            for (PTUI.SinkChatProtListener listener : listeners) {
                listener.onChatProtEvent(null, null, null);
            }
        });
    }
}
