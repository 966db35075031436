// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: response of the create-meeting call.
package com.amazonaws.services.chime.sdk.meetings.session

data class CreateMeetingResponse(val Meeting: Meeting)
