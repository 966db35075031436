/*
 * Relays the activity lifecycle to listeners held in a public ViewGroupListeners collection. On
 * create, the base class runs first and then each listener is notified. On destroy and resume, the
 * listeners are notified first and then the base class runs. The same collection is reachable
 * through the final field and through getListeners, so any listener added there before a lifecycle
 * call receives it.
 */
package com.belrozo.videobox.conference.context.uisession.viewgroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ConfGroupSession;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.ConfSessionHost;
import us.zoom.proguard.UICommandDispatcher;
import us.zoom.proguard.ViewGroupListener;
import us.zoom.proguard.ViewGroupListeners;

public class ViewGroupSession extends ConfGroupSession {
    @NonNull
    public final ViewGroupListeners listeners = new ViewGroupListeners();

    public ViewGroupSession(@Nullable UICommandDispatcher uiCmdDispatcher,
                            @Nullable ConfSessionHost sessionHost) {
        super(uiCmdDispatcher, sessionHost);
    }

    @Override
    public void onActivityCreate(@NonNull ZMActivity uiContainer,
                                 @NonNull ZmContextGroupSessionType groupSessionType) {
        super.onActivityCreate(uiContainer, groupSessionType);

        // Listeners are notified only after the base create has run.
        for (ViewGroupListener listener : listeners.getAll()) {
            listener.onActivityCreate();
        }
    }

    @Override
    public void onActivityDestroy(@NonNull ZMActivity uiContainer) {
        // Listeners run before the base teardown, while the base class still holds its state.
        for (ViewGroupListener listener : listeners.getAll()) {
            listener.onActivityDestroy();
        }

        super.onActivityDestroy(uiContainer);
    }

    @Override
    public void onActivityResume(@NonNull ZMActivity uiContainer) {
        // Unlike create, listeners are resumed before the base class.
        for (ViewGroupListener listener : listeners.getAll()) {
            listener.onActivityResume();
        }

        super.onActivityResume(uiContainer);
    }

    @NonNull
    public ViewGroupListeners getListeners() {
        return listeners;
    }
}
