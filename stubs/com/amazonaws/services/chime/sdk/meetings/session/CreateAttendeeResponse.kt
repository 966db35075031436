// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: response of the create-attendee call.
package com.amazonaws.services.chime.sdk.meetings.session

data class CreateAttendeeResponse(val Attendee: Attendee)
