// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: callbacks of joining or leaving a primary meeting.
package com.amazonaws.services.chime.sdk.meetings.audiovideo

import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionStatus

interface PrimaryMeetingPromotionObserver {
    fun onPrimaryMeetingPromotion(status: MeetingSessionStatus) {}
    fun onPrimaryMeetingDemotion(status: MeetingSessionStatus) {}
}
