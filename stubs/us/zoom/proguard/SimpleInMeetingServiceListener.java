// Stand-in for the SDK's empty InMeetingServiceListener, for listeners that override only what they need.
package us.zoom.proguard;

import us.zoom.sdk.InMeetingServiceListener;

public class SimpleInMeetingServiceListener implements InMeetingServiceListener {
    @Override
    public void onHostAskUnMute(long userId) {
    }
}
