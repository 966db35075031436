// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: the body of an HTTP reply, or the error it ended with.
package com.amazonaws.services.chime.sdk.meetings.internal.utils

data class HttpResponse(val data: String?, val httpException: HttpException?)
