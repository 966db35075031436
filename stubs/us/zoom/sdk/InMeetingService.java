// Stand-in for the meeting SDK's in-meeting service: the current meeting's kind and its listeners.
package us.zoom.sdk;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InMeetingService {
    /**
     * Only stored: this stub never calls them, unlike the SDK, which delivers meeting events to
     * registered listeners.
     */
    private final List<InMeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
    private final InMeetingWebinarController webinarController = new InMeetingWebinarController();

    public boolean isWebinarMeeting() {
        IDefaultConfInst confInst = ZmDefaultConfInst.getDefaultConfInst();
        return confInst.isConfConnected() && confInst.getConfContext().isWebinar();
    }

    public InMeetingWebinarController getInMeetingWebinarController() {
        return webinarController;
    }

    public void addListener(InMeetingServiceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(InMeetingServiceListener listener) {
        listeners.remove(listener);
    }
}
