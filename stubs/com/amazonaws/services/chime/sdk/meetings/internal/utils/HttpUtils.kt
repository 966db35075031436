// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: HTTP helper constants.
package com.amazonaws.services.chime.sdk.meetings.internal.utils

object HttpUtils {
    const val TAG = "HttpUtils"
    const val SYSPROP_USER_AGENT = "http.agent"
    const val USER_AGENT_HEADER = "User-Agent"
}
